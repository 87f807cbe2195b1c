package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.data.source.FundamentalMetadataProvider;
import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mtm.MtmSourceMap;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.SQLDataType;
import oracle.olapi.transaction.Transaction;

/**
 * An MDM object whose data can be queried: a dimension, hierarchy, level,
 * attribute or measure.
 */
public abstract class MdmSource extends MdmObject
{
    protected MdmSource(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected MdmSource(BaseMetadataProvider metadataProvider, String id, String name,
                        short persistenceType, MdmDatabaseSchema owner)
    {
        super(metadataProvider, id, name, persistenceType, owner);
    }

    /**
     * Made once in getSource; every later call gets the source of this same definition.
     */
    private MdmSourceDefinition m_sourceDefinition;

    /**
     * Returns the map of this object to its storage (10g metadata), or null.
     */
    public MtmSourceMap getSourceMap()
    {
        return (MtmSourceMap)getPropertyObjectValue(MdmXMLTags.METADATA_MAP);
    }

    public void setSourceMap(MtmSourceMap sourceMap)
    {
        setPropertyObjectValue(MdmXMLTags.METADATA_MAP, sourceMap);
    }

    protected XMLTag getPropertyXMLTag(String localName, String version)
    {
        if (MdmXMLTags.METADATA_MAP.matches(localName, version))
        {
            return MdmXMLTags.METADATA_MAP;
        }
        return super.getPropertyXMLTag(localName, version);
    }

    /**
     * Returns the source of the object's data: the server knows it by the
     * object's ID (see MdmSourceDefinition).
     */
    public synchronized Source getSource()
    {
        // Synchronized so that each object gets one definition. The type's definition comes from
        // the type's own source for an MDM type, which for a hierarchy or level is its primary
        // dimension; otherwise it comes from the fundamental data type.
        if (null == m_sourceDefinition)
        {
            DataProvider dp = getMetadataProvider().getDataProvider();
            MetadataObject type = getType();
            m_sourceDefinition = new MdmSourceDefinition(this, (type instanceof MdmSource) ?
                                    ((MdmSource)type).getSource().getDefinition() :
                                    ((FundamentalMetadataObject)type)._getSourceDefinition(), dp);
        }
        return m_sourceDefinition.getSource();
    }

    /**
     * Returns the data type of the values: numbers for a measure of a numeric
     * SQL data type, dates and booleans for the DATE and BOOLEAN types, strings
     * (member names, attribute values) otherwise.
     */
    public FundamentalMetadataObject getDataType()
    {
        FundamentalMetadataProvider fmp =
            getMetadataProvider().getDataProvider().getFundamentalMetadataProvider();
        // Only measures have a SQL data type here, so every other object ends with the string
        // type.
        SQLDataType sqlType = (this instanceof MdmMeasure) ? ((MdmMeasure)this).getSQLDataType() : null;
        // The order matters: numeric is tested first, then a measure with no SQL type, then
        // datetime, then the SQL text BOOLEAN, ignoring case.
        if (null != sqlType && null != sqlType.getDataType() &&
            sqlType.getDataType().matchesCategory(DataType.NUMERIC_CATEGORY))
        {
            return fmp.getNumberDataType();
        }
        // A measure with no SQL data type is taken as numeric.
        if (this instanceof MdmMeasure && null == sqlType)
        {
            return fmp.getNumberDataType();
        }
        if (null != sqlType && null != sqlType.getDataType() &&
            sqlType.getDataType().matchesCategory(DataType.DATETIME_CATEGORY))
        {
            return fmp.getDateDataType();
        }
        if (null != sqlType && "BOOLEAN".equalsIgnoreCase(sqlType.getSQLText()))
        {
            return fmp.getBooleanDataType();
        }
        return fmp.getStringDataType();
    }

    /**
     * Returns the type of the values: the primary dimension for a hierarchy or
     * level (their members are its members), else the data type.
     */
    public MetadataObject getType()
    {
        // A dimension that is not primary (a hierarchy or level) has the primary dimension as its
        // type, not a data type.
        if (this instanceof MdmDimension && !(this instanceof MdmPrimaryDimension))
        {
            return ((MdmDimension)this).getPrimaryDimension();
        }
        return getDataType();
    }

    /**
     * Returns the sources the values depend on: a measure's dimensions, the
     * hierarchy an attribute of a hierarchy (parent, level) belongs to; none
     * for the others.
     */
    List getInputSources()
    {
        List inputs = new java.util.ArrayList();
        if (this instanceof MdmMeasure)
        {
            List dims = ((MdmMeasure)this).getDimensions();
            // A measure with a null dimension list gets no inputs.
            for (int i = 0; null != dims && i < dims.size(); i++)
            {
                inputs.add(((MdmSource)dims.get(i)).getSource());
            }
        }
        else if (!(this instanceof MdmDimension) && getContainedByObject() instanceof MdmDimension)
        {
            // An attribute contained by a dimension depends on that dimension's source. A
            // dimension contained by another dimension gets no inputs.
            inputs.add(((MdmSource)getContainedByObject()).getSource());
        }
        return inputs;
    }

    /**
     * Adds the MDM sources whose data this one's data is computed from (none
     * for a stored object: the server reads its data by its ID).
     */
    public void gatherReferencedSources(List sources, Transaction transaction)
    {
        // The list never gets a duplicate. A stored object adds only itself and does not recurse.
        if (!sources.contains(this))
        {
            sources.add(this);
        }
    }
}
