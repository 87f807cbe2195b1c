package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The root schema sits above the database schemas. It holds only database schemas, has a fixed ID
 * and reports itself as its owner.
 */
public class MdmRootSchema extends MdmSchema 
{
	protected MdmRootSchema(MdmMetadataProvider mmp) 
	{
		super(mmp);
	}
	
    /**
     * The xml tag for this object.
     * <br><p>
     * @return the XMLTag for this object.
     * <br><p>
     */
    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.ROOTSCHEMA_TAG;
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
        // Same dispatch as in MdmOrganizationalSchema: only an Mdm11_ObjectVisitor gets
        // visitMdmRootSchema.
        if (visitor instanceof  Mdm11_ObjectVisitor)
        {
            return ((Mdm11_ObjectVisitor) visitor).visitMdmRootSchema(this, bundle);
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
        // DATABASE_SCHEMAS is the only tag added here. Every other tag resolves through MdmSchema.
        if (MdmXMLTags.DATABASE_SCHEMAS.matches(uri, local))
        {
            return MdmXMLTags.DATABASE_SCHEMAS;
        }
        else
        {
            return super.getPropertyXMLTag(uri, local);
        }
    }
    
    /**
     * Satisfies a contract for this class. The root schema always has the same ID.
     *
     * @param schema management object container
     * @param tag xml tag for this object
     * @param attrs xml atts describing this object
     * @param converter support class for xml
     *
     * @return the <code>ID</code> of the root schema.
     *
     * @exception SAXException
     */
    public static String generateIDFromXML(BaseMetadataObject schema, XMLTag tag,
                                                    Attributes attrs, MetadataXMLReader converter) throws SAXException
    {
        // The XML attributes are ignored. Every root schema element read maps to ROOT_SCHEMA_ID,
        // "RootSchema".
        return ROOT_SCHEMA_ID;
    }
    
    /**
     * Adds a database schema to the list of database schemas in this root schema.
     *
     * @param value the schema to add.
     */
    public final void addDatabaseSchema(MdmDatabaseSchema value)
    {
        addToListProperty(MdmXMLTags.DATABASE_SCHEMAS, value);
    }
    
    /**
     * Adds a schema to the list of database schemas in this root schema. Schemas
     * that are not database schemas are ignored.
     *
     * @param value the schema to add.
     */
    public final void addSubSchema(MdmSchema value)
    {
        // Only database schemas are accepted. Other schemas are dropped without error.
        if (value instanceof MdmDatabaseSchema)
        {    
            addDatabaseSchema((MdmDatabaseSchema)value);
        }
    }

    /**
     * Removes the schema from the list of database schemas.
     *
     * @param value the schema to remove.
     */
    public final void removeDatabaseSchema(MdmDatabaseSchema value)
    {
        removeFromListProperty(MdmXMLTags.DATABASE_SCHEMAS, value);
    }
    /**
     * Removes the schema from the list of database schemas. Schemas that are not
     * database schemas are ignored.
     *
     * @param value the schema to remove.
     */
    public final void removeSubSchema(MdmSchema value)
    {
        // Non-database schemas are ignored, mirroring addSubSchema.
        if (value instanceof MdmDatabaseSchema)
        {
            removeDatabaseSchema((MdmDatabaseSchema)value);
        }
    }

    /**
     * The database schemas that this root schema contains.
     *
     * @return a List of MdmDatabaseSchema.
     */
    public final List<MdmDatabaseSchema> getDatabaseSchemas()
    {
        return getPropertyListValues(MdmXMLTags.DATABASE_SCHEMAS);
    }

    /**
     * Fetches the database schema with the given ID from the metadata provider.
     * @param name of the database schema
     * @return the database schema, or null if there is none
     */
    public final MdmDatabaseSchema getDatabaseSchema(String name)
    {
        // A null name returns null before any provider lookup.
        if (null == name) return null;
        // The name is used as the object ID for the provider lookup. An object found under that ID
        // that is not a database schema also yields null.
        MetadataObject obj = getMetadataProvider().fetchMetadataObject(name);
        if (obj instanceof MdmDatabaseSchema)
        {
            return (MdmDatabaseSchema)obj;
        }
        return null;
    }

    /**
     * The sub schemas of all the database schemas in this root schema.
     *
     * @return a List containing the schemas
     */
    public final List getSubSchemas()
    {
        // The result lists the sub-schemas of each database schema, not the database schemas
        // themselves. It goes one level deep, in database schema order.
        List list = new ArrayList();
        List<MdmDatabaseSchema> dbSchemas = getPropertyListValues(MdmXMLTags.DATABASE_SCHEMAS);
        for (MdmDatabaseSchema db : dbSchemas)
        {
            list.addAll(db.getSubSchemas());
        }
        return list;
    }
    
   
    
    /**
     * The root schema is its own owner.
     *
     * @return this schema
     */
    public final MdmSchema getOwner()
    {
        // This differs from the owner of other schemas, which is an MdmDatabaseSchema.
        return this;
    }
    
    
    /**
     * All the measures for all the database schemas in this root schema.
     * @return List of MdmMeasure.
     */
     public List getMeasures()
    {
        // A single list is filled by every database schema in turn, so measures appear grouped by
        // database schema order.
        List<MdmMeasure> measures = new ArrayList<MdmMeasure>();
        getMeasures(measures);
        return measures;
    }

    /**
     * This overload appends into the caller's list, so each database schema adds its measures
     * without building its own list.
     */
    protected void getMeasures(List<MdmMeasure> measures)
    {
        List<MdmDatabaseSchema> ds = getDatabaseSchemas();
        for (MdmDatabaseSchema schema: ds)
        {          
            schema.getMeasures(measures);
        }
    }

    /**
     * Gets the dimensions of all the database schemas in this root schema.
     *
     */
     public List getDimensions()
    {
         // The lists are concatenated in database schema order. Duplicates across schemas are not
         // removed.
         List list = new ArrayList();
         List<MdmDatabaseSchema> schemas = getDatabaseSchemas();
         for (MdmDatabaseSchema schema: schemas)
         {  
             list.addAll(schema.getDimensions());          
         }

        return list;
    }
    
    /**
     * The cubes of all the database schemas in this root schema.
     * @return the cubes that are part of this root schema.<br>
     * @see MdmCube
     */
     public List getCubes()
    {
        // The cubes are concatenated in database schema order, with no de-duplication.
        List cubes = new ArrayList();
        List<MdmDatabaseSchema> schemas = getDatabaseSchemas();
        for (MdmDatabaseSchema schema: schemas)
        {
            cubes.addAll(schema.getCubes());
        }
        return cubes;
    }
}
