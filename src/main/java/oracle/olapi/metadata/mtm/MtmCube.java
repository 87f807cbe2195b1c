package oracle.olapi.metadata.mtm;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * Abstract class representing an MDM Cube (a Table in relational world)
 */
public abstract class MtmCube extends MtmObject
{

  //////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////
  ///////////////////////// Public Methods /////////////////////////////////

  /**
   * Get the name of the cube
   * @return the name of the cube
   */
  public String getName()
  {
    // The name is held in the CUBE_NAME property, the same one setName writes.
    return getPropertyStringValue(MtmXMLTags.CUBE_NAME);
  }

  /**
   * Get a list of the dimension maps that are being used for solving the cube.
   * The list may contain zero or more elements.
   * @return a list of {@link MtmDimensionMap} objects used for solving the cube
   */
  public List getDimensionMaps()
  {
    // Read from the DIM_MAP_REF property, which MtmCopyVisitor copies as an external reference
    // rather than duplicating the maps.
    return getPropertyListValues(MtmXMLTags.DIM_MAP_REF);
  }

  /**
   * Get a list of the measure maps that are being used for mapping cube measures
   * to the underlying data store.  The list may contain zero or more elements.
   * @return a list of {@link MtmMeasureMap} objects used by the cube
   */
  public List getMeasureMaps()
  {
    // Read from MEAS_MAP_REF. For a base cube with an empty list, the copy visitor falls back to
    // the partitioned cube's maps.
    return getPropertyListValues(MtmXMLTags.MEAS_MAP_REF);
  }

  //////////////////////////////////////////////////////////////////////////
  /////////////////////// Supertype Overrides //////////////////////////////

  protected XMLTag getPropertyXMLTag(String namespace, String name)
  {
    // Resolves a namespace and name read from XML to this class's property tags. Anything
    // unmatched is passed to the superclass.
    if(MtmXMLTags.DIM_MAP_REF.matches(namespace, name))
      return MtmXMLTags.DIM_MAP_REF;
    else if(MtmXMLTags.MEAS_MAP_REF.matches(namespace, name))
      return MtmXMLTags.MEAS_MAP_REF;
    else if(MtmXMLTags.CUBE_NAME.matches(namespace, name))
      return MtmXMLTags.CUBE_NAME;
    return super.getPropertyXMLTag(namespace, name);
  }

  //////////////////////////////////////////////////////////////////////////
  ////////////////////////// Internal Methods //////////////////////////////

  /**
   * Set the name of the cube
   * @param name the name of the cube
   */
  public void setName(String name)
  {
    setPropertyStringValue(MtmXMLTags.CUBE_NAME, name);
  }

  /**
   * Constructor
   * @param provider this object's metadata provider
   */
  MtmCube(BaseMetadataProvider provider)
  {
    super(provider);
  }
}
