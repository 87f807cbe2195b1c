package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.olapi.ArraySet;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataXMLTags;
import oracle.olapi.metadata.DuplicateMetadataIDException;
import oracle.olapi.metadata.MetadataModificationException;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.MetadataToXMLConverter;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.PersistentLanguageFetcher;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.deployment.CubeOrganization;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A database schema. It contains organizational schemas, AWs, primary 
 * dimensions, cubes and named build processes, and is its own owner.
 */
public class MdmDatabaseSchema extends MdmSchema
{
  /**
   * Property tags this class handles itself. getPropertyXMLTag looks here before asking the
   * superclass, so a tag found here is the one used.
   */
  private static final XMLTag[] LOCAL_TAGS = 
    new XMLTag[] { 
      MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF_CONTAINED,
      MdmXMLTags.AW_REF_CONTAINED,
      MdmXMLTags.PRIMARY_DIMENSION_REF_CONTAINED,
      MdmXMLTags.CUBE_REF_CONTAINED,
      MdmXMLTags.NAMED_BUILD_PROCESS_REF_CONTAINED,
      MdmXMLTags.OWNER};
  
  protected MdmDatabaseSchema(MdmMetadataProvider prov)
  {
    super(prov);
  }

  /** 
   *  {@inheritDoc}
   */
  protected XMLTag getXMLTag()
  {
    return MdmXMLTags.DATABASESCHEMA_TAG;
  }
  
  /** 
   *  {@inheritDoc}
   */
  public Object acceptVisitor(MdmObjectVisitor vis, Object ctx)
  {
    // Only a Mdm11_ObjectVisitor has a visit method for database schemas. Any other visitor gets
    // the superclass handling.
    if (vis instanceof Mdm11_ObjectVisitor)
      return ((Mdm11_ObjectVisitor)vis).visitMdmDatabaseSchema(this, ctx);
    return super.acceptVisitor(vis, ctx);
  }

  /** 
   *  {@inheritDoc}
   */
  protected XMLTag getPropertyXMLTag(String uri, String name)
  {
    XMLTag tag = findXMLTag(uri, name, LOCAL_TAGS); 
    if (null == tag)  // not found...
      tag = super.getPropertyXMLTag(uri, name);
    return tag;
  }    

  /** Generates an ID for this type of object from its XML attributes. 
   *  The ID is the value of the NAME attribute.<br/><br/>
   *  
   *  @param parentOb - the parent MetadataObject.
   *  @param xmlTag - the XML tag from which the object is being constructed.
   *  @param atts - the XML attributes.
   *  @param reader - the reader from which attribute values are retrieved.
   *  @return the ID.
   */
  public static String generateIDFromXML(BaseMetadataObject parentOb, XMLTag xmlTag,
                                  Attributes atts, MetadataXMLReader reader) throws SAXException
  {
    // The ID is the NAME attribute alone. The parent object and the tag play no part, so two
    // schemas with the same NAME get the same ID.
    return reader.getAttributeValue(atts, MdmXMLTags.NAME);
  }

  /** Retrieves a top-level <code>MetadataObject</code> by name.<br/><br/>
   * 
   * @param objectName - name of the top-level <code>MetadataObject</code>.
   * @return the <code>MetadataObject</code> or null if not found or not of a 
   *  top-level type.
   */
  public BaseMetadataObject getTopLevelObject(final String objectName)
  {
    // A null name returns null without querying the provider.
    if (null == objectName) 
      return null;
    // The ID joins this schema's name and the object name. The findOrCreate methods build the IDs
    // of the objects they create the same way, so lookup and creation agree.
    String objectID = generateID(new String[] {getName(), objectName});
    MetadataObject mdObject = getMetadataProvider().fetchMetadataObject(objectID);
    // An object found under the ID but of any other type is reported as not found.
    if (!(mdObject instanceof MdmCube || mdObject instanceof MdmPrimaryDimension || 
          mdObject instanceof MdmTable || mdObject instanceof MdmOrganizationalSchema ||
          mdObject instanceof AW || mdObject instanceof MdmNamedBuildProcess)) 
      return null;
    return (BaseMetadataObject)mdObject;
  }  

