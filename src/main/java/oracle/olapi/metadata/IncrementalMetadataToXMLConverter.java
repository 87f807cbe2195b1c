package oracle.olapi.metadata;

import java.util.List;
import java.util.Map;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.syntax.SyntaxObject;

/**
 * @hidden <b>Internal Use Only</b>
 *
 * The converter that writes metadata objects in the 11g XML format, either
 * the changes of a transaction (the objects changed in it, each top-level
 * object that contains a change written whole, and the removal of objects
 * from their schema as ACTION="REMOVE" references), or, for an export, the
 * full definition of the objects added to it.
 */
public class IncrementalMetadataToXMLConverter extends MetadataToXMLConverterSince10105
{
    /**
     * The public ID and system ID of the external parameter entity that
     * declares the bind values of an exported template.
     */
    public static final String BIND_ENTITY_NAME = "BIND_VALUES";

    public IncrementalMetadataToXMLConverter(DataProvider dp, boolean fullExport)
    {
        super(dp);
        m_FullExport = fullExport;
    }

    /**
     * Sets the new names to write for objects (object to name), the bind
     * entity names to write instead of the names of objects (object to
     * entity name), whether Owner attributes are written, and the caller's
     * writer callback (may be null).
     */
    public void setExportOptions(Map renameMap, Map bindMap, boolean includeOwnerAttribute,
                                 XMLWriterCallback callback)
    {
        m_RenameMap = renameMap;
        m_BindMap = bindMap;
        m_IncludeOwner = includeOwnerAttribute;
        m_Callback = callback;
    }

    public MetadataXMLFormat getXMLFormat()
    {
        if (m_FullExport)
        {
            return FULL_FORMAT;
        }
        return super.getXMLFormat();
    }

    protected boolean addMetadataObjectAndChildren(BaseMetadataObject metadataObject,
                                                   List sourcesToGenerate)
    {
        if (null == metadataObject)
        {
            return false;
        }
        Object known = getAboutToSendState(metadataObject);
        if (null != known)
        {
            return known != NOT_MODIFIED;
        }
        boolean modified = m_FullExport || metadataObject.isModifiedInTransaction();
        if (modified)
        {
            addAboutToSendState(metadataObject, metadataObject.getStateForRead());
            metadataObject.gatherReferencedSources(sourcesToGenerate);
        }
        else
        {
            addAboutToSendState(metadataObject, NOT_MODIFIED);
        }
        boolean childModified = metadataObject.addAllChildrenToXMLWriter(this, sourcesToGenerate);
        if (childModified && !modified)
        {
            addAboutToSendState(metadataObject, CHILDREN_MODIFIED);
        }
        return modified || childModified;
    }

    public BaseMetadataObjectState getIncrementalSendState(BaseMetadataObject metadataObject)
    {
        return metadataObject.getStateForRead();
    }

    protected void generateXMLHeader()
    {
        if (null != m_BindMap && !m_BindMap.isEmpty())
        {
            beginDocType(BaseMetadataXMLTags.METADATA_TAG);
            appendParameterEntityDecl(BIND_ENTITY_NAME, MetadataXMLReader.BIND_ENTITY_PUBLIC_ID,
                                      MetadataXMLReader.ENTITY_SYSTEM_ID);
            appendParameterEntityRef(BIND_ENTITY_NAME);
            endDocType();
        }
    }

    public String getIDValue(String value, BaseMetadataObject metadataObject)
    {
        if (null != m_BindMap && m_BindMap.containsKey(metadataObject))
        {
            return "&" + m_BindMap.get(metadataObject) + ";";
        }
        if (null != m_RenameMap && m_RenameMap.containsKey(metadataObject))
        {
            return escapeString((String)m_RenameMap.get(metadataObject));
        }
        return super.getIDValue(value, metadataObject);
    }

    boolean suppressAttribute(XMLTag xmlTag, String value, BaseMetadataObject metadataObject)
    {
        if (null == m_Callback)
        {
            return false;
        }
        return m_Callback.suppressXMLAttribute(metadataObject,
                                               xmlTag.getVersionedValue(getXMLFormat().getVersion()),
                                               value);
    }

    boolean suppressOwnerName(XMLTag xmlTag, SyntaxObject syntaxObject,
                              BaseMetadataObject metadataObject)
    {
        if (null == m_Callback)
        {
            return true;
        }
        return m_Callback.suppressOwnerName(metadataObject,
                                            xmlTag.getVersionedValue(getXMLFormat().getVersion()),
                                            syntaxObject, true);
    }

    /**
     * Tells whether the Owner attribute is written.
     */
    boolean includeOwnerAttribute()
    {
        return m_IncludeOwner;
    }

    private static final MetadataXMLFormat FULL_FORMAT =
        new MetadataXMLFormat(MetadataXMLFormat.MODE_11G_FULL_XML, MetadataXMLFormat.VERSION_1_0);

    private final boolean m_FullExport;
    private Map m_RenameMap = null;
    private Map m_BindMap = null;
    private boolean m_IncludeOwner = true;
    private XMLWriterCallback m_Callback = null;
}
