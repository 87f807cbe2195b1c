package oracle.olapi.metadata.mdm;

import oracle.olapi.data.source.Source;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.express.idl.ExpressOlapiDataSourceModule.DefinitionManagerInterface;
import oracle.express.idl.util.XMLWriter;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.IncrementalMetadataToXMLConverter;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLParserCallback;
import oracle.olapi.metadata.XMLWriterCallback;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.mtm.MtmCustomObjectFactory;
import oracle.olapi.metadata.mtm.MtmDataTypeConverter;
import oracle.olapi.metadata.mtm.MtmObjectFactory;

import org.xml.sax.SAXException;

/**
 * The metadata provider of a session for MDM metadata: the root schema,
 * the database schemas and the objects they hold, and the import and
 * export of their definitions as XML templates.
 */
public class MdmMetadataProvider extends BaseMetadataProvider
{
    /**
     * The ID of the root schema, which lists the database schemas.
     */
    public static final String ROOT_SCHEMA_ID = MdmSchema.ROOT_SCHEMA_ID;

    public MdmMetadataProvider(DataProvider dataProvider,
                               DefinitionManagerInterface definitionManager)
    {
        super(dataProvider, definitionManager);
    }

    public String getID()
    {
        return "MDM";
    }

    public MdmRootSchema getRootSchema()
    {
        return (MdmRootSchema)fetchMetadataObject(ROOT_SCHEMA_ID);
    }

    /**
     * Returns the MDM object with the ID, fetched from the server if need
     * be, or null if there is none.
     */
    public MdmObject getMetadataObject(String id)
    {
        MetadataObject object = fetchMetadataObject(id);
        return (object instanceof MdmObject) ? (MdmObject)object : null;
    }

    /**
     * Returns the objects with the IDs (those that exist).
     */
    public List getMetadataObjects(String[] ids)
    {
        return fetchMetadataObjects(ids);
    }

    /**
     * The language of the descriptions that are set without a language.
     */
    public String getLanguage()
    {
        return m_Language;
    }

    /**
     * Sets the language of the session, which descriptions are read and set in.
     */
    public void setLanguage(String language)
    {
        m_Language = language;
    }

    /**
     * Returns a number, as text, that this provider has not returned before.
     */
    public synchronized String getUniqueNumberString()
    {
        return Integer.toString(++m_UniqueNumber);
    }

    // ------------------------------------------------------------------
    // Templates
    // ------------------------------------------------------------------

    /**
     * Reads the XML definitions into objects changed in the current
     * transaction: new top-level objects are created in the schema (when
     * they name no owner), existing ones are changed.
     *
     * @param allowUpdate false if the XML may only create objects; an
     *        existing top-level object then is an error
     * @param bindValues values of the entities the XML refers to, by name
     * @return the objects created
     */
    public List importXML(Reader xml, MdmDatabaseSchema schema, boolean allowUpdate,
                          Map bindValues, XMLParserCallback callback)
        throws IOException, SAXException
    {
        MetadataXMLReader reader =
            readXML(xml, BaseMetadataObject.TRANSIENT, schema, bindValues, callback, !allowUpdate);
        return reader.getCreatedObjects();
    }

    public List importXML(String xml, MdmDatabaseSchema schema, boolean allowUpdate,
                          Map bindValues, XMLParserCallback callback)
        throws IOException, SAXException
    {
        return importXML(new StringReader(xml), schema, allowUpdate, bindValues, callback);
    }

    public List importXML(String xml, MdmDatabaseSchema schema, boolean allowUpdate,
                          Map bindValues)
        throws IOException, SAXException
    {
        return importXML(new StringReader(xml), schema, allowUpdate, bindValues, null);
    }