  /**
   * Adds an <code>MdmOrganizationalSchema</code> to this <code>MdmDatabaseSchema</code>.
   * 
   * @param mdmOrganizationSchema <code>MdmOrganizationalSchema</code> to be added
   */
  public final void addOrganizationalSchema(MdmOrganizationalSchema mdmOrganizationSchema)
  {
    addToListProperty( MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF_CONTAINED,
                       mdmOrganizationSchema);
  }
  
  /** Adds a schema to this schema. Only an 
   *    <code>MdmOrganizationalSchema</code> is added; other schemas are ignored.<br/><br/>
   * 
   * @param schema an <code>MdmSchema</code>.
   */
  final public void addSubSchema(MdmSchema schema)
  {
    // Any other kind of schema, and null, is ignored without error.
    if (schema instanceof MdmOrganizationalSchema)
      addToListProperty( MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF_CONTAINED,
                         schema);
    return;
  }
  
  /**
   * Adds an <code>MdmNamedBuildProcess</code> to this <code>MdmDatabaseSchema</code>.
   * 
   * @param namedBuildProcess <code>MdmNamedBuildProcess</code> to be added
   */
  public final void addNamedBuildProcess(MdmNamedBuildProcess namedBuildProcess)
  {
    addToListProperty( MdmXMLTags.NAMED_BUILD_PROCESS_REF_CONTAINED,
                       namedBuildProcess);
  }
  
  
  /**
   * Removes an <code>MdmOrganizationalSchema</code> from this <code>MdmDatabaseSchema</code>.
   * 
   * @param mdmOrganizationSchema <code>MdmOrganizationalSchema</code> to be removed
   */
  public final void removeOrganizationalSchema(MdmOrganizationalSchema mdmOrganizationSchema)
  {
    removeFromListProperty( MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF_CONTAINED,
                            mdmOrganizationSchema);
  }
  
  /** Removes a schema from this schema. Only an 
   *    <code>MdmOrganizationalSchema</code> is removed; other schemas are ignored.<br/><br/>
   * 
   * @param schema an <code>MdmSchema</code>.
   */
  final public void removeSubSchema(MdmSchema schema)
  {
    if (schema instanceof MdmOrganizationalSchema)
      removeFromListProperty( MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF_CONTAINED,
                              schema);
    return;
  }
  
  /**
   * Removes an <code>MdmNamedBuildProcess</code> from this <code>MdmDatabaseSchema</code>.
   * 
   * @param namedBuildProcess <code>MdmNamedBuildProcess</code> to be removed
   */
  public final void removeNamedBuildProcess(MdmNamedBuildProcess namedBuildProcess)
  {
    removeFromListProperty( MdmXMLTags.NAMED_BUILD_PROCESS_REF_CONTAINED,
                            namedBuildProcess);
  }
  
  
  
  /**
   * Retrieves a list of the <code>MdmOrganizationalSchema</code> objects in this 
   * <code>MdmDatabaseSchema</code>.
   * 
   * @return a list of the <code>MdmOrganizationalSchema</code> objects
   */
  public final List getOrganizationalSchemas()
  {
    return (List) getPropertyListValues( MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF_CONTAINED );
  }
  
  /** Retrieves a list of all schemas directly contained by this 
   *    schema.<br/><br/>
   * 
   * @return a list of all of the schemas.
   */
  final public List getSubSchemas()
  {
    // Returns the same list as getOrganizationalSchemas, because organizational schemas are the
    // only sub-schemas kept here.
    return (List) getPropertyListValues( MdmXMLTags.ORGANIZATIONAL_SCHEMA_REF_CONTAINED );
  }
  
  /**
   * Retrieves a list of the <code>MdmNamedBuildProcess</code> objects in this 
   * <code>MdmDatabaseSchema</code>.
   * 
   * @return a list of the <code>MdmNamedBuildProcess</code> objects
   */
  public final List getNamedBuildProcesses()
  {
    return (List) getPropertyListValues( MdmXMLTags.NAMED_BUILD_PROCESS_REF_CONTAINED );
  }
  

  /** {@inheritDoc} */
  public final MdmDatabaseSchema getOwner()
  {
    // A database schema is its own owner, so an owner lookup on it returns itself.
    return this;
  }
  
