package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * Abstract class for defining MTM Dimensionality that is associated with MTM
 * Cubes.  It's main purpose is binding primary and secondary ctms with particular
 * cube and dimension maps.
 */
public abstract class MtmCubeDimensionality extends MtmObject
{

  //////////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////
  ///////////////////////// Public Methods /////////////////////////////////

  /**
   * Get the dimension map primary ctms binded to.
   * @return dimensionMap
   */
  public MtmDimensionMap getDimensionMap()
  {
    // The cast requires the DIM_MAP property to hold an MtmDimensionMap or nothing.
    return (MtmDimensionMap)getPropertyObjectValue(MtmXMLTags.DIM_MAP);
  }

  /**
   * Indicate whether a dimension is densely populated.
   * @return true or false based on whether the dimension is densely populated
   */
  public boolean getDimensionIsDense()
  {
    // Read from DIMENSION_IS_DENSE, the same property setDimensionIsDense writes.
    return getPropertyBooleanValue(MtmXMLTags.DIMENSION_IS_DENSE);
  }

  //////////////////////////////////////////////////////////////////////////
  /////////////////////// Supertype Overrides //////////////////////////////

  protected XMLTag getPropertyXMLTag(String namespace, String name)
  {
    // Only DIM_MAP and DIMENSION_IS_DENSE are resolved here. Every other tag is left to the
    // superclass.
    if(MtmXMLTags.DIM_MAP.matches(namespace, name))
      return MtmXMLTags.DIM_MAP;
    else if(MtmXMLTags.DIMENSION_IS_DENSE.matches(namespace, name))
      return MtmXMLTags.DIMENSION_IS_DENSE;
    return super.getPropertyXMLTag(namespace, name);
  }

  //////////////////////////////////////////////////////////////////////////
  ////////////////////////// Internal Methods //////////////////////////////

  /**
   * Set the dimension map used for obtaining a cube dimension
   * @param dimMap the dimension map
   */
  public void setDimensionMap(MtmDimensionMap dimMap)
  {
    // MtmCopyVisitor copies this property as an external reference, so a copied dimensionality
    // points at the same dimension map or at the policy's copy of it.
    setPropertyObjectValue(MtmXMLTags.DIM_MAP, dimMap);
  }

  /**
   * Set whether or not the dimension is densely populated
   * @param dimensionIsDense whether the dimension is densely populated
   */
  public void setDimensionIsDense(boolean dimensionIsDense)
  {
    setPropertyBooleanValue(MtmXMLTags.DIMENSION_IS_DENSE, dimensionIsDense);
  }

  /**
   * Constructor
   * @param provider this object's metadata provider
   */
  MtmCubeDimensionality(BaseMetadataProvider provider)
  {
    super(provider);
  }
}
