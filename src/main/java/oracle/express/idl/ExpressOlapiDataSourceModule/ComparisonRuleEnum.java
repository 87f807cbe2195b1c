/*
 * Maps the four join comparison rules to their integers 0 to 3 and back. The int constants and the
 * object constants share the same numbers.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import java.io.Serializable;

import oracle.express.idl.util.OlapiException;

/**
 * How a join compares the joined source with the comparison source.
 */
public class ComparisonRuleEnum
  implements Serializable
{
  public final static int _SELECT = 0;
  public final static int _ASCENDING = 1;
  public final static int _DESCENDING = 2;
  public final static int _REMOVE = 3;

  public final static ComparisonRuleEnum SELECT = new ComparisonRuleEnum (0);
  public final static ComparisonRuleEnum ASCENDING = new ComparisonRuleEnum (1);
  public final static ComparisonRuleEnum DESCENDING = new ComparisonRuleEnum (2);
  public final static ComparisonRuleEnum REMOVE = new ComparisonRuleEnum (3);

  public int value () {
    return __value;
  }

  /**
   * Returns the shared constant for 0 to 3, so a rule read from a number is the same object as
   * SELECT or the matching constant. Any other value throws OlapiException with BAD_PARAM.
   */
  public static ComparisonRuleEnum from_int (int value) {
    switch (value) {
    case 0: return SELECT;
    case 1: return ASCENDING;
    case 2: return DESCENDING;
    case 3: return REMOVE;
    default: throw new OlapiException ("BAD_PARAM",
                     "Enum out of range: [0..3] : " + value);
    }}

  public String toString() {
    // The value indexes members directly, so the names array must stay in the order of the integer
    // constants.
    return members[__value];
  }

  protected ComparisonRuleEnum (int value) {
    __value = value;
  }

  private int __value;
  private static final String[] members = {
    "SELECT", "ASCENDING", "DESCENDING", "REMOVE"
  };
}