  /** Add a schema object to this schema.<br/><br/>
   * 
   * This method determines which type of object is being added and 
   * invokes the add method appropriate to that type.
   * 
   * @param object a metadata object. The type must be one of the types supported by the schema.
   */
  final public void addSchemaObject(BaseMetadataObject object)
  {
    // Types are tested in this order. Any type not listed raises MetadataModificationException
    // carrying the object's ID.
    if (object instanceof MdmPrimaryDimension)
      addDimension((MdmPrimaryDimension)object);
    else if (object instanceof MdmCube)
      addCube((MdmCube)object);
    else if (object instanceof AW)
      addAW((AW)object);
    else if (object instanceof MdmOrganizationalSchema)
      addOrganizationalSchema((MdmOrganizationalSchema)object);
    else if (object instanceof MdmNamedBuildProcess)
      addNamedBuildProcess((MdmNamedBuildProcess)object);
    else
      throw new MetadataModificationException(
          "InvalidArguments", object.getID());
    return;
  }  
  
  /** Remove a schema object from this schema.<br/><br/>
   * 
   * This method determines which type of object is being removed and 
   * invokes the remove method appropriate to that type.
   * 
   * @param object a metadata object. The type must be one of the types supported by the schema.
   */
  final public void removeSchemaObject(BaseMetadataObject object)
  {
    // Uses the same type order as addSchemaObject and raises the same exception for other types.
    if (object instanceof MdmPrimaryDimension)
      removeDimension((MdmPrimaryDimension)object);
    else if (object instanceof MdmCube)
      removeCube((MdmCube)object);
    else if (object instanceof AW)
      removeAW((AW)object);
    else if (object instanceof MdmOrganizationalSchema)
      removeOrganizationalSchema((MdmOrganizationalSchema)object);
    else if (object instanceof MdmNamedBuildProcess)
      removeNamedBuildProcess((MdmNamedBuildProcess)object);
    else
      throw new MetadataModificationException(
          "InvalidArguments", object.getID());
    return;
  }

  /**
   * Get a list of the objects contained by this schema: its dimensions, 
   * cubes, organizational schemas, AWs and named build processes.<br/><br/>
   *
   * @return a new list of the objects contained by this schema.
   */
  public final List<BaseMetadataObject> getSchemaObjects()
  {
    // A fresh list is built on every call, in the order dimensions, cubes, organizational schemas,
    // AWs, named build processes. Adding to or removing from it leaves the schema unchanged.
    ArrayList<BaseMetadataObject> objects = new ArrayList<BaseMetadataObject>();
    objects.addAll(getDimensions());
    objects.addAll(getCubes());
    objects.addAll(getOrganizationalSchemas());
    objects.addAll(getAWs());
    objects.addAll(getNamedBuildProcesses());
    return objects;
  }
  
  /** Find or create an <code>MdmOrganizationalSchema</code> in this schema. This 
   *    method accepts the name of the new object to retrieve or create. 
   *    If the object does not already exist, a new <code>MdmOrganizationalSchema</code> 
   *    is created and returned. If an object already exists with the 
   *    name, this object is returned if it is an appropriate type.<br/><br/>
   *
   * @param name - the name of the object.
   * @return the new or existing <code>MdmOrganizationalSchema</code>.
   * @throws DuplicateMetadataIDException if an object already exists with 
   * the name and it is not an appropriate type.
   */
  public MdmOrganizationalSchema findOrCreateOrganizationalSchema(String name)
  {
    // The first lookup runs without a lock. Only when nothing is found does creation lock the
    // metadata provider and look again, so two calls that lock the same provider for the same new
    // name yield one object.
    MdmObject existingObject = (MdmObject) getTopLevelObject(name);
    MdmOrganizationalSchema result = null;

    if (null == existingObject)
    {
      // synchronize to prevent multiple calls from creating an object 
      // with the same name
      synchronized(getMetadataProvider())
      {
        // check again to make sure the object wasn't created while waiting 
        // for the synch lock
        existingObject = (MdmObject) getTopLevelObject(name);
        if (null == existingObject)
        {
          String id = generateID(new String[]{getName(), name});
          // This constructor takes the ID before the name, unlike the AW, dimension, cube and
          // build process constructors used below.
          result = new MdmOrganizationalSchema( id, name, (short) 0,
                                                getBaseMetadataProvider() );
          addOrganizationalSchema(result);
          result.setOwner(this);
          return result;
        }
      }
    }
    // An object of another top-level type under the same name, such as a cube, raises
    // DuplicateMetadataIDException instead of being returned.
    if (existingObject instanceof MdmOrganizationalSchema) 
    {
      result = (MdmOrganizationalSchema) existingObject;
      // An existing organizational schema goes through addOrganizationalSchema too, as a new one
      // does, before it is returned.
      addOrganizationalSchema(result);
    }
    else if (null != existingObject) // invalid object with this name exists.
      throw new DuplicateMetadataIDException(existingObject.getID());
    
    return result;
  }

