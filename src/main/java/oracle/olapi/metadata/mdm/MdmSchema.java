package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.express.mdm.MetadataNotFoundException;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A schema keeps its dimensions, measures, sub-schemas, cubes and one measure dimension as
 * properties keyed by XML tag. Subclasses may redirect the sub-schema list to other tags.
 */
public class MdmSchema extends MdmObject 
{
	 /**
     * Used as the ID of the root schema.
     */
    final static String ROOT_SCHEMA_ID = "RootSchema";
    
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
        // Subclasses first check for Mdm11_ObjectVisitor and fall back to this generic dispatch.
        return  visitor.visitMdmSchema(this, bundle);
    }
    
    /**
     * The primary dimensions contained in the schema. <br>
     *
     * @return a list of dimensions in this schema
     *
     */
    public List getDimensions()
    {
        return getPropertyListValues(MdmXMLTags.PRIMARY_DIMENSION_REF_CONTAINED);
    }
    
    /**
     * Gets the measure dimension associated to this schema.
     *
     * @return the measure dimension associated to this schema.
     */
    public MdmMeasureDimension getMeasureDimension() throws MetadataNotFoundException
    {
        return (MdmMeasureDimension) getPropertyObjectValue(MdmXMLTags.MEASURE_DIM_REF_CONTAINED);
    }
    
    /**
     * The measures that this schema contains. <br>
     *
     * @return a list of measures that this schema contains.
     */
    public List getMeasures()
    {
        return getPropertyListValues(MdmXMLTags.MEASURE_REF);
    }

    /**
     * The schemas that this schema contains.<br>
     *
     * @return a list of schemas.
     */
    public List getSubSchemas()
    {
        return getPropertyListValues(MdmXMLTags.SCHEMA_REF_CONTAINED);
    }
    
    /* The xml tag for this object.
    */
    protected XMLTag getXMLTag()
    {
        return  MdmXMLTags.SCHEMA_TAG;
    }

    /**
     * Every schema, including sub-schemas, reports itself as a top-level object.
     */
    public boolean isTopLevelObject() {
        return true;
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
        // Each recognised tag returns itself, so the property is stored under that tag.
        // Unrecognised tags fall through to MdmObject.
        if (MdmXMLTags.PRIMARY_DIMENSION_REF_CONTAINED.matches(uri, local))
        {
            return MdmXMLTags.PRIMARY_DIMENSION_REF_CONTAINED;
        }
        else if (MdmXMLTags.MEASURE_REF.matches(uri, local))
        {
            return MdmXMLTags.MEASURE_REF;
        }
        else if (MdmXMLTags.SCHEMA_REF_CONTAINED.matches(uri, local))
        {
            return MdmXMLTags.SCHEMA_REF_CONTAINED;
        }
        else if (MdmXMLTags.CUBE_REF_CONTAINED.matches(uri, local))
        {
            return MdmXMLTags.CUBE_REF_CONTAINED;
        }
        else if (MdmXMLTags.MEASURE_DIM_REF_CONTAINED.matches(uri, local))
        {
            return MdmXMLTags.MEASURE_DIM_REF_CONTAINED;
        }

        return super.getPropertyXMLTag(uri, local);
    }

    /**
     * Generates the ID of an schema
     * @param convention the naming convention.
     * @return the generated name
     */
    protected String generatePublicID(Mdm11_NamingConvention convention)
    {
        // The ID format comes entirely from the naming convention.
        return convention.generateSchemaID(this);
    }
    
    /**
     * Used internally.
     * @param mmp the MdmMetadataProvider of this object
     */
    protected MdmSchema(MdmMetadataProvider mmp)
    {
        super(mmp);
    }

     /**
      * Creates an <code>MdmSchema</code>.
      * <br><p>
      * Never call this from client applications - this constructor is used internally within the objectModel for creation.
      *
      * @param id the <code>ID</code> of the object.
      * @param name the name of the object.
      * @param binaryStatus the object's status.
      * @param owner the <code>MdmDatabaseSchema</code> that is the owner of this object.
      * @param metadataProvider the <code>MetadataProvider</code> from which to look up current information about the object.
      */
    public MdmSchema(String id, String name, short binaryStatus,
                                     MdmDatabaseSchema owner,
                                     BaseMetadataProvider metadataProvider)
    {
         // The owner is passed to MdmObject as this schema's owner. Subclasses may pass null here
         // and store their owner elsewhere.
         super(metadataProvider, id, name, binaryStatus, owner);
    }

    /**
     * Adds a measure to the schemas list of measures.
     *
     * @param value a measure to add.
     */
    public final void addMeasure(MdmMeasure value)
    {
        // The measure joins the schema's list first, then the measure dimension if one is set.
        // Measures added before setMeasureDimension are not copied into it later.
        addToListProperty(MdmXMLTags.MEASURE_REF, value);

        // add to the measure dimension if present.
        if (null != getMeasureDimension())
        {
            getMeasureDimension().addMeasure(value);
        }
    }

    /**
     * Removes an measure from this object
     *
     * @param value a measure to remove.
     */
    public final void removeMeasure(MdmMeasure value)
    {
         // Removal follows the same two steps as addMeasure: the schema list first, then the
         // measure dimension if present.
         removeFromListProperty(MdmXMLTags.MEASURE_REF, value);
         // remove from the measure dimension (if any)
         if (null != getMeasureDimension())
         {
             getMeasureDimension().removeMeasure(value);
         }
    }

    /**
     * Adds a primary dimension to the list of dimensions that this schema contains
     *
     * @param value The primary dimension to add.
     */
     public final void addDimension(MdmPrimaryDimension value)
     {
         addToListProperty(MdmXMLTags.PRIMARY_DIMENSION_REF_CONTAINED, value);
     }

    /**
     * Removes a primary dimension from the list of dimensions that this schema contains
     *
     * @param value The primary dimension to remove.
     */
     public final void removeDimension(MdmPrimaryDimension value)
     {
        removeFromListProperty(MdmXMLTags.PRIMARY_DIMENSION_REF_CONTAINED, value);
     }

    /**
     * Adds a schema to the list of schemas in this schema.
     * @param value the schema to add.
     */
    public void addSubSchema(MdmSchema value)
    {
        // Subclasses override this to filter values or use a different list.
        addToListProperty(MdmXMLTags.SCHEMA_REF_CONTAINED, value);
    }

    /**
     * Removes the schema from the list of schemas.
     *
     * @param subSchema the schema to remove.
     */
    public void removeSubSchema(MdmSchema subSchema)
    {
        removeFromListProperty(MdmXMLTags.SCHEMA_REF_CONTAINED, subSchema);
    }

    /**
     * Sets the measure dimension for this schema.
     * @param value the measure dimension for this schema.
     */
     void setMeasureDimension(MdmMeasureDimension value)
     {
         // Package-private, so only code in this package can attach a measure dimension. From then
         // on, addMeasure and removeMeasure also update it.
         setPropertyObjectValue(MdmXMLTags.MEASURE_DIM_REF_CONTAINED, value);
     }

    /**
     * Adds a cube to this schema
     * <br><p>
     * @param value a cube to add to this object's list of contained cubes.
     * <br><p>
     * @see MdmCube
     */
     public final void addCube(MdmCube value)
     {
         addToListProperty(MdmXMLTags.CUBE_REF_CONTAINED, value);
     }

    /**
     * Removes a cube from the list of cubes.
     * <br><p>
     * @param value a cube to remove from the list of contained cubes.
     * <br><p>
     * @see MdmCube
     */
     public final void removeCube(MdmCube value)
     {
         removeFromListProperty(MdmXMLTags.CUBE_REF_CONTAINED, value);
     }

    /**
     * This returns the CUBE_REF_CONTAINED list. MdmRootSchema overrides it to gather cubes from
     * its database schemas.
     */
    public List getCubes()
    {
        return (List) getPropertyListValues(MdmXMLTags.CUBE_REF_CONTAINED);
    }
    
    /**
     * The schema that contains this subschema.
     *
     * @return the schema that contains this subschema, or null if there is none
     */
    public final MdmSchema getOuterSchema()
    {
        // The containing object must be a schema or null. A schema that is not contained returns
        // null.
        return (MdmSchema)getContainedByObject();
    }

    /**
     * Satisfies a contract for this class. The ID is the value of the
     * attribute for <code>element</code>.
     *
     * @param obj management object container
     * @param element xml tag for this object
     * @param attributes xml atts describing this object
     * @param reader support class for xml
     *
     * @return the <code>ID</code> for the object that the <code>element</code>
     * and <code>attributes</code> define.
     *
     * @exception SAXException
     */
    public static String generateIDFromXML(BaseMetadataObject obj, XMLTag element,
                                                    Attributes attributes, MetadataXMLReader reader) throws SAXException
    {
       // The ID is the value of the attribute for element, read as is. Static methods are hidden,
       // not overridden, so subclasses declare their own generateIDFromXML.
       return reader.getAttributeValue(attributes, element);
    }

}
