/*
 * Represents six fixed error class codes, 0 to 5, each as one shared instance that converts to and
 * from its int code. from_int hands back the shared constant for a code and throws for any other
 * number, and toString names a code through the members table, whose order must follow the
 * numbering.
 */
package oracle.express.idl.ExpressModule;

import java.io.Serializable;

import oracle.express.idl.util.OlapiException;

public class ErrorClassEnum
  implements Serializable
{
  public final static int _OLAPI = 0;
  public final static int _CORBA_SYSTEM = 1;
  public final static int _UNKNOWN_ERROR = 2;
  public final static int _EXPRESS_FAILURE = 3;
  public final static int _EXPRESS_FATAL = 4;
  public final static int _EXPRESS_TERMINATE = 5;

  public final static ErrorClassEnum OLAPI = new ErrorClassEnum (0);
  public final static ErrorClassEnum CORBA_SYSTEM = new ErrorClassEnum (1);
  public final static ErrorClassEnum UNKNOWN_ERROR = new ErrorClassEnum (2);
  public final static ErrorClassEnum EXPRESS_FAILURE = new ErrorClassEnum (3);
  public final static ErrorClassEnum EXPRESS_FATAL = new ErrorClassEnum (4);
  public final static ErrorClassEnum EXPRESS_TERMINATE = new ErrorClassEnum (5);

  public int value () {
    return __value;
  }

  /**
   * For example from_int(4) returns EXPRESS_FATAL, and from_int(6) throws an OlapiException tagged
   * BAD_PARAM.
   */
  public static ErrorClassEnum from_int (int value) {
    switch (value) {
    case 0: return OLAPI;
    case 1: return CORBA_SYSTEM;
    case 2: return UNKNOWN_ERROR;
    case 3: return EXPRESS_FAILURE;
    case 4: return EXPRESS_FATAL;
    case 5: return EXPRESS_TERMINATE;
    default: throw new OlapiException ("BAD_PARAM", 
		     "Enum out of range: [0..5] : " + value);
    }}

  public String toString() {
    return members[__value];
  }

  protected ErrorClassEnum (int value) {
    __value = value;
  }

  private int __value;
  private static final String[] members = {
    "OLAPI", "CORBA_SYSTEM", "UNKNOWN_ERROR", "EXPRESS_FAILURE", "EXPRESS_FATAL", "EXPRESS_TERMINATE"
  };
}