  /** Find or create an AW in this schema. This method accepts the base 
   *    name of the AW. If the object does not already 
   *    exist, a new <code>AW</code> is created and returned.  
   *    If an object already exists with the name, this object is returned if 
   *    it is an appropriate type.
   * 
   * @param name - the base name of the AW. This will be extended with ".AW" to create 
   *  the name under which the object is looked up.
   * @return the new or existing <code>AW</code>.
   * @throws DuplicateMetadataIDException if an object already exists with
   *  the name and it is not an appropriate type.
   */
  public AW findOrCreateAW(String name)
  {
    AW sdb = null;
    // The lookup name gets ".AW" appended. For example, "SALES" is looked up and identified as
    // "SALES.AW", while the AW itself is built with the base name "SALES". A null name becomes
    // "null.AW".
    String nameStr = name + ".AW";
    BaseMetadataObject existingObject = getTopLevelObject(nameStr);
    if (null == existingObject)
    {
      // synchronize to prevent multiple calls from creating an object 
      // with the same name
      synchronized(getMetadataProvider())
      {
        // check again to make sure the object wasn't created while waiting 
        // for the synch lock
        existingObject = (BaseMetadataObject) getTopLevelObject(nameStr);
        if (null == existingObject)
        {
          String id = generateID(new String[]{getName(), nameStr});
          sdb = new AW(name, id, (short) 0, getBaseMetadataProvider());
          addAW(sdb);
          sdb.setOwner(this);
          return sdb;
        }
      }
    }
    
    if (existingObject instanceof AW)
    {
      sdb = (AW) existingObject;
      addAW(sdb);
    }
    else if (null != existingObject) // caught invalid object with this name exists.
      throw new DuplicateMetadataIDException(existingObject.getID());
  
    return sdb;
  }
    
  /** Find or create a standard dimension in this schema. This 
   *    method accepts the name of the new object to retrieve or create. 
   *    If the object does not already exist, a new 
   *    <code>MdmStandardDimension</code> is created and returned. If an object
   *    already exists with the name, this object is returned 
   *    if it is an appropriate type.
   * 
   * @param name - the name of the new dimension.
   * @return the new or existing <code>MdmStandardDimension</code>.
   * @throws DuplicateMetadataIDException if an object already exists with 
   * the name and it is not an appropriate type.
   */
  public MdmStandardDimension findOrCreateStandardDimension(String name)
  {
    MdmStandardDimension result = null;
    // always attempt to retrieve the object from the provider
    MdmObject existingObject = (MdmObject) getTopLevelObject(name);
  
    if (null == existingObject)
    {
      // synchronize to prevent multiple threads from creating an object 
      // with the same name
      synchronized(getMetadataProvider())
      {
        // check again to make sure the object wasn't created while waiting 
        // for the synch lock
        existingObject = (MdmObject) getTopLevelObject(name);
        if (null == existingObject)
        {
          String id = generateID(new String[]{getName(), name});
          result = new MdmStandardDimension( name, id, (short) 0, 
                                             getBaseMetadataProvider() );
          addDimension(result);
          result.setOwner(this);
          return result;
        }
      }
    }
    
    // Any existing top-level object under this name that is not an MdmStandardDimension, a cube
    // for instance, raises DuplicateMetadataIDException.
    if (existingObject instanceof MdmStandardDimension) 
    {
      result = (MdmStandardDimension) existingObject;
      addDimension(result);
    }
    else if (null != existingObject) // caught invalid object with this name exists.
      throw new DuplicateMetadataIDException(existingObject.getID());
    
    return result;
  }

