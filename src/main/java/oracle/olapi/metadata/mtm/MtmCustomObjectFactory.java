package oracle.olapi.metadata.mtm;

import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * Factory Class for creating MTM Custom Objects
 */
public class MtmCustomObjectFactory
{

  /**
   * All objects are created through this provider's MtmObjectFactory, which is looked up again on
   * each call.
   */
  private MdmMetadataProvider _metadataProvider = null;

  /////////////////////////////////////////////////////////////////////////////
  // Constructors
  /////////////////////////////////////////////////////////////////////////////

  public MtmCustomObjectFactory(MdmMetadataProvider provider)
  {
    _metadataProvider = provider;
  }


  /////////////////////////////////////////////////////////////////////////////
  // Public Methods
  /////////////////////////////////////////////////////////////////////////////

  /**
   * Get the default MTM datatype of the given object.  Generally, it is better to use
   * MtmDataTypeConverter to get the actual MTM datatype of an object instead of the
   * default data type, the two can be different depending on the context.  The default
   * mtm datatype is the data type used internally by MTM when the context of an object
   * cannot be established (i.e. a measure, or an attribute with no source map data type)
   * @param fundObject FundamentalMetadataObject
   * @return MtmDataType
   * @see MtmDataTypeConverter
   */
  public MtmDataType getDefaultMtmDataType(MetadataObject fundObject)
  {
    // The argument must be a FundamentalMetadataObject, or the cast throws ClassCastException.
    return _metadataProvider.getMtmDataTypeConverter().getMtmDataType((FundamentalMetadataObject) fundObject);
  }

  /**
   * Set the default MTM datatype of the given object.  Generally, it is better to use
   * MtmDataTypeConverter to get the actual MTM datatype of an object instead of the
   * default data type, the two can be different depending on the context.  The default
   * mtm datatype is the data type used internally by MTM when the context of an object
   * cannot be established (i.e. a measure, or an attribute with no source map data type)
   * @param fundObject FundamentalMetadataObject
   * @param type MtmDataType
   * @see MtmDataTypeConverter
   */
  public void setDefaultMtmDataType(MetadataObject fundObject, MtmDataType type)
  {
    _metadataProvider.getMtmDataTypeConverter().setMtmDataType((FundamentalMetadataObject) fundObject, type);
  }
  /**
   * Create a Custom Gest Expression. The fundObjecDataType object is used to define
   * type of returned value.
   * @param expressionString String
   * @param fundObjectForDataType MetadataObject
   * @return MtmCustomExpression
   */
  public MtmCustomExpression createCustomExpression(
      String expressionString, MetadataObject fundObjectForDataType)
  {
    MtmDataType dt =  null;
    // A null object gives an expression with no data type. A non-fundamental object, or one for
    // which the converter returns no type, throws MtmInvalidMetadataException.
    if (fundObjectForDataType == null) {
      // The cast picks the overload that takes an MtmDataType, which leaves the data type unset
      // when it is null.
      return createCustomExpression(expressionString, (MtmDataType)null);
    } else if (fundObjectForDataType instanceof FundamentalMetadataObject) {
      dt = _metadataProvider.getMtmDataTypeConverter().getMtmDataType(
            (FundamentalMetadataObject) fundObjectForDataType);
    } else
      throw new MtmInvalidMetadataException();

    if (dt != null)
      return createCustomExpression(expressionString, dt);
    else
      throw new MtmInvalidMetadataException();
  }

  /**
   * Create a Custom Gest Expression.
   * @param expressionString String
   * @param dataType MtmDataType
   * @return MtmCustomExpression
   */
  public MtmCustomExpression createCustomExpression(
      String expressionString, MtmDataType dataType)
  {
    MtmCustomExpression result = getMtmObjectFactory().createCustomExpression();
    result.setExpressionString(expressionString);
    // A null data type leaves the expression's type unset instead of setting it to null.
    if(dataType != null) {
      result.setDataType(dataType);
    }

    return result;
  }

  /**
   * Method will be used to create upSolved cube dimensionalities (used for defining MtmUnsolvedCube)
   * @param mdmHier Mdm hierarchy used for dimension map
   * @param primaryCtm primary ctm
   * @param secondaryCtm secondary ctm
   * @return unsolved cube dimensionality
   */

  public MtmUnsolvedCubeDimensionality createUnsolvedCubeDimensionality(MdmHierarchy mdmHier,
    MtmExpression primaryCtm, MtmExpression secondaryCtm)
  {
    MtmUnsolvedCubeDimensionality cubeDim = getMtmObjectFactory().createUnsolvedCubeDimensionality();

    cubeDim.setDimensionExpression(secondaryCtm);
    cubeDim.setDimensionExpression(primaryCtm);

    // The hierarchy's source map must be an MtmDimensionMap, or the cast fails.
    cubeDim.setDimensionMap((MtmDimensionMap)mdmHier.getSourceMap());
    return cubeDim;
  }

