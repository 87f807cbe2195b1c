package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.PersistentLanguageFetcher;
import oracle.olapi.metadata.XMLTag;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An organizational schema keeps its sub-schemas in its own ORGANIZATIONAL_SCHEMA_REF list, not in
 * the inherited SCHEMA_REF_CONTAINED list. Its owner is always held by the outermost schema in the
 * nesting chain.
 */
public class MdmOrganizationalSchema extends MdmSchema 
{
	/**
	 * These tags are looked up before the inherited ones, so they win over any inherited tag that
	 * matches the same uri and local name.
	 */
	private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF,
        MdmXMLTags.OWNER
    };
    
	protected MdmOrganizationalSchema(MdmMetadataProvider mmp) 
	{
		super(mmp);
	}
	
	/**
     * Creates an organizational schema without an owning database schema.
     *
     * @param metadataProvider
     */
    public MdmOrganizationalSchema(String id, String name, short binaryStatus,
                      BaseMetadataProvider metadataProvider)
    {
        // The owner starts as null. It is stored later as the OWNER property through setOwner.
        super(id, name, binaryStatus, null, metadataProvider);
    }
    
    /* The xml tag for this object.
    */
    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.ORGANIZATIONALSCHEMA_TAG;
    }
    
    /**
     * Accepts a visitor to implement the visitor pattern.
     * <br><p>
     * @param visitor an instance of an MdmObjectVisitor.
     * @param bundle context information.
     * <br><p>
     * @return visitor-specific object.
     * <br><p>
     */
    public Object acceptVisitor(MdmObjectVisitor visitor, Object bundle)
    {
        // Only an Mdm11_ObjectVisitor has a method for this type. Any other visitor sees this
        // object through visitMdmSchema.
        if (visitor instanceof  Mdm11_ObjectVisitor)
        {
            return ((Mdm11_ObjectVisitor) visitor).visitMdmOrganizationalSchema(this, bundle);
        }
        else
        {
            return super.acceptVisitor(visitor, bundle);
        }
    }
    
    
    /**
     * The xml tag for this object.
     *
     * @param uri the qualifier for local
     * @param local xml item tag or obj containment tag
     * @return the xml tag for the local or null if local is not part of this
     * object
     */
    protected XMLTag getPropertyXMLTag(String uri, String local)
    {
        XMLTag tag = findXMLTag(uri, local, LOCAL_TAGS);
        if (null == tag)
        {
            return super.getPropertyXMLTag(uri, local);
        }
        return tag;
    }
    
    
    /**
     * Satisfies a contract for this class. The ID is built from the owner and
     * the name, in that order.
     *
     * @param schema management object container
     * @param tag xml tag for this object
     * @param attrs xml atts describing this object
     * @param converter support class for xml
     *
     * @return the <code>ID</code> for the object that the <code>tag</code>
     * and <code>attrs</code> define.
     *
     * @exception SAXException
     */
    public static String generateIDFromXML(BaseMetadataObject schema, XMLTag tag,
                                                    Attributes attrs, MetadataXMLReader converter) throws SAXException
    {
        String baseID = null;
        String name  = converter.getAttributeValue(attrs,
                                                            MdmXMLTags.NAME);

        // Fetch owner info
        String ownerID   = converter.getAttributeValue(attrs,
                                                                MdmXMLTags.OWNER, schema);
        // The order is owner first, then name. For example, owner "A" and name "B" pass {"A", "B"}
        // to generateID, so swapping them gives a different ID.
        return MdmObject.generateID(new String[] {ownerID,name});
    }
    
    public final void addOrganizationalSchema(MdmOrganizationalSchema value)
    {
            addToListProperty(MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF, value);
    }
    
    /**
     * Anything that is not an MdmOrganizationalSchema is silently ignored. Accepted values go to
     * ORGANIZATIONAL_SCHEMA_REF, so the inherited SCHEMA_REF_CONTAINED list stays untouched.
     */
    public final void addSubSchema(MdmSchema value)
    {
        if (value instanceof MdmOrganizationalSchema)
        {    
            addToListProperty(MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF, value);
        }
    }

    /**
     * Removes the schema from the list of schemas.
     *
     * @param value the schema to remove.
     */
    public final void removeOrganizationalSchema(MdmOrganizationalSchema value)
    {
        removeFromListProperty(MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF, value);
    }
    
    /**
     * Removal mirrors addSubSchema: non-organizational schemas are ignored.
     */
    public final void removeSubSchema(MdmSchema value)
    {
        if (value instanceof MdmOrganizationalSchema)
        {   
            removeFromListProperty(MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF, value);
        }
    }

    /**
     * The schemas that this contains.
     *
     * @return a List of MdmOrganizationalSchema.
     */
    public final List getOrganizationalSchemas()
    {
        return (List) getPropertyListValues(MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF);
    }
    
    /**
     * This returns the same property list as getOrganizationalSchemas.
     */
    public final List getSubSchemas()
    {
        return (List) getPropertyListValues(MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF);
    }

    /**
     * The database schema that this organization schema belongs to. Checks the owner of the outer most
     * organization schema.
     *
     * @return the database schema that this organization schema belongs to.
     */
    public final MdmDatabaseSchema getOwner()
    {
         // The owner is resolved by walking up outer schemas until one has no outer schema. The
         // cast requires every outer schema in the chain to be an MdmOrganizationalSchema.
         if (getOuterSchema() == null)
         {    
             return (MdmDatabaseSchema)getPropertyObjectValue(MdmXMLTags.OWNER);
         }
         else
         {
         
             return  ((MdmOrganizationalSchema)getOuterSchema()).getOwner();
             
         }   
    }

    /**
     * Sets the owner of this organization schema. Sets the owner to the outer most organization schema.
     * @param schema the owner
     */
    public final void setOwner(MdmDatabaseSchema schema)
    {
         // A nested schema stores nothing itself. The value is written on the outermost schema, so
         // every schema in one chain reports the same owner.
         if (getOuterSchema() == null)
         {    
             setPropertyObjectValue(MdmXMLTags.OWNER, schema);
         }
         else
         {
         
             ((MdmOrganizationalSchema)getOuterSchema()).setOwner(schema);
             
         }   
    }
    
    /**
     * Appends the owner attribute when the container has a different owner.
     */
    protected void appendObjectRefXMLAttributes(BaseMetadataObject container, XMLTag tag,
                                                MetadataToXMLConverter converter)
    {
       // The owner attribute is written only when there is no container, or when the container's
       // owner is a different object by reference. Writing it reads getOwner().getName(), so an
       // owner must be set at that point.
       if ((null == container) || (container.getOwner() != getOwner()))
        converter.appendIDAttribute(MdmXMLTags.OWNER,
                                         getOwner().getName(), // dud but necessary owner name
                                              getOwner());
    
        // The inherited reference attributes are appended after the owner attribute.
        super.appendObjectRefXMLAttributes(container, tag, converter);
    }


    public List getPersistentLanguages()
    {
        // The lookup is keyed on this schema's ID alone and goes to the data provider on every
        // call. No result is kept.
        List languageIDs = PersistentLanguageFetcher.fetchPersistentLanguages(new String[]{getID()}, getMetadataProvider().getDataProvider());
        return languageIDs;    
    }
}
