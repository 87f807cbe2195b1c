package oracle.olap.awm.dataobject.modeler;

import oracle.AWXML.AggregationDefinition;
import oracle.AWXML.AggregationSolve;
import oracle.AWXML.Cube;
import oracle.AWXML.SolveGroup;

/**
 * DataObject for the aggregation of a 10g cube: either the cube's default
 * aggregation definition, or a calculation plan step that aggregates a cube
 * ({@link oracle.AWXML.AggregationSolve}) by one.
 */
public class AggregateDO extends SolveDO
{
  private AggregationDefinition m_definition;

  public AggregateDO()
  {
    super();
  }

  public AggregateDO(AggregationDefinition definition)
  {
    super();
    m_definition = definition;
    if (definition != null)
      setName(definition.getName());
  }

  public AggregationDefinition getAggregationDefinition()
  {
    // When no definition was given, it is taken once from the step this object wraps.
    if (m_definition == null && getBaseObject() instanceof AggregationSolve)
      m_definition = ((AggregationSolve) getBaseObject()).getAggregationDefinition();
    return m_definition;
  }

  /** Makes an aggregation step in the calculation plan. */
  public void createAggregationSolve(SolveGroup plan)
  {
    createSolve(plan, new AggregationSolve());
  }

  /**
   * Makes the definition the cube's default aggregation; when updating, the cube
   * is sent to its AW with its next update.
   */
  public void createDO(CubeDO cubeDO, boolean update)
  {
    Cube cube = cubeDO.getModelObject();
    // A new definition is made on the cube only when none was given and the step holds none.
    if (getAggregationDefinition() == null)
      m_definition = cube.createAggregationDefinition();
    cube.setDefaultAggregationDefinition(m_definition);
    // The step and the cube's default then hold the same definition.
    if (getBaseObject() instanceof AggregationSolve)
      ((AggregationSolve) getBaseObject()).setAggregationDefinition(m_definition);
    if (update)
      cubeDO.createModelObject();
  }

  public void setOwnerCubeDO(CubeDO cubeDO)
  {
    super.setOwnerCubeDO(cubeDO);
    // Linking to an owner cube ties the step's definition to the cube without queuing the cube for
    // update.
    if (cubeDO != null && getBaseObject() instanceof AggregationSolve)
      createDO(cubeDO, false);
  }
}
