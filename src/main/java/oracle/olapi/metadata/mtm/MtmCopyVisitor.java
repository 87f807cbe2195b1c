/*
 * Copies MTM metadata objects by double dispatch. createCopy hands the object to one shared
 * visitor, and its visit method for that concrete type gets a blank object of the same kind from
 * the original's provider factory, then fills it. Filling runs through shared helpers. Named
 * properties are copied first with the external or up reference type. The copy is then registered
 * with the CopyPolicy, and every remaining property is copied as a down reference. Dimension maps
 * and base cubes also re-bind the expressions that attribute maps and measure maps hold for the
 * original, which relies on those maps already having copies registered in the same CopyPolicy.
 */
package oracle.olapi.metadata.mtm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olapi.internal.CopyPolicy;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmAttribute;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * This visitor implementation will create type appropriate copies of the object
 * that it visits.
 */
class MtmCopyVisitor implements MtmObjectVisitor
{

  /////////////////////////////////////////////////////////////////////////////
  // Public static method
  /////////////////////////////////////////////////////////////////////////////

  /** 
   * Create a copy of the given MtmObject.
   * @param object the object to be copied
   * @param copyPolicy the copy policy
   * @return a copy of the given object
   */
  public static MtmObject createCopy(MtmObject object, CopyPolicy copyPolicy)
  {
    // acceptVisitor calls back the visit method for the object's concrete type and returns that
    // method's result, which is the new copy. The policy travels as untyped client data and is
    // cast back to CopyPolicy in the helpers, so a non-CopyPolicy argument fails with a
    // ClassCastException there.
    return (MtmObject)object.acceptVisitor(getInstance(), copyPolicy);
  }

  /////////////////////////////////////////////////////////////////////////////
  // Private constructor
  /////////////////////////////////////////////////////////////////////////////

  private MtmCopyVisitor()
  {
  }

  /////////////////////////////////////////////////////////////////////////////
  // Private static methods
  /////////////////////////////////////////////////////////////////////////////