  /** Find or create a time dimension in this schema. This 
   *    method accepts the name of the new object to retrieve or create. 
   *    If the object does not already exist, a new <code>MdmTimeDimension</code> 
   *    is created and returned. If an object already exists with the name, 
   *    this object is returned if it is an appropriate type.
   * 
   * @param name - the name of the new dimension.
   * @return the new or existing <code>MdmTimeDimension</code>.
   * @throws DuplicateMetadataIDException if an object already exists with 
   * the name and it is not an appropriate type.
   */
  public MdmTimeDimension findOrCreateTimeDimension(String name)
  {
    MdmTimeDimension result = null;
    // always attempt to retrieve the object from the provider
    MdmObject existingObject = (MdmObject) getTopLevelObject(name);
  
    if (null == existingObject)
    {
      // synchronize to prevent multiple threads from creating an object 
      // with the same name
      synchronized(getMetadataProvider())
      {
        // check again to make sure the object wasn't created while waiting 
        // for the synch lock
        existingObject = (MdmObject) getTopLevelObject(name);
        if (null == existingObject)
        {
          String id = generateID(new String[]{getName(), name});
          result = new MdmTimeDimension( name, id, (short) 0, 
                                         getBaseMetadataProvider() );
          addDimension(result);
          result.setOwner(this);
          return result;
        }
      }
    }
    
    // Any existing top-level object under this name that is not an MdmTimeDimension raises
    // DuplicateMetadataIDException.
    if (existingObject instanceof MdmTimeDimension) 
    {
      result = (MdmTimeDimension) existingObject;
      addDimension(result);
    }
    else if (null != existingObject) // caught invalid object with this name exists.
      throw new DuplicateMetadataIDException(existingObject.getID());
    
    return result;
  }

  /** Find or create a cube in this schema. This 
   *    method accepts the name of the new object to retrieve or create. 
   *    If the object does not already exist, a new <code>MdmCube</code> 
   *    is created and returned. If an object already exists with the name, 
   *    this object is returned if it is an appropriate type.
   * 
   * @param name - the name of the new cube.
   * @return the new or existing <code>MdmCube</code>.
   * @throws DuplicateMetadataIDException if an object already exists with 
   * the name and it is not an appropriate type.
   */
  public MdmCube findOrCreateCube(String name)
  {
    MdmCube result = null;
    // always attempt to retrieve the object from the provider
    MdmObject existingObject = (MdmObject) getTopLevelObject(name);
  
    if (null == existingObject)
    {
      // synchronize to prevent multiple threads from creating an object 
      // with the same name
      synchronized(getMetadataProvider())
      {
        // check again to make sure the object wasn't created while waiting 
        // for the synch lock
        existingObject = (MdmObject) getTopLevelObject(name);
        if (null == existingObject)
        {
          String id = generateID(new String[]{getName(), name});
          result = new MdmCube( name, id, (short) 0, 
                                getBaseMetadataProvider() );
          addCube(result);
          result.setOwner(this);
          return result;
        }
      }
    }
    
    // Any existing top-level object under this name that is not an MdmCube raises
    // DuplicateMetadataIDException.
    if (existingObject instanceof MdmCube) 
    {
      result = (MdmCube) existingObject;
      addCube(result);
    }
    else if (null != existingObject) // caught invalid object with this name exists.
      throw new DuplicateMetadataIDException(existingObject.getID());
    
    return result;
  }

  /** Find or create an <code>MdmNamedBuildProcess</code> in this schema.  This
   *    method accepts the name of the child NamedBuildProcess to retrieve or create. 
   *    If the object does not already exist, a new 
   *    <code>MdmNamedBuildProcess</code> is created and returned. If an object 
   *    already exists with the name, this object is returned if it is an
   *    appropriate type.<br/><br/>
   *
   * @param name - the name of the child object.
   * @return the new or existing <code>MdmNamedBuildProcess</code>.
   * @throws DuplicateMetadataIDException if an object already exists with 
   * the name and it is not an appropriate type.
   */
  public MdmNamedBuildProcess findOrCreateNamedBuildProcess(String name)
  {
    MdmNamedBuildProcess result = null;
    MdmObject existingObject = (MdmObject) getTopLevelObject(name);
  
    if (null == existingObject)
    {
      // synchronize to prevent multiple calls from creating an object with
      // the same name
      synchronized (getMetadataProvider())
      {
        // check again to make sure the object wasn't created while waiting for
        // the synch lock
        existingObject = (MdmObject) getTopLevelObject(name);
        
        if (null == existingObject)
        {
          String id = generateID(new String[]{getName(), name});
          result = new MdmNamedBuildProcess( name, id, (short) 0, 
                                             getBaseMetadataProvider() );
          addNamedBuildProcess(result);
          result.setOwner(this);
          return result;
        }
      }
    }
    // Any existing top-level object under this name that is not an MdmNamedBuildProcess raises
    // DuplicateMetadataIDException.
    if (existingObject instanceof MdmNamedBuildProcess)
    {
      result = (MdmNamedBuildProcess) existingObject;
      addNamedBuildProcess(result);
    }
    else if (null != existingObject) // caught invalid object with this name exists.
      throw new DuplicateMetadataIDException(existingObject.getID());
    
    return result;
  }

