/*
 * Represents two fixed error type codes, 0 and 1, as shared instances convertible to and from
 * their int form; from_int(1) returns NULL_STATUS, and any value other than 0 or 1 throws an
 * OlapiException tagged BAD_PARAM. The members name table is indexed by the code.
 */
package oracle.express.idl.ExpressModule;

import java.io.Serializable;

import oracle.express.idl.util.OlapiException;

public class ErrorTypeEnum
  implements Serializable
{
  public final static int _GENERIC = 0;
  public final static int _NULL_STATUS = 1;

  public final static ErrorTypeEnum GENERIC = new ErrorTypeEnum (0);
  public final static ErrorTypeEnum NULL_STATUS = new ErrorTypeEnum (1);

  public int value () {
    return __value;
  }

  public static ErrorTypeEnum from_int (int value) {
    switch (value) {
    case 0: return GENERIC;
    case 1: return NULL_STATUS;
    default: throw new OlapiException ("BAD_PARAM", 
		     "Enum out of range: [0..1] : " + value);
    }}

  public String toString() {
    return members[__value];
  }

  protected ErrorTypeEnum (int value) {
    __value = value;
  }

  private int __value;
  private static final String[] members = {
    "GENERIC", "NULL_STATUS"
  };
}
