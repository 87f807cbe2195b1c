package oracle.olapi.metadata.mtm;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.MetadataObjectHolder;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmSource;

/**
 * The map of an MDM source to the storage its data comes from.
 */
public abstract class MtmSourceMap extends MtmObject
{
    protected MtmSourceMap(BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    /**
     * Returns the MDM object that this map maps.
     */
    public MdmSource getMdmSource()
    {
        return (MdmSource)getPropertyObjectValue(MtmXMLTags.MDM_SOURCE);
    }

    public void setMdmSource(MdmSource source)
    {
        setPropertyObjectValue(MtmXMLTags.MDM_SOURCE, source);
    }

    /**
     * Returns the expression that this map maps to for the key (a base cube
     * of a measure map, a dimension map of an attribute map), or null.
     */
    MtmValueExpression getMappedExpressionFor(MtmObject key)
    {
        List pairs = (List)getPropertyValue(MtmXMLTags.MAPPED_EXPRESSION);
        for (int i = 0; null != pairs && i < pairs.size(); ++i)
        {
            MetadataObjectHolder[] pair = (MetadataObjectHolder[])pairs.get(i);
            if (pair[0].getMetadataObject() == key)
            {
                return (MtmValueExpression)pair[1].getMetadataObject();
            }
        }
        return null;
    }

    /**
     * Sets the expression that this map maps to for the key; null removes it.
     */
    void setMappedExpressionFor(MtmObject key, MtmValueExpression expression)
    {
        List pairs = (List)getPropertyValue(MtmXMLTags.MAPPED_EXPRESSION);
        List changed = new ArrayList();
        for (int i = 0; null != pairs && i < pairs.size(); ++i)
        {
            MetadataObjectHolder[] pair = (MetadataObjectHolder[])pairs.get(i);
            if (pair[0].getMetadataObject() != key)
            {
                changed.add(pair);
            }
        }
        if (null != expression)
        {
            changed.add(new MetadataObjectHolder[] {new MetadataObjectHolder(key),
                                                    new MetadataObjectHolder(expression)});
            if (null == expression.getContainedByObject())
            {
                expression.setContainedByObject(this);
            }
        }
        setPropertyValue(MtmXMLTags.MAPPED_EXPRESSION, changed.isEmpty() ? null : changed);
    }

    protected XMLTag getPropertyXMLTag(String localName, String version)
    {
        if (MtmXMLTags.MDM_SOURCE.matches(localName, version))
        {
            return MtmXMLTags.MDM_SOURCE;
        }
        if (MtmXMLTags.MAPPED_EXPRESSION.matches(localName, version))
        {
            return MtmXMLTags.MAPPED_EXPRESSION;
        }
        return super.getPropertyXMLTag(localName, version);
    }
}
