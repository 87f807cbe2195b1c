/*
 * Creates MTM objects bound to one metadata provider. Every create method constructs the object on
 * that provider and passes it through register. register picks an ID not yet registered, sets both
 * the internal and public ID to it, marks the object transient, and records it in the provider.
 * Callers therefore receive objects the provider can already look up by ID.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * Creates the MTM objects of a metadata provider: each new object gets an
 * ID not used before in the provider and is registered there.
 */
public class MtmObjectFactory
{
  /**
   * The provider is both the owner passed to each new object's constructor and the registry that
   * IDs are drawn from and checked against.
   */
  private final MdmMetadataProvider m_Provider;

  public MtmObjectFactory(MdmMetadataProvider provider)
  {
    m_Provider = provider;
  }

  /**
   * Shared by all create methods. It returns the same object it receives, so each caller can cast
   * it back to the concrete type it just built.
   */
  private MtmObject register(MtmObject object)
  {
    // IDs are "MTM_" followed by the provider's unique number string; if that string is "42", the
    // first candidate is MTM_42.
    String id = "MTM_" + m_Provider.getUniqueNumberString();
    // Draws a new number while the candidate is already registered. An ID clash with an existing
    // object, from this factory or elsewhere, therefore gets a fresh number instead of replacing
    // that object.
    while (null != m_Provider.getRegisteredObject(id))
    {
      id = "MTM_" + m_Provider.getUniqueNumberString();
    }
    // The internal and public IDs are set to the same string.
    object.setInternalID(id);
    object.setPublicID(id);
    // The object is marked TRANSIENT before registration, so it enters the provider as a transient
    // object.
    object.setInitialPersistenceType(BaseMetadataObject.TRANSIENT);
    // Registration comes last, after the ID and persistence type are set, so the registered object
    // already carries the ID it is filed under.
    m_Provider.registerMetadataObject(id, object);
    return object;
  }

  public MtmStoredAttributeMap createStoredAttributeMap()
  {
    // Each create method follows this pattern: build with the factory's provider, register, then
    // cast back. The cast cannot fail because register returns its argument.
    return (MtmStoredAttributeMap)register(new MtmStoredAttributeMap(m_Provider));
  }

  public MtmDerivedAttributeMap createDerivedAttributeMap()
  {
    return (MtmDerivedAttributeMap)register(new MtmDerivedAttributeMap(m_Provider));
  }

  public MtmMeasureMap createMeasureMap()
  {
    return (MtmMeasureMap)register(new MtmMeasureMap(m_Provider));
  }

  public MtmSolvedLevelHierarchyMap createSolvedLevelHierarchyMap()
  {
    return (MtmSolvedLevelHierarchyMap)register(new MtmSolvedLevelHierarchyMap(m_Provider));
  }

  public MtmUnsolvedLevelHierarchyMap createUnsolvedLevelHierarchyMap()
  {
    return (MtmUnsolvedLevelHierarchyMap)register(new MtmUnsolvedLevelHierarchyMap(m_Provider));
  }

  public MtmLevelMap createLevelMap()
  {
    return (MtmLevelMap)register(new MtmLevelMap(m_Provider));
  }

  public MtmValueLevelHierarchyMap createValueLevelHierarchyMap()
  {
    return (MtmValueLevelHierarchyMap)register(new MtmValueLevelHierarchyMap(m_Provider));
  }

  public MtmPrimaryDimensionMap createPrimaryDimensionMap()
  {
    return (MtmPrimaryDimensionMap)register(new MtmPrimaryDimensionMap(m_Provider));
  }

  public MtmSolvedCube createSolvedCube()
  {
    return (MtmSolvedCube)register(new MtmSolvedCube(m_Provider));
  }

  public MtmUnsolvedCube createUnsolvedCube()
  {
    return (MtmUnsolvedCube)register(new MtmUnsolvedCube(m_Provider));
  }

  public MtmPartitionedCube createPartitionedCube()
  {
    return (MtmPartitionedCube)register(new MtmPartitionedCube(m_Provider));
  }

  public MtmUnsolvedCubeDimensionality createUnsolvedCubeDimensionality()
  {
    return (MtmUnsolvedCubeDimensionality)register(new MtmUnsolvedCubeDimensionality(m_Provider));
  }

  public MtmSolvedETCubeDimensionality createSolvedETCubeDimensionality()
  {
    return (MtmSolvedETCubeDimensionality)register(new MtmSolvedETCubeDimensionality(m_Provider));
  }

  public MtmSolvedGroupingSetCubeDimensionality createSolvedGroupingSetCubeDimensionality()
  {
    return (MtmSolvedGroupingSetCubeDimensionality)register(new MtmSolvedGroupingSetCubeDimensionality(m_Provider));
  }

  public MtmSolvedRollupCubeDimensionality createSolvedRollupCubeDimensionality()
  {
    return (MtmSolvedRollupCubeDimensionality)register(new MtmSolvedRollupCubeDimensionality(m_Provider));
  }

  public MtmNoAggregationStep createNoAggregationStep()
  {
    return (MtmNoAggregationStep)register(new MtmNoAggregationStep(m_Provider));
  }

  public MtmSimpleAggregationStep createSimpleAggregationStep()
  {
    return (MtmSimpleAggregationStep)register(new MtmSimpleAggregationStep(m_Provider));
  }

  public MtmWeightedAverageAggregationStep createWeightedAverageAggregationStep()
  {
    return (MtmWeightedAverageAggregationStep)register(new MtmWeightedAverageAggregationStep(m_Provider));
  }

  public MtmFirstLastAggregationStep createFirstLastAggregationStep()
  {
    return (MtmFirstLastAggregationStep)register(new MtmFirstLastAggregationStep(m_Provider));
  }

  public MtmAggregationSpecification createAggregationSpecification()
  {
    return (MtmAggregationSpecification)register(new MtmAggregationSpecification(m_Provider));
  }

  public MtmRDBMSColumnExpression createRDBMSColumnExpression()
  {
    return (MtmRDBMSColumnExpression)register(new MtmRDBMSColumnExpression(m_Provider));
  }

  public MtmAWColumnExpression createAWColumnExpression()
  {
    return (MtmAWColumnExpression)register(new MtmAWColumnExpression(m_Provider));
  }

  public MtmCompoundExpression createCompoundExpression()
  {
    return (MtmCompoundExpression)register(new MtmCompoundExpression(m_Provider));
  }

  public MtmLiteralExpression createLiteralExpression()
  {
    return (MtmLiteralExpression)register(new MtmLiteralExpression(m_Provider));
  }

  public MtmCompoundTable createCompoundTable()
  {
    return (MtmCompoundTable)register(new MtmCompoundTable(m_Provider));
  }

  public MtmSelectStatement createSelectStatement()
  {
    return (MtmSelectStatement)register(new MtmSelectStatement(m_Provider));
  }

  public MtmAWView createAWView()
  {
    return (MtmAWView)register(new MtmAWView(m_Provider));
  }

  public MtmRdbmsTableOrView createRdbmsTableOrView()
  {
    return (MtmRdbmsTableOrView)register(new MtmRdbmsTableOrView(m_Provider));
  }

  public MtmCustomExpression createCustomExpression()
  {
    return (MtmCustomExpression)register(new MtmCustomExpression(m_Provider));
  }

  public MtmDimensionOrderSpecification createDimensionOrderSpecification()
  {
    return (MtmDimensionOrderSpecification)register(new MtmDimensionOrderSpecification(m_Provider));
  }
}
