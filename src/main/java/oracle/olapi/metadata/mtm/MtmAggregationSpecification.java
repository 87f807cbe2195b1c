package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmHierarchy;

/**
 * A set of aggregation steps along dimension hierarchies.
 * <P>
 * An aggregation specification contains one or more aggregation steps, each of
 * which groups one or more {@link MtmDimensionMap}s.
 */
public class MtmAggregationSpecification extends MtmSolveSpecification
{
  MtmAggregationSpecification(BaseMetadataProvider mp)
  {
    super(mp);
  }

  /**
   * @see BaseMetadataObject#acceptVisitor(MetadataObjectVisitor,java.lang.Object)
   */
  public Object acceptVisitor(
    MtmObjectVisitor visitor,
    Object context)
  {
    return visitor.visitMtmAggregationSpecification(this,context);
  }
  
  /**
   * Adds an aggregation step to this aggregation specification.
   * @param step the aggregation step to add
   */
  public void addAggregationStep(MtmAggregationStep step)
  {
    addToListProperty(MtmXMLTags.AGGR_STEP_REF,step);
  }
  
  /**
   * Gets all aggregation steps defined in this specification
   * @return a List of all aggregation steps
   */
  public java.util.List getAggregationSteps()
  {
    return getPropertyListValues(MtmXMLTags.AGGR_STEP_REF);
  }
  
  /**
   * @see BaseMetadataObject#getXMLTag()
   */
  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.AGGR_SPEC_TAG;
  }

  /**
   * @see BaseMetadataObject#getPropertyXMLTag(java.lang.String, java.lang.String)
   */
  protected XMLTag getPropertyXMLTag(
    String localName,
    String namespaceURI)
  {
    XMLTag tag = null;
    
   if (MtmXMLTags.AGGR_STEP_REF.matches(localName,namespaceURI))
   {
     tag = MtmXMLTags.AGGR_STEP_REF;
   }
   else
   {
     tag = super.getPropertyXMLTag(localName, namespaceURI);
   }
   
   return tag;
  }
  
  /**
   * Finds the aggregation step associated with a mapping.
   * 
   * @param dimensionMap the mapping to find an associated aggregation step for
   * @return the step associated to a mapping, or <code>null</code> if none
   */
  private MtmAggregationStep findAggregationStep(MtmDimensionMap dimensionMap)
  {
    MtmAggregationStep result = null;

    //Visit all the aggregation steps and see if the specified 
    //MtmDimensionMap is one of those related to the step
    java.util.Iterator iter = getAggregationSteps().iterator();
    // The search stops at the first step holding the map. If a map sits in several steps, only the
    // first one is returned.
    while (iter.hasNext() && null==result)
    {
      MtmAggregationStep aStep = (MtmAggregationStep) iter.next();

      if (aStep.getDimensionMaps().contains(dimensionMap))
      {
        result = aStep;
      }
    }

    return result;
  }
  
  /**
   * Adds a mapping to this aggregation spec
   * @param dimensionMap the mapping to add.
   */
  void addDimensionMap(MtmDimensionMap dimensionMap)
  {
    //Get the associated hierarchy to define the root aggregation step
    MdmHierarchy mdmHier = (MdmHierarchy) dimensionMap.getMdmSource();
    
    //Create the root aggregation step
    oracle.olapi.metadata.mdm.MdmMetadataProvider mdmPrv = (oracle.olapi.metadata.mdm.MdmMetadataProvider)getBaseMetadataProvider();
    // The cast assumes the map's source is an MdmHierarchy. Each call adds a new root step, even
    // if one already exists for the same hierarchy.
    MtmAggregationStep oStep = mdmPrv.getMtmCustomObjectFactory().createDefaultAggregationStep(mdmHier);
    
    addToListProperty(MtmXMLTags.AGGR_STEP_REF,oStep);
  }

  /**
   * Removes a mapping from this aggregation spec
   * @param dimensionMap the mapping to remove.
   */
  void removeDimensionMap(MtmDimensionMap dimensionMap)
  {
    removeAggregationStep(dimensionMap);
  }
  
 /**
  * Removes the aggregation step associated with this mapping from the spec.
  * 
  * If the associated step holds more than one mapping, only the mapping is
  * removed from that step. Nothing is removed if no associated step is found.
  * 
  * @param dimensionMap the mapping to remove an associated aggregation step for
  * 
  */
  void removeAggregationStep(MtmDimensionMap dimensionMap)
  {
    MtmAggregationStep dimensionStep = findAggregationStep(dimensionMap);
    
    // A map with no associated step leaves the spec unchanged.
    if(dimensionStep!=null)
    {
      //If the aggregation step contains more than one mapping, then the mapping 
      //needs to be removed from the aggregation rather than just dropping the 
      //whole aggregation step.
      if (dimensionStep.getDimensionMaps().size()>1)
      {
        dimensionStep.removeDimensionMap(dimensionMap);
      }
      else
      {
        removeFromListProperty(MtmXMLTags.AGGR_STEP_REF, dimensionStep);
      }
    }  
  }
   
  
  /**
   * Applies an aggregation step to this spec.
   * 
   * The mappings of the step are first removed from any existing steps, then
   * the step is added to the spec.
   * 
   * @param step the step to apply to the aggregation spec
   */
  void applyAggregationStep(MtmAggregationStep step)
  {
    //Remove all the dimension mappings associated with this aggregation dimension
    java.util.Iterator hierIter =  step.getDimensionMaps().iterator();
    // All previous steps for these maps must be cleared before the step is added. Otherwise
    // findAggregationStep could return the new step itself and strip maps from it.
    while (hierIter.hasNext())
    {
      //Delete the aggregation steps that relate to the specified mapping 
      MtmDimensionMap currentMap = (MtmDimensionMap) hierIter.next();
      removeAggregationStep(currentMap);
    }
    
    //Add the parameter step into the list of aggregation steps
    addAggregationStep(step);
  }
  
  /**
   * Removes a aggregation step completely from the aggregation spec.
   *  
   * @param aggregationStep the step to remove
   */
  public final void removeAggregationStep(MtmAggregationStep aggregationStep)
  {
    // This overload takes a step rather than a map. It removes the step whatever maps it holds,
    // and the maps themselves are not touched.
    removeFromListProperty(MtmXMLTags.AGGR_STEP_REF,aggregationStep);
  }

}