    /**
     * Writes the full definitions of the objects (for a database schema, of
     * the objects it holds; for an AW, of the AW with the dimensions and
     * cubes deployed in it) as an XML template.
     *
     * @param renameMap new names to write for objects (object to name)
     * @param includeOwnerAttribute whether the owner of top-level objects is written
     * @param bindMap objects whose names are written as entity references
     *        (object to entity name), bound again by importXML
     * @param callback lets the caller leave out attributes (may be null)
     */
    public String exportFullXML(List objects, Map renameMap, boolean includeOwnerAttribute,
                                Map bindMap, XMLWriterCallback callback)
        throws IOException
    {
        IncrementalMetadataToXMLConverter converter =
            new IncrementalMetadataToXMLConverter(getDataProvider(), true);
        converter.setExportOptions(renameMap, bindMap, includeOwnerAttribute, callback);
        for (int i = 0; i < objects.size(); ++i)
        {
            Object object = objects.get(i);
            if (object instanceof MdmDatabaseSchema)
            {
                List schemaObjects = ((MdmDatabaseSchema)object).getSchemaObjects();
                for (int j = 0; j < schemaObjects.size(); ++j)
                {
                    converter.addMetadataObject((BaseMetadataObject)schemaObjects.get(j));
                }
            }
            else if (object instanceof BaseMetadataObject)
            {
                converter.addMetadataObject((BaseMetadataObject)object);
            }
            if (object instanceof AW)
            {
                List deployed = new ArrayList(((AW)object).getDimensions());
                deployed.addAll(((AW)object).getCubes());
                for (int j = 0; j < deployed.size(); ++j)
                {
                    converter.addMetadataObject((BaseMetadataObject)deployed.get(j));
                }
            }
        }
        XMLWriter writer = createXMLWriter();
        converter.generateXML(writer);
        return getXMLString(writer);
    }

    public String exportFullXML(List objects, Map renameMap, boolean includeOwnerAttribute,
                                Map bindMap)
        throws IOException
    {
        return exportFullXML(objects, renameMap, includeOwnerAttribute, bindMap, null);
    }

    public String exportFullXML(List objects, Map renameMap, boolean includeOwnerAttribute)
        throws IOException
    {
        return exportFullXML(objects, renameMap, includeOwnerAttribute, null, null);
    }

    // ------------------------------------------------------------------
    // Factories of the mapping (MTM) objects and of custom objects
    // ------------------------------------------------------------------

    public synchronized MtmObjectFactory getMtmObjectFactory()
    {
        if (null == m_MtmObjectFactory)
        {
            m_MtmObjectFactory = new MtmObjectFactory(this);
        }
        return m_MtmObjectFactory;
    }

    public synchronized MtmCustomObjectFactory getMtmCustomObjectFactory()
    {
        if (null == m_MtmCustomObjectFactory)
        {
            m_MtmCustomObjectFactory = new MtmCustomObjectFactory(this);
        }
        return m_MtmCustomObjectFactory;
    }

    /**
     * Returns the converter between the fundamental data types and the MTM
     * data types, whose default types may be changed in this session.
     */
    public synchronized MtmDataTypeConverter getMtmDataTypeConverter()
    {
        if (null == m_MtmDataTypeConverter)
        {
            m_MtmDataTypeConverter =
                new MtmDataTypeConverter(getDataProvider().getFundamentalMetadataProvider());
        }
        return m_MtmDataTypeConverter;
    }

    public synchronized MdmCustomObjectFactory getMdmCustomObjectFactory()
    {
        if (null == m_MdmCustomObjectFactory)
        {
            m_MdmCustomObjectFactory = new MdmCustomObjectFactory(this);
        }
        return m_MdmCustomObjectFactory;
    }

    private String m_Language = MdmObject.DEFAULT_LANGUAGE;
    private int m_UniqueNumber = 0;
    private MtmObjectFactory m_MtmObjectFactory;
    private MtmCustomObjectFactory m_MtmCustomObjectFactory;
    private MtmDataTypeConverter m_MtmDataTypeConverter;
    private MdmCustomObjectFactory m_MdmCustomObjectFactory;

    /**
     * Returns the source of the MDM object of an ID, or null if there is no
     * such object or it has no data.
     */
    public Source getSource(String id)
    {
        MdmObject object = getMetadataObject(id);
        return (object instanceof MdmSource) ? ((MdmSource)object).getSource() : null;
    }
}
