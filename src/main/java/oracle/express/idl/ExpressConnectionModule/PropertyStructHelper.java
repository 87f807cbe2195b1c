/*
 * Converts one PropertyStruct to and from the stream as a presence byte, followed when present by
 * the name and then the value as wide strings.
 */
package oracle.express.idl.ExpressConnectionModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.WstringHelper;

/**
 * Marshalling helper for an AWPROPERTY structure.
 */
@SuppressWarnings("all")
public class PropertyStructHelper {

  private PropertyStructHelper() {
  }

  /**
   * Byte 0 returns null without reading further; any other byte builds a struct and reads the name
   * before the value, matching Java2SQL. Errors surface as OlapiException.
   */
  public static PropertyStruct SQL2Java(InterfaceStub func, OlapiStreamable stream) {
    OlapiTracer.enter("PropertyStructHelper.SQL2Java");
    PropertyStruct result = null;
    try {
      byte isNonNull = ByteHelper.SQL2Java(func, stream);
      switch (isNonNull) {
      case 0:
        break;
      default:
        result = new PropertyStruct();
        result.name = WstringHelper.SQL2Java(func, stream);
        result.value = WstringHelper.SQL2Java(func, stream);
      }
    } catch (Exception ex) {
      throw new OlapiException(ex);
    }
    OlapiTracer.leave("PropertyStructHelper.SQL2Java");
    return result;
  }

  /**
   * Writes 1, then name and value in that order; swapping them would exchange the two fields on
   * the reading side.
   */
  public static void Java2SQL(InterfaceStub func, OlapiStreamable stream, PropertyStruct object) {
    OlapiTracer.enter("PropertyStructHelper.Java2SQL");
    if (null == object) {
      ByteHelper.Java2SQL(func, stream, (byte) 0);
    } else {
      ByteHelper.Java2SQL(func, stream, (byte) 1);
      WstringHelper.Java2SQL(func, stream, object.name);
      WstringHelper.Java2SQL(func, stream, object.value);
    }
    OlapiTracer.leave("PropertyStructHelper.Java2SQL");
  }
}