  /**
   * Method will be used to create downSolved cube dimensionalities (used for defining MtmSolvedCube)
   * @param mdmHier Mdm hierarchy used for dimension map
   * @param levelExpression levelExpression
   * @param valueExpression valueExpression
   * @return solved ET cube dimensionality
   */
  public MtmSolvedETCubeDimensionality createSolvedETCubeDimensionality(MdmHierarchy mdmHier,
    MtmValueExpression levelExpression, MtmValueExpression valueExpression)
  {
    MtmSolvedETCubeDimensionality cubeDim = getMtmObjectFactory().createSolvedETCubeDimensionality();
    cubeDim.setLevelExpression(levelExpression);
    cubeDim.setValueExpression(valueExpression);
    cubeDim.setDimensionMap((MtmDimensionMap)mdmHier.getSourceMap());
    return cubeDim;
  }

  /**
   * Method will be used to create downSolved (rollup type) cube dimensionalities (used for defining MtmSolvedCube)
   * @param mdmHier Mdm hierarchy used for dimension map
   * @param groupingIDExpression groupingIDExpression
   * @param levelAttributeExpressionArray array of levelAttributeExpressions
   * @return solved rollup cube dimensionality
   */
  public MtmSolvedRollupCubeDimensionality createSolvedRollupCubeDimensionality(MdmHierarchy mdmHier,
    MtmValueExpression groupingIDExpression, MtmExpression[] levelAttributeExpressionArray)
  {
    MtmSolvedRollupCubeDimensionality cubeDim = getMtmObjectFactory().createSolvedRollupCubeDimensionality();
    cubeDim.setGroupingIDExpression(groupingIDExpression);
    // Level expressions are added in array order. An empty array adds none, and a null array
    // throws NullPointerException.
    for (int i=0; i<levelAttributeExpressionArray.length; i++)
      cubeDim.addLevelExpression(levelAttributeExpressionArray[i]);
    cubeDim.setDimensionMap((MtmDimensionMap)mdmHier.getSourceMap());
    return cubeDim;
  }

  /**
   * Method will be used to create downSolved (grouping set type) cube dimensionalities (used for defining MtmSolvedCube)
   * @param mdmHier Mdm hierarchy used for dimension map
   * @param groupingIDExpression groupingIDExpression
   * @param levelAttributeExpressionArray array of levelAttributeExpressions
   * @return solved grouping set cube dimensionality
   */
  public MtmSolvedGroupingSetCubeDimensionality createSolvedGroupingSetCubeDimensionality(MdmHierarchy mdmHier,
    MtmValueExpression groupingIDExpression, MtmExpression[] levelAttributeExpressionArray)
  {
    MtmSolvedGroupingSetCubeDimensionality cubeDim = getMtmObjectFactory().createSolvedGroupingSetCubeDimensionality();
    cubeDim.setGroupingIDExpression(groupingIDExpression);
    for (int i=0; i<levelAttributeExpressionArray.length; i++)
      cubeDim.addLevelExpression(levelAttributeExpressionArray[i]);
    cubeDim.setDimensionMap((MtmDimensionMap)mdmHier.getSourceMap());
    return cubeDim;
  }

  /**
   * Create Simple Aggregation step for given aggregation function
   * @param dim the hierarchy
   * @param function the aggregation function
   * @param weightCtm the weight ctm; when null a constant weight of 1 is used
   * @return simple aggregation step
   */
  public MtmAggregationStep createSimpleAggregationStep(MdmHierarchy dim, String function, MtmValueExpression weightCtm)
  {
    // A null weight becomes the custom expression "1", typed as the fundamental provider's short
    // data type, so the step always has a weight. For example, createSumAggregationStep passes
    // null and gets function "SUM" with weight "1".
    if (weightCtm == null)
      weightCtm = createCustomExpression("1", getMdmMetadataProvider().getDataProvider().getFundamentalMetadataProvider().getShortDataType());
    MtmSimpleAggregationStep step = getMtmObjectFactory().createSimpleAggregationStep();
    step.addDimensionMap((MtmDimensionMap) dim.getSourceMap());
    step.setFunction(function);
    step.setWeight(weightCtm);
    return step;
  }

  /**
   * Create First or Last aggregation step
   * @param dim the hierarchy
   * @param aggregationType type of the aggregation, 0 for first or 1 for last
   * @param isHierarchical determine whether aggregation should be hierarchical or not.
   *
   * @return first or last aggregation step
   */
  MtmAggregationStep createFirstLastAggregationStep(MdmHierarchy dim,
    int aggregationType, boolean isHierarchical)
  {
    // Package-private. Callers use createFirstAggregationStep or createLastAggregationStep, which
    // fix aggregationType to 0 or 1.
    MtmFirstLastAggregationStep step = getMtmObjectFactory().createFirstLastAggregationStep();
    step.addDimensionMap((MtmDimensionMap) dim.getSourceMap());
    step.setAggregationType(aggregationType);
    step.setIsHierarchical(isHierarchical);
    return step;
  }