  /**
   * Get a list of <code>AW</code> objects that 
   * are contained in this <code>MdmDatabaseSchema</code>.
   *  
   * @return list of <code>AW</code> objects that are contained 
   *  by this schema.
   */
  public final List<AW> getAWs()
  {
    return (List<AW>) getPropertyListValues( MdmXMLTags.AW_REF_CONTAINED );
  }
  
  /**
   * Add an <code>AW</code> object to this <code>MdmDatabaseSchema</code>. 
   *  
   * @param sdmDb the AW to be added.
   */
  public final void addAW(AW sdmDb)
  {
    addToListProperty(MdmXMLTags.AW_REF_CONTAINED, sdmDb);
  }
  
  /**
   * Remove an <code>AW</code> object from this 
   * <code>MdmDatabaseSchema</code>.
   *  
   * @param sdmDb the AW to be removed.
   */
  public final void removeAW(AW sdmDb)
  {
    removeFromListProperty(MdmXMLTags.AW_REF_CONTAINED, sdmDb);
  }
  
  /**
   * Removes the AW object and optionally dependent cubes and dimension objects.
   * @param sdmDb an AW object in this schema.
   * @param commitObjectDeletion If true and this schema owns the AW, the cubes, 
   *     dimensions, organizational schemas and named build processes that 
   *     depend only on this AW are removed as well.
   */
  public final void removeAW(AW sdmDb, boolean commitObjectDeletion)
  {
    // Without deletion the AW is only dropped from this schema's list, whoever owns it.
    if (! commitObjectDeletion)
    {
      removeAW(sdmDb);
      return;
    }
    // only an AW owned by this schema is removed with its dependents
    if(this != sdmDb.getOwner())
    {
        return;
    }
    // Remove all of the cubes associated with that AW.
    for(MdmCube cube : (List<MdmCube>)sdmDb.getCubes())
    {
        removeCube(cube);
    }
    // Remove all of the dimensions associated with that AW.
    for(MdmPrimaryDimension dimension : (List<MdmPrimaryDimension>)sdmDb.getDimensions())
    {
        removeDimension(dimension);
    }
    // Remove all associated organizational schemas and subschemas
    // (only one level of nesting at this time),
    // associated named build processses
    // and the AW object
    List<MdmOrganizationalSchema> removeIfContained 
            = new ArrayList<MdmOrganizationalSchema>();        
    List<MdmOrganizationalSchema> organizationalSchemas = getOrganizationalSchemas();
    for(MdmOrganizationalSchema orgSchema : organizationalSchemas)
    {
        List<MdmMeasure> measures = orgSchema.getMeasures();                
        int measureRemovals = 0;
        for(MdmMeasure measureToRemove:measures)
        {
            CubeOrganization cubeOrg 
                    = measureToRemove.getCube().getOrganization();
            // Only measures whose cube is organized in an AW are examined, and that AW is compared
            // with sdmDb by identity.
            if(cubeOrg instanceof AWCubeOrganization)
            {
                AW awaw 
                        = ((AWCubeOrganization)cubeOrg).getAW();
                if(awaw == sdmDb)
                {
                    orgSchema.removeMeasure(measureToRemove);
                    measureRemovals++;
                }
            }
        }
        // An organizational schema is dropped only when at least one measure was removed from it
        // and the removal count equals measures.size(). A schema without measures always stays.
        if((measures.size() == measureRemovals) && (measureRemovals > 0))
        {
            removeIfContained.add(orgSchema);
            removeOrganizationalSchema(orgSchema);
        }
    }
    // Dropped schemas are taken out of the local list so the nested pass below scans only the
    // survivors. Nesting is followed one level deep.
    organizationalSchemas.removeAll(removeIfContained);
    for(MdmOrganizationalSchema subSchema : organizationalSchemas)
    {
        List<MdmOrganizationalSchema> orgOrgSchemas = subSchema.getSubSchemas();        
        for(MdmOrganizationalSchema localSchema : orgOrgSchemas)
        {
            // A nested reference is removed only for a schema dropped above.
            if (removeIfContained.contains(localSchema)) 
            {   
               subSchema.removeSubSchema(localSchema);
            }
        }
    }

    List<MdmNamedBuildProcess> namedBuildProcesses = getNamedBuildProcesses();
    for(MdmNamedBuildProcess nbp : namedBuildProcesses)
    {
      List<AW> awList = nbp.getReferencedAWs();
      // A build process is removed only when this AW is the single AW it references. One that also
      // references other AWs is kept.
      if(1 == awList.size() && awList.get(0) == sdmDb)
      {
        removeNamedBuildProcess(nbp);
      }
    }

    // The AW itself goes last, after everything that depended on it.
    removeAW(sdmDb);
  }