  private static MtmCopyVisitor getInstance()
  {
    // The visitor holds no per-copy state, because all of it lives in the CopyPolicy passed to
    // each call, so a single eagerly built instance serves every copy.
    return _instance;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Visitor methods
  /////////////////////////////////////////////////////////////////////////////

  ///////////////////////////////////////////
  // Attribute Maps
  ///////////////////////////////////////////

  public Object visitMtmStoredAttributeMap(MtmStoredAttributeMap attributeMap, Object copyPolicy)
  {
    // The factory is taken from the original's metadata provider, so the copy is created under the
    // same provider.
    MtmStoredAttributeMap copy = getMtmObjectFactory(attributeMap).createStoredAttributeMap();
    copyMtmObject(copy, attributeMap, copyPolicy);
    return copy;
  }

  public Object visitMtmDerivedAttributeMap(MtmDerivedAttributeMap attributeMap, Object copyPolicy)
  {
    MtmDerivedAttributeMap copy = getMtmObjectFactory(attributeMap).createDerivedAttributeMap();
    copyMtmObject(copy, attributeMap, copyPolicy);
    return copy;
  }

  public Object visitMtmMeasureMap(MtmMeasureMap measureMap, Object copyPolicy)
  {
    MtmMeasureMap copy = getMtmObjectFactory(measureMap).createMeasureMap();
    // The CUBE property is copied with the external reference type before copyMtmObject registers
    // the copy and copies the down references.
    copyExternalProperty(copy, measureMap, copyPolicy, MtmXMLTags.CUBE);
    copyMtmObject(copy, measureMap, copyPolicy);
    return copy;
  }

  ///////////////////////////////////////////
  // Dimension Maps
  ///////////////////////////////////////////

  private MtmDimensionMap copyDimensionMap(MtmDimensionMap copy, MtmDimensionMap map, Object copyPolicy)
  {
    // The copy must be registered by copyMtmObject before copyAttributeMappings runs, because the
    // latter binds expressions to this new dimension map as the key.
    copyMtmObject(copy, map, copyPolicy);
    copyAttributeMappings(copy, map, copyPolicy);
    return copy;
  }

  /**
   * Each dimension map kind differs only in the factory method, and all share copyDimensionMap.
   */
  public Object visitMtmSolvedLevelHierarchyMap(MtmSolvedLevelHierarchyMap map, Object copyPolicy)
  {
    MtmSolvedLevelHierarchyMap copy = getMtmObjectFactory(map).createSolvedLevelHierarchyMap();
    return copyDimensionMap(copy, map, copyPolicy);
  }

  public Object visitMtmUnsolvedLevelHierarchyMap(MtmUnsolvedLevelHierarchyMap map, Object copyPolicy)
  {
    MtmUnsolvedLevelHierarchyMap copy = getMtmObjectFactory(map).createUnsolvedLevelHierarchyMap();
    return copyDimensionMap(copy, map, copyPolicy);
  }

  public Object visitMtmLevelMap(MtmLevelMap map, Object copyPolicy)
  {
    MtmLevelMap copy = getMtmObjectFactory(map).createLevelMap();
    return copyDimensionMap(copy, map, copyPolicy);
  }

  public Object visitMtmValueLevelHierarchyMap(MtmValueLevelHierarchyMap map, Object copyPolicy)
  {
    MtmValueLevelHierarchyMap copy = getMtmObjectFactory(map).createValueLevelHierarchyMap();
    return copyDimensionMap(copy, map, copyPolicy);
  }

  public Object visitMtmPrimaryDimensionMap(MtmPrimaryDimensionMap map, Object copyPolicy)
  {
    MtmPrimaryDimensionMap copy = getMtmObjectFactory(map).createPrimaryDimensionMap();
    return copyDimensionMap(copy, map, copyPolicy);
  }

  ///////////////////////////////////////////
  // Cubes
  ///////////////////////////////////////////

  private MtmCube copyCube(MtmCube copy, MtmCube cube, Object copyPolicy)
  {
    // Both the DIM_MAP_REF and MEAS_MAP_REF lists are copied with the external reference type
    // before the generic copy handles the remaining properties.
    copyExternalProperty(copy, cube, copyPolicy, MtmXMLTags.DIM_MAP_REF);
    copyExternalProperty(copy, cube, copyPolicy, MtmXMLTags.MEAS_MAP_REF);
    MtmCube result = (MtmCube)copyMtmObject(copy, cube, copyPolicy);
    return result;
  }

  private MtmBaseCube copyBaseCube(MtmBaseCube copy, MtmBaseCube baseCube, Object copyPolicy)
  {
    // PARTITIONED_CUBE is copied as an up reference before copyCube. copyMeasureMappings comes
    // last because it needs this copy registered and the measure map copies available from the
    // policy.
    copyUpProperty(copy, baseCube, copyPolicy, MtmXMLTags.PARTITIONED_CUBE);
    MtmBaseCube result = (MtmBaseCube)copyCube(copy, baseCube, copyPolicy);
    copyMeasureMappings(copy, baseCube, copyPolicy);
    return result;
  }

  public Object visitMtmSolvedCube(MtmSolvedCube solvedCube, Object copyPolicy)
  {
    MtmSolvedCube copy = getMtmObjectFactory(solvedCube).createSolvedCube();
    return copyBaseCube(copy, solvedCube, copyPolicy);
  }

  public Object visitMtmUnsolvedCube(MtmUnsolvedCube unsolvedCube, Object copyPolicy)
  {
    MtmUnsolvedCube copy = getMtmObjectFactory(unsolvedCube).createUnsolvedCube();
    return copyBaseCube(copy, unsolvedCube, copyPolicy);
  }

  /**
   * Unlike the base cubes, a partitioned cube gets only the shared cube copy and no measure
   * mapping pass.
   */
  public Object visitMtmPartitionedCube(MtmPartitionedCube partitionedCube, Object copyPolicy)
  {
    MtmPartitionedCube copy = getMtmObjectFactory(partitionedCube).createPartitionedCube();
    // copyCube returns the same object it was given, so the cast only restores the static type.
    MtmPartitionedCube result = (MtmPartitionedCube)copyCube(copy, partitionedCube, copyPolicy);
    return result;
  }

  ///////////////////////////////////////////
  // Cube Dimensionality
  ///////////////////////////////////////////

  private MtmCubeDimensionality copyCubeDimensionality(MtmCubeDimensionality copy, MtmCubeDimensionality dim, Object copyPolicy)
  {
    // The DIM_MAP link is copied with the external reference type. The four dimensionality kinds
    // differ only in which factory method builds the blank copy.
    copyExternalProperty(copy, dim, copyPolicy, MtmXMLTags.DIM_MAP);
    MtmCubeDimensionality result = (MtmCubeDimensionality)copyMtmObject(copy, dim, copyPolicy);
    return result;
  }

  public Object visitMtmUnsolvedCubeDimensionality(MtmUnsolvedCubeDimensionality ucd_, Object copyPolicy)
  {
    MtmUnsolvedCubeDimensionality copy = getMtmObjectFactory(ucd_).createUnsolvedCubeDimensionality();
    return copyCubeDimensionality(copy, ucd_, copyPolicy);
  }

  public Object visitMtmSolvedETCubeDimensionality(MtmSolvedETCubeDimensionality scd, Object copyPolicy)
  {
    MtmSolvedETCubeDimensionality copy = getMtmObjectFactory(scd).createSolvedETCubeDimensionality();
    return copyCubeDimensionality(copy, scd, copyPolicy);
  }

  public Object visitMtmSolvedGroupingSetCubeDimensionality(MtmSolvedGroupingSetCubeDimensionality gscd, Object copyPolicy)
  {
    MtmSolvedGroupingSetCubeDimensionality copy = getMtmObjectFactory(gscd).createSolvedGroupingSetCubeDimensionality();
    return copyCubeDimensionality(copy, gscd, copyPolicy);
  }

  public Object visitMtmSolvedRollupCubeDimensionality(MtmSolvedRollupCubeDimensionality rcd, Object copyPolicy)
  {
    MtmSolvedRollupCubeDimensionality copy = getMtmObjectFactory(rcd).createSolvedRollupCubeDimensionality();
    return copyCubeDimensionality(copy, rcd, copyPolicy);
  }

  ///////////////////////////////////////////
  // Aggregation Steps
  ///////////////////////////////////////////

  private MtmAggregationStep copyAggregationStep(MtmAggregationStep copy, MtmAggregationStep step, Object copyPolicy)
  {
    // DIM_MAP_REF is copied with the external reference type for every aggregation step kind
    // before the generic copy.
    copyExternalProperty(copy, step, copyPolicy, MtmXMLTags.DIM_MAP_REF);
    MtmAggregationStep result = (MtmAggregationStep)copyMtmObject(copy, step, copyPolicy);
    return result;
  }

  public Object visitMtmNoAggregationStep(MtmNoAggregationStep step, Object copyPolicy)
  {
    MtmNoAggregationStep copy = getMtmObjectFactory(step).createNoAggregationStep();
    return copyAggregationStep(copy, step, copyPolicy);
  }

  public Object visitMtmSimpleAggregationStep(MtmSimpleAggregationStep step, Object copyPolicy)
  {
    MtmSimpleAggregationStep copy = getMtmObjectFactory(step).createSimpleAggregationStep();
    return copyAggregationStep(copy, step, copyPolicy);
  }

  public Object visitMtmWeightedAverageAggregationStep(MtmWeightedAverageAggregationStep step, Object copyPolicy)
  {
    MtmWeightedAverageAggregationStep copy = getMtmObjectFactory(step).createWeightedAverageAggregationStep();
    return copyAggregationStep(copy, step, copyPolicy);
  }

  public Object visitMtmFirstLastAggregationStep(MtmFirstLastAggregationStep step, Object copyPolicy)
  {
    MtmFirstLastAggregationStep copy = getMtmObjectFactory(step).createFirstLastAggregationStep();
    return copyAggregationStep(copy, step, copyPolicy);
  }

  ///////////////////////////////////////////
  // Other Objects
  ///////////////////////////////////////////

  public Object visitMtmAggregationSpecification(MtmAggregationSpecification spec, Object copyPolicy)
  {
    MtmAggregationSpecification copy = getMtmObjectFactory(spec).createAggregationSpecification();
    // An aggregation specification has no extra named properties, so only the generic copy
    // applies.
    return copyMtmObject(copy, spec, copyPolicy);
  }

  ///////////////////////////////////////////
  // Value Expressions
  ///////////////////////////////////////////

  public Object visitMtmRDBMSColumnExpression(MtmRDBMSColumnExpression expression, Object visitor)
  {
    MtmRDBMSColumnExpression copy = getMtmObjectFactory(expression).createRDBMSColumnExpression();
    // The parameter named visitor is the copy policy from createCopy, and it is passed on as such.
    return copyMtmObject(copy, expression, visitor);
  }

  public Object visitMtmAWColumnExpression(MtmAWColumnExpression expression, Object visitor)
  {
    MtmAWColumnExpression copy = getMtmObjectFactory(expression).createAWColumnExpression();
    return copyMtmObject(copy, expression, visitor);
  }

  public Object visitMtmCompoundExpression(MtmCompoundExpression expression, Object visitor)
  {
    MtmCompoundExpression copy = getMtmObjectFactory(expression).createCompoundExpression();
    return copyMtmObject(copy, expression, visitor);
  }

  public Object visitMtmLiteralExpression(MtmLiteralExpression expression, Object visitor)
  {
    MtmLiteralExpression copy = getMtmObjectFactory(expression).createLiteralExpression();
    return copyMtmObject(copy, expression, visitor);
  }

  public Object visitMtmCompoundTable(MtmCompoundTable compoundTable, Object visitor)
  {
    MtmCompoundTable copy = getMtmObjectFactory(compoundTable).createCompoundTable();
    return copyMtmObject(copy, compoundTable, visitor);
  }


  public Object visitMtmSelectStatement(MtmSelectStatement selectStatement, Object visitor)
  {
    MtmSelectStatement copy = getMtmObjectFactory(selectStatement).createSelectStatement();
    return copyMtmObject(copy, selectStatement, visitor);
  }

  public Object visitMtmAWView(MtmAWView awView, Object visitor)
  {
    MtmAWView copy = getMtmObjectFactory(awView).createAWView();
    return copyMtmObject(copy, awView, visitor);
  }

  public Object visitMtmRdbmsTableOrView(MtmRdbmsTableOrView rdbmsTable, Object visitor)
  {
    MtmRdbmsTableOrView copy = getMtmObjectFactory(rdbmsTable).createRdbmsTableOrView();
    return copyMtmObject(copy, rdbmsTable, visitor);
  }

  public Object visitMtmCustomExpression(MtmCustomExpression ce, Object visitor)
  {
    MtmCustomExpression copy = getMtmObjectFactory(ce).createCustomExpression();
    return copyMtmObject(copy, ce, visitor);
  }

  public Object visitMtmDimensionOrderSpecification(
    MtmDimensionOrderSpecification spec, Object visitor)
  {
    MtmDimensionOrderSpecification copy = getMtmObjectFactory(spec).createDimensionOrderSpecification();
    return copyMtmObject(copy, spec, visitor);
  }

  /////////////////////////////////////////////////////////////////////////////
  // Static fields
  /////////////////////////////////////////////////////////////////////////////

  private static MtmCopyVisitor _instance = new MtmCopyVisitor();

  /////////////////////////////////////////////////////////////////////////////
  // Private methods
  /////////////////////////////////////////////////////////////////////////////

  private MtmObject copyMtmObject(MtmObject copy, MtmObject obj, Object copyPolicy)
  {
    // Copy relationships to MdmObjects via the MDM_SOURCE property
    // all other links have been or will be handled explicitly by other visitors
    copyExternalProperty(copy, obj, copyPolicy, MtmXMLTags.MDM_SOURCE);
    // Runs after MDM_SOURCE so that the external link is set before the copy is registered and its
    // down references are copied.
    copyRemainingProperties(copy, obj, copyPolicy);
    return copy;
  }

  private void copyExternalProperty(MtmObject copy, MtmObject obj, Object copyPolicy, XMLTag property)
  {
    // The reference type tells the policy how to treat the single named property.
    obj.copyPropertyTo(copy, property, (CopyPolicy)copyPolicy, CopyPolicy.EXTERNAL_REFERENCE_TYPE);
  }

  private void copyUpProperty(MtmObject copy, MtmObject obj, Object copyPolicy, XMLTag property)
  {
    // Same as copyExternalProperty, but it uses the up reference type, as for the base cube's link
    // to its partitioned cube.
    obj.copyPropertyTo(copy, property, (CopyPolicy)copyPolicy, CopyPolicy.UP_REFERENCE_TYPE);
  }

  private void copyRemainingProperties(MtmObject copy, MtmObject obj, Object copyPolicy)
  {
    CopyPolicy policy = (CopyPolicy)copyPolicy;
    // Registering before copying the down references lets later getCopy lookups find this copy,
    // such as those in copyMeasureMappings and copyAttributeMappings.
    policy.registerCopy(obj, copy);
    obj.copyAllPropertiesTo(copy, policy, CopyPolicy.DOWN_REFERENCE_TYPE);
  }

  /**
   * Rebinds, for each measure map, the expression mapped for the original base cube onto the
   * corresponding map copy, keyed by the new cube.
   */
  private void copyMeasureMappings(MtmBaseCube copy, MtmBaseCube baseCube, Object copyPolicy)
  {
    CopyPolicy policy = (CopyPolicy)copyPolicy;
    // get the list of measure maps for base cube
    // if base cube does not have measure maps then get the measure maps of the partitioned cube
    List maps = baseCube.getMeasureMaps();
    // If the base cube has no measure maps of its own, it falls back to its partitioned cube's
    // maps. For example, an empty list under a partitioned cube holding maps M1 and M2 iterates M1
    // and M2.
    if(maps.isEmpty())
      maps = baseCube.getPartitionedCube().getMeasureMaps();

    // foreach measure map copy its mapping
    for(Iterator it=maps.iterator(); it.hasNext();) {
      MtmMeasureMap oldMap = (MtmMeasureMap)it.next();
      // The map copy comes from the policy's registry, not from a new copy, so every map must
      // already have been copied with this policy.
      MtmMeasureMap newMap = (MtmMeasureMap)policy.getCopy(oldMap);
      // A measure map can hold expressions for several cubes, so only the one keyed by this base
      // cube is taken. Maps without one are skipped.
      MtmValueExpression expression = oldMap.getMappedExpression(baseCube);
      if(expression != null)
      {
        // The expression is copied as a down reference and stored under the new cube.
        newMap.setMappedExpression(copy, (MtmValueExpression)policy.copyDownReference(expression));
      }
    }
  }

  /**
   * Rebinds stored attribute mappings from the original dimension map to its copy. The attributes
   * come from the MDM source dimension and each dimension that encloses it.
   */
  private void copyAttributeMappings(MtmDimensionMap copy, MtmDimensionMap original, Object copyPolicy)
  {
    CopyPolicy policy = (CopyPolicy)copyPolicy;
    // Get the source MDM dimension
    MdmDimension sourceDim = (MdmDimension)original.getMdmSource();
    sourceDim.getPrimaryDimension();
    // Get the list of all the attributes used in the dimension
    List attributes = new ArrayList();
    // The loop gathers the source dimension's attributes first, then those of each enclosing
    // dimension, until getEnclosingDimension returns null. The do-while shape means the source
    // dimension is always included, and the list is not de-duplicated.
    MdmDimension currentDim =  sourceDim;
    do {
      attributes.addAll(currentDim.getAttributes());
      currentDim = currentDim.getEnclosingDimension();
    } while(null != currentDim);

    // foreach attribute if stored then clone its mapping on the new dimension map
    for(Iterator it=attributes.iterator(); it.hasNext();) {
      MdmAttribute attribute = (MdmAttribute)it.next();
      // Derived attribute maps are skipped. Every other attribute map is treated as a stored map
      // and cast to it.
      if(!(attribute.getAttributeMap() instanceof MtmDerivedAttributeMap))
      {
        MtmStoredAttributeMap oldMap = (MtmStoredAttributeMap)attribute.getAttributeMap();
        MtmStoredAttributeMap newMap = (MtmStoredAttributeMap)policy.getCopy(oldMap);
        // Only the expression this attribute map holds for the original dimension map is copied,
        // and it is set on the map copy keyed by the new dimension map. Attributes with no
        // expression for it are left alone.
        MtmValueExpression expression = oldMap.getMappedExpression(original);
        if(expression != null)
        {
          newMap.setMappedExpression(copy, (MtmValueExpression)policy.copyDownReference(expression));
        }
      }
    }
  }

  private MtmObjectFactory getMtmObjectFactory(MtmObject obj)
  {
    // The provider is cast to MdmMetadataProvider because only that type exposes the MTM object
    // factory.
    MdmMetadataProvider provider = (MdmMetadataProvider)obj.getBaseMetadataProvider();
    return provider.getMtmObjectFactory();
  }

}
