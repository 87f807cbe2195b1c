package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * A cube whose data is defined by a tabular source.<p>
 * 
 * MtmBaseCubes are associated with an {@link MtmTabularSource}. 
 * MtmBaseCube keeps track of this association, as well as 
 * {@link MtmCubeDimensionality} information for its dimensions. It can also
 * be associated with an {@link MtmPartitionedCube}.
 */
public abstract class MtmBaseCube extends MtmCube
{

  MtmBaseCube(BaseMetadataProvider mp)
  {
    super(mp);
  }

  /**
   * Get a List of all the {@link MtmCubeDimensionality} for this cube.
   * 
   * @return List of MtmCubeDimensionality for this cube
   */
  public java.util.List getDimensionality()
  {
    return getPropertyListValues(MtmXMLTags.DIMENSIONALITY);
  }
  
  /**
   * Get the {@link MtmTabularSource} that defines data in this cube.
   * 
   * @return the tabular source associated with this cube
   */
  public MtmTabularSource getTable()
  {
    return (MtmTabularSource)getPropertyObjectValue(MtmXMLTags.TABLE);
  }
  
  /**
   * @see BaseMetadataObject#getPropertyXMLTag(java.lang.String, java.lang.String)
   */
  protected XMLTag getPropertyXMLTag(
    String localName,
    String namespaceURI)
  {
    XMLTag tag = null;
    
    if (MtmXMLTags.PARTITIONED_CUBE.matches(localName,namespaceURI))
    {
      tag = MtmXMLTags.PARTITIONED_CUBE;
    }
   else if (MtmXMLTags.TABLE.matches(localName,namespaceURI))
    {
      tag = MtmXMLTags.TABLE;
    }
    else if (MtmXMLTags.DIMENSIONALITY.matches(localName,namespaceURI))
    {
      tag = MtmXMLTags.DIMENSIONALITY;
    }
    else
    {
      tag = super.getPropertyXMLTag(localName, namespaceURI);
    }
    
    return tag;
  }
  
  /**
   * Set the {@link MtmTabularSource} that defines data in this cube.
   * 
   * @param table the tabular source to associate with this cube
   */
  void setTable(oracle.olapi.metadata.mtm.MtmTabularSource table)
  {
    setPropertyObjectValue( MtmXMLTags.TABLE, table );
  }
  
  /**
   * Add an {@link oracle.olapi.metadata.mdm.MdmMeasure} to this cube.<p>
   * 
   * The MdmMeasure given will be mapped to this cube using the 
   * mapped expression specified, if it is not <code>null</code>.
   * 
   * @param measure MdmMeasure
   * @param mappedExpression MtmValueExpression
   */
  public void addMeasure(
    oracle.olapi.metadata.mdm.MdmMeasure measure,
    oracle.olapi.metadata.mtm.MtmValueExpression mappedExpression)
  {
    // The measure's measure map is added to the list, not the measure itself.
    addToListProperty(MtmXMLTags.MEAS_MAP_REF,measure.getMeasureMap());
    
    if (null!=mappedExpression)
    {
      // The expression is recorded on the measure map against this cube. A null expression leaves
      // any existing mapping unchanged.
      measure.getMeasureMap().setMappedExpression(this,mappedExpression);
    }
  }
  
  /**
   * Remove an {@link oracle.olapi.metadata.mdm.MdmMeasure} from this cube.<p>
   * 
   * @param measure MdmMeasure
   */
  public void removeMeasure(oracle.olapi.metadata.mdm.MdmMeasure measure)
  {
    // Only the list reference is removed. An expression set for this cube through
    // setMappedExpression is not cleared here.
    removeFromListProperty(MtmXMLTags.MEAS_MAP_REF,measure.getMeasureMap());
  }

