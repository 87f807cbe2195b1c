/*
 * Double dispatch over the MTM objects: each concrete MTM class's acceptVisitor calls the one
 * method here that names its own class. It passes itself and the caller's context through
 * unchanged and returns whatever that method returns. An implementation must supply all thirty
 * methods, so adding an MTM kind means adding a method here and in every implementation.
 */
package oracle.olapi.metadata.mtm;

/**
 * A visitor of the MTM objects: one method for each kind of object, called
 * by the object's acceptVisitor with the visitor's context.
 */
public interface MtmObjectVisitor
{
  /**
   * Reached from MtmStoredAttributeMap.acceptVisitor; the map's per-dimension-map expressions come
   * from getMappedExpression, which the visitor must call itself.
   */
  Object visitMtmStoredAttributeMap(MtmStoredAttributeMap object, Object context);

  Object visitMtmDerivedAttributeMap(MtmDerivedAttributeMap object, Object context);

  Object visitMtmMeasureMap(MtmMeasureMap object, Object context);

  Object visitMtmSolvedLevelHierarchyMap(MtmSolvedLevelHierarchyMap object, Object context);

  Object visitMtmUnsolvedLevelHierarchyMap(MtmUnsolvedLevelHierarchyMap object, Object context);

  Object visitMtmLevelMap(MtmLevelMap object, Object context);

  Object visitMtmValueLevelHierarchyMap(MtmValueLevelHierarchyMap object, Object context);

  Object visitMtmPrimaryDimensionMap(MtmPrimaryDimensionMap object, Object context);

  Object visitMtmSolvedCube(MtmSolvedCube object, Object context);

  Object visitMtmUnsolvedCube(MtmUnsolvedCube object, Object context);

  /**
   * Called for the partitioned cube alone: its acceptVisitor does not go on to the base cubes from
   * getBaseCubes, so walking them is up to the visitor.
   */
  Object visitMtmPartitionedCube(MtmPartitionedCube object, Object context);

  Object visitMtmUnsolvedCubeDimensionality(MtmUnsolvedCubeDimensionality object, Object context);

  Object visitMtmSolvedETCubeDimensionality(MtmSolvedETCubeDimensionality object, Object context);

  Object visitMtmSolvedGroupingSetCubeDimensionality(MtmSolvedGroupingSetCubeDimensionality object, Object context);

  Object visitMtmSolvedRollupCubeDimensionality(MtmSolvedRollupCubeDimensionality object, Object context);

  Object visitMtmNoAggregationStep(MtmNoAggregationStep object, Object context);

  Object visitMtmSimpleAggregationStep(MtmSimpleAggregationStep object, Object context);

  Object visitMtmWeightedAverageAggregationStep(MtmWeightedAverageAggregationStep object, Object context);

  Object visitMtmFirstLastAggregationStep(MtmFirstLastAggregationStep object, Object context);

  Object visitMtmAggregationSpecification(MtmAggregationSpecification object, Object context);

  /**
   * This is also the kind that MtmTableOrView.addColumn creates for each new column.
   */
  Object visitMtmRDBMSColumnExpression(MtmRDBMSColumnExpression object, Object context);

  Object visitMtmAWColumnExpression(MtmAWColumnExpression object, Object context);

  Object visitMtmCompoundExpression(MtmCompoundExpression object, Object context);

  Object visitMtmLiteralExpression(MtmLiteralExpression object, Object context);

  Object visitMtmCompoundTable(MtmCompoundTable object, Object context);

  Object visitMtmSelectStatement(MtmSelectStatement object, Object context);

  Object visitMtmAWView(MtmAWView object, Object context);

  /**
   * Reached from MtmRdbmsTableOrView, whose XML tag is the one named TableOrView.
   */
  Object visitMtmRdbmsTableOrView(MtmRdbmsTableOrView object, Object context);

  Object visitMtmCustomExpression(MtmCustomExpression object, Object context);

  Object visitMtmDimensionOrderSpecification(MtmDimensionOrderSpecification object, Object context);
}
