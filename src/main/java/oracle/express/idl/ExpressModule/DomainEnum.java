/*
 * Represents fifteen fixed domain codes, numbered 0 to 14, each as one shared instance that
 * converts to and from its int code. from_int maps a code to its constant and rejects anything
 * outside 0..14, value() returns the code, and toString looks the code up in the members table.
 * The int constants, the instances, the switch and the name table all use the same numbering, so a
 * new code has to be added to all four in step.
 */
package oracle.express.idl.ExpressModule;

import java.io.Serializable;

import oracle.express.idl.util.OlapiException;

public class DomainEnum
  implements Serializable
{
  /**
   * Int forms of the codes, usable as switch labels; each equals value() of the instance with the
   * same name minus the underscore.
   */
  public final static int _ENG = 0;
  public final static int _MDP = 1;
  public final static int _OES = 2;
  public final static int _ECM = 3;
  public final static int _DPR = 4;
  public final static int _TRN = 5;
  public final static int _DEF = 6;
  public final static int _CUR = 7;
  public final static int _SPL = 8;
  public final static int _CTL = 9;
  public final static int _INI = 10;
  public final static int _SCO = 11;
  public final static int _ITR = 12;
  public final static int _SEL = 13;
  public final static int _EXP = 14;

  public final static DomainEnum ENG = new DomainEnum (0);
  public final static DomainEnum MDP = new DomainEnum (1);
  public final static DomainEnum OES = new DomainEnum (2);
  public final static DomainEnum ECM = new DomainEnum (3);
  public final static DomainEnum DPR = new DomainEnum (4);
  public final static DomainEnum TRN = new DomainEnum (5);
  public final static DomainEnum DEF = new DomainEnum (6);
  public final static DomainEnum CUR = new DomainEnum (7);
  public final static DomainEnum SPL = new DomainEnum (8);
  public final static DomainEnum CTL = new DomainEnum (9);
  public final static DomainEnum INI = new DomainEnum (10);
  public final static DomainEnum SCO = new DomainEnum (11);
  public final static DomainEnum ITR = new DomainEnum (12);
  public final static DomainEnum SEL = new DomainEnum (13);
  public final static DomainEnum EXP = new DomainEnum (14);

  public int value () {
    return __value;
  }

  /**
   * Always returns one of the shared constants and never a new object, so decoded values can be
   * compared with == against them; for example from_int(7) returns CUR, while from_int(15) or
   * from_int(-1) throws.
   */
  public static DomainEnum from_int (int value) {
    switch (value) {
    case 0: return ENG;
    case 1: return MDP;
    case 2: return OES;
    case 3: return ECM;
    case 4: return DPR;
    case 5: return TRN;
    case 6: return DEF;
    case 7: return CUR;
    case 8: return SPL;
    case 9: return CTL;
    case 10: return INI;
    case 11: return SCO;
    case 12: return ITR;
    case 13: return SEL;
    case 14: return EXP;
    default: throw new OlapiException ("BAD_PARAM",
		     "Enum out of range: [0..14] : " + value);
    }}

  public String toString() {
    return members[__value];
  }

  protected DomainEnum (int value) {
    __value = value;
  }

  private int __value;
  /**
   * Indexed by the code, so the order must follow 0..14; code 3 gives ECM.
   */
  private static final String[] members = {
    "ENG", "MDP", "OES", "ECM", "DPR", "TRN", "DEF", "CUR", "SPL", "CTL", "INI", "SCO", "ITR", "SEL", "EXP"
  };
}