  /**
   * Add an {@link MtmCubeDimensionality} to this cube.<p>
   * 
   * This method also adds the MtmDimensionMap of the MtmCubeDimensionality
   * to the list of mapped dimensions in this cube.
   * 
   * @param dimensionality MtmCubeDimensionality
   * @see MtmCubeDimensionality
   */
  public void addDimensionality(MtmCubeDimensionality dimensionality)
  {
    // The dimensionality and its dimension map are always added together and removed together.
    // This keeps both lists in step.
    addToListProperty(MtmXMLTags.DIMENSIONALITY,dimensionality);
    // add the dimension to the cube's set of dimensions
    addToListProperty(MtmXMLTags.DIM_MAP_REF,dimensionality.getDimensionMap());
  }
  
  /**
   * Remove an {@link MtmCubeDimensionality} from this cube.<p>
   * 
   * This method also removes the MtmDimensionMap of the MtmCubeDimensionality
   * from the list of mapped dimensions in this cube.
   * 
   * @param dimensionality MtmCubeDimensionality
   * @see MtmCubeDimensionality 
   */
  public void removeDimensionality(MtmCubeDimensionality dimensionality)
  {
    removeFromListProperty(MtmXMLTags.DIMENSIONALITY,dimensionality);
    // remove the reference from the cube to this dimension map   
    removeFromListProperty(MtmXMLTags.DIM_MAP_REF,dimensionality.getDimensionMap());
  }
  
  /**
   * Find the cubeDimensionality object in this cube for a given dimension.<p>
   * 
   * The dimensionality is not directly linked to the dimension for which it
   * exists, so it is found through its dimension map.
   * 
   * @param dimension MdmDimension
   * @return MtmCubeDimensionality related to the given MdmDimension
   */
  private MtmCubeDimensionality getDimensionalityForDimension(oracle.olapi.metadata.mdm.MdmDimension dimension)
  {    
    MtmCubeDimensionality result = null; 

    java.util.Iterator iter = getDimensionality().iterator();
    
    while (iter.hasNext() && result==null)
    {
      MtmCubeDimensionality currentDim = (MtmCubeDimensionality)iter.next();
      // This is an identity comparison. It matches only the exact dimension object that the map's
      // source refers to.
      if (currentDim.getDimensionMap().getMdmSource() == dimension )
      {
        result = currentDim;
      }
    }

    return result;
  }
  
  /**
   * Remove an {@link oracle.olapi.metadata.mdm.MdmDimension} from this cube.<p>
   * 
   * This method also removes the MtmCubeDimensionality if it exists for the
   * given dimension.
   * 
   * @param dimension MdmDimension
   * @see oracle.olapi.metadata.mdm.MdmDimension
   * @see MtmCubeDimensionality 
   */
  public void removeDimension(oracle.olapi.metadata.mdm.MdmDimension dimension)
  {
    MtmCubeDimensionality dimensionality = getDimensionalityForDimension( dimension );
    if (dimensionality!=null)
    {
      removeDimensionality( dimensionality );
    }
    
    // This runs even when no dimensionality was found, so a map added without one is still
    // removed. The cast assumes the dimension's source map is an MtmDimensionMap.
    removeFromListProperty(MtmXMLTags.DIM_MAP_REF,(MtmDimensionMap)dimension.getSourceMap());
  }

  /**
   * Get the {@link MtmPartitionedCube} associated with this cube.<p>
   * 
   * Cubes may or may not be associated with a <code>MtmPartitionedCube</code>.  If 
   * it is not, this method will return <code>null</code>.
   * 
   * @return MtmPartitionedCube
   */
  public MtmPartitionedCube getPartitionedCube()
  {
    // The result is null when no partitioned cube has been set.
    return (MtmPartitionedCube)getPropertyObjectValue(MtmXMLTags.PARTITIONED_CUBE);
  }
  
  /**
   * Set the reference to the {@link MtmPartitionedCube} associated with this cube.<p>
   * 
   * @param cube MtmPartitionedCube
   */
  void setPartitionedCube(MtmPartitionedCube cube)
  {
    // Only this cube's side of the link is set here.
    setPropertyObjectValue(MtmXMLTags.PARTITIONED_CUBE, cube);
  }
}