  /**
   * Create First aggregation step
   * @param dim the dimension
   * @param isHierarchical boolean
   * @return MtmAggregationStep
   */
  public MtmAggregationStep createFirstAggregationStep(MdmHierarchy dim, boolean isHierarchical)
  {
    // 0 selects first aggregation, as documented on createFirstLastAggregationStep.
    return createFirstLastAggregationStep(dim, 0, isHierarchical);
  }
  /**
   * Create Last aggregation step
   * @param dim the dimension
   * @param isHierarchical boolean
   * @return MtmAggregationStep
   */
  public MtmAggregationStep createLastAggregationStep(MdmHierarchy dim, boolean isHierarchical)
  {
    // 1 selects last aggregation.
    return createFirstLastAggregationStep(dim, 1, isHierarchical);
  }

  /**
   * Create Weighted Average aggregation step
   * @param dim the hierarchy
   * @param weightExpression weight expression
   * @param isHierarchical whether dimension is a part of a hierarchy
   * @return MtmAggregationStep
   */
  public MtmAggregationStep createWeightedAverageAggregationStep(MdmHierarchy dim,
    MtmValueExpression weightExpression, boolean isHierarchical)
  {
    MtmWeightedAverageAggregationStep step = getMtmObjectFactory().createWeightedAverageAggregationStep();
    step.addDimensionMap((MtmDimensionMap) dim.getSourceMap());
    step.setWeight(weightExpression);
    step.setIsHierarchical(isHierarchical);
    return step;
  }

  /**
   *  Create No aggregation step object
   * @return MtmAggregationStep
   */
  public MtmAggregationStep createNoAggregationStep(MdmHierarchy dim)
  {
    MtmNoAggregationStep step = getMtmObjectFactory().createNoAggregationStep();
    step.addDimensionMap((MtmDimensionMap) dim.getSourceMap());
    return step;
  }

  /**
   * Create Sum aggregation step object
   * @return MtmAggregationStep
   */
  public MtmAggregationStep createSumAggregationStep(MdmHierarchy dim)
  {
    // Passing null makes createSimpleAggregationStep supply the constant weight "1".
    return createSimpleAggregationStep(dim, "SUM", null);
  }

  /**
   * Create Default aggregation step object
   * @return MtmAggregationStep
   */
  public MtmAggregationStep createDefaultAggregationStep(MdmHierarchy dim)
  {
    // The default step is a SUM step with weight "1".
    return createSumAggregationStep(dim);
  }

  ///////////////////////////////////////////////////////////////////////
  /////////////////////////////// Cubes /////////////////////////////////

  /**
   * Create unsolved cube object.
   * @param partitionedCube MtmPartitionedCube
   * @param table MtmTableOrView
   * @param form String
   * @return MtmUnsolvedCube
   */
  public MtmUnsolvedCube createUnsolvedCube(
      MtmPartitionedCube partitionedCube,
      MtmTabularSource table, String form)
  {
    // The unsolved cube is added to the partitioned cube and given a fresh aggregation
    // specification. The solved cube below gets neither a form nor a specification.
    MtmUnsolvedCube cube = getMtmObjectFactory().createUnsolvedCube();
    cube.setTable(table);
    cube.setAggregationForm(form);
    partitionedCube.addBaseCube(cube);
    MtmAggregationSpecification solveSpec = getMtmObjectFactory().createAggregationSpecification();
    cube.setSolveSpecification(solveSpec);
    return cube;
  }


  /**
   * Create solved cube object.
   * @param mtmCube MtmPartitionedCube
   * @param mtmTable MtmTableOrView
   * @return MtmSolvedCube
   */
  public MtmSolvedCube createSolvedCube(MtmPartitionedCube mtmCube,
      MtmTabularSource mtmTable)
  {
    MtmSolvedCube baseCube = getMtmObjectFactory().createSolvedCube();
    baseCube.setTable(mtmTable);
    // Adding the base cube to the partitioned cube is what lets the copy visitor later reach the
    // partitioned cube's measure maps through getPartitionedCube.
    mtmCube.addBaseCube(baseCube);
    return baseCube;
  }

  public MtmPartitionedCube createPartitionedCube(String name)
  {
    MtmPartitionedCube cube = getMtmObjectFactory().createPartitionedCube();
    cube.setCubeNAME(name);
    cube.setName(name);
    return cube;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Private Methods
  /////////////////////////////////////////////////////////////////////////////

  private MdmMetadataProvider getMdmMetadataProvider()
  {
    return _metadataProvider;
  }

  private MtmObjectFactory getMtmObjectFactory()
  {
    // Looked up on each call rather than stored, so it always reflects the provider's current
    // factory.
    MdmMetadataProvider mdmMP = getMdmMetadataProvider();
    MtmObjectFactory mtmFactory = mdmMP.getMtmObjectFactory();
    return mtmFactory;
  }

}
