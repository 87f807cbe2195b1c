/*
 * Serializable record describing a join: an id, three short index fields, a ComparisonRuleEnum and
 * a visible flag. JoinDefinitionStructHelper streams these fields in declaration order. The
 * all-arguments constructor takes them in the same order.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

public class JoinDefinitionStruct implements java.io.Serializable
{
  public String id;
  public short baseIndex;
  public short joineeIndex;
  public short comparisonIndex;
  /**
   * Stays null after the no-argument constructor until it is assigned.
   */
  public ComparisonRuleEnum comparisonRule;
  public boolean visible;

  public JoinDefinitionStruct() 
  {
  } // ctor

  public JoinDefinitionStruct (String _id, short _baseIndex, short _joineeIndex, short _comparisonIndex, 
    ComparisonRuleEnum _comparisonRule, boolean _visible)
  {
    id = _id;
    baseIndex = _baseIndex;
    joineeIndex = _joineeIndex;
    comparisonIndex = _comparisonIndex;
    comparisonRule = _comparisonRule;
    visible = _visible;
  } // ctor

} // class JoinDefinitionStruct
