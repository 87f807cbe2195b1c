package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * An object describing an aggregation step.
 * <P>
 * An aggregation step is a grouping of one or more {@link MtmDimensionMap}s
 * within an {@link MtmAggregationSpecification}.
 */
public abstract class MtmAggregationStep extends MtmObject
{
  MtmAggregationStep(BaseMetadataProvider mp)
  {
   super(mp); 
  }
  
  /**
   * Adds a mapping to this aggregation step.
   * @param dimensionMap the mapping to add
   */
  public final void addDimensionMap(MtmDimensionMap dimensionMap)
  {
   // No duplicate check is made here. MtmAggregationSpecification uses the size of this list to
   // decide whether to drop a whole step or only one map.
   addToListProperty(MtmXMLTags.DIM_MAP_REF,dimensionMap);
  }
 
  /**
   * Gets all the {@link MtmDimensionMap}s used in this aggregation step.
   * 
   * @return the mappings associated to this step
   */
  public java.util.List getDimensionMaps()
  {
    // MtmAggregationSpecification searches this list to find which step owns a given map.
    return getPropertyListValues(MtmXMLTags.DIM_MAP_REF);
  }
 
  /**
   * @see BaseMetadataObject#getPropertyXMLTag(java.lang.String, java.lang.String)
   */
  protected XMLTag getPropertyXMLTag(
    String localName,
    String namespaceURI)
  {
    XMLTag tag = null;
    
   if (MtmXMLTags.DIM_MAP_REF.matches(localName,namespaceURI))
   {
     tag = MtmXMLTags.DIM_MAP_REF;
   }
   else
   {
     tag = super.getPropertyXMLTag(localName, namespaceURI);
   }
   
   return tag;
  }
 
  
  /**
   * Removes a mapping from this aggregation step.
   * @param dimensionMap the mapping to be unlinked
   */
  public final void removeDimensionMap(MtmDimensionMap dimensionMap)
  {
    removeFromListProperty(MtmXMLTags.DIM_MAP_REF, dimensionMap);
  }
  
   
 
}