  /**
   * Returns a new list holding the measures of every cube in this schema, cube by cube.
   */
  public List getMeasures()
  {
    ArrayList measures = new ArrayList();
    getMeasures(measures);
    return measures;
  }
  
  /** 
   * {@inheritDoc}
   * In 11g partial XML mode only references to the deleted children 
   * are written, each marked with a REMOVE action.
   * */
  protected void appendXMLString(MetadataToXMLConverter converter, XMLTag xmlTag)
  {
    // The 10g format writes the whole object through the superclass. Under 11g only partial mode
    // writes anything here: one reference for each deleted child. Other 11g modes write nothing
    // from this method.
    if (converter.getXMLFormat().is10gMode())
    {
      // Call the raw base class append implementation.
      super.appendXMLString(converter, xmlTag);
      return;
    }

    Object changes = null;
    Set removedObs = new ArraySet();
    if (converter.getXMLFormat().is11gPartialXMLMode())
    {
      converter.getIncrementalSendState(this).getDeletedChildren(removedObs);
      Iterator iter = removedObs.iterator();
      while(iter.hasNext())
      {
        BaseMetadataObject mdObj = (BaseMetadataObject)iter.next();
        // The REMOVE action attaches to the next element written, so it is set just before each
        // reference is appended.
        converter.appendAttributeToNextElement(BaseMetadataXMLTags.ACTION,
            "REMOVE");
        mdObj.appendObjectRefXMLString(null, null, converter);
      }
    }
  }

  /**
   * Appends to the caller's list without clearing it first.
   */
  protected void getMeasures(List measures)
  {
    List cubes = this.getCubes();
    Iterator itr = cubes.iterator();
    while(itr.hasNext())
    {
      MdmCube cube = (MdmCube)itr.next();
      measures.addAll(cube.getMeasures());
    }
  }
  public List getPersistentLanguages()
  {
    // The array is sized from the four lists added below; AWs are not part of it. For example, 3
    // cubes, 2 dimensions, 1 organizational schema and 0 build processes give 6 slots.
    String objects [] = new String 
               [getCubes().size() + getDimensions().size()
                + getOrganizationalSchemas().size()
                + getNamedBuildProcesses().size() ];

    // IDs go in as cubes, dimensions, organizational schemas, then build processes. toArray copies
    // them into the presized array in that order.
    List buffer = new ArrayList();
    addIDs(getCubes(), buffer);
    addIDs(getDimensions(), buffer);
    addIDs(getOrganizationalSchemas(), buffer);
    addIDs(getNamedBuildProcesses(), buffer);

    buffer.toArray(objects);
    return PersistentLanguageFetcher.fetchPersistentLanguages(objects, 
                                        getMetadataProvider().getDataProvider());
  }

  /**
   * Every element must be an MdmObject; anything else fails the cast with ClassCastException.
   */
  private void addIDs(List mdObjs, List buffer)
  {
   int size = mdObjs.size();
   for(int i=0; i < size; i++)
   {
     MdmObject mdObj = (MdmObject)mdObjs.get(i);
     buffer.add(mdObj.getID());
   }
  }
}
