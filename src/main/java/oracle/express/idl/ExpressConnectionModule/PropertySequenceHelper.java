/*
 * Marshals PropertyStruct arrays as a presence byte, an int count and then each element through
 * PropertyStructHelper, with reading and writing in the same order.
 */
package oracle.express.idl.ExpressConnectionModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * Marshalling helper for a set of AWPROPERTY structures.
 */
@SuppressWarnings("all")
public class PropertySequenceHelper {

  private PropertySequenceHelper() {
  }

  /**
   * Byte 0 yields null, which differs from an empty array (byte 1, count 0). The count sizes the
   * array directly, so a negative count raises an exception that is rethrown as OlapiException.
   */
  public static PropertyStruct[] SQL2Java(InterfaceStub func, OlapiStreamable stream) {
    OlapiTracer.enter("PropertySequenceHelper.SQL2Java");
    PropertyStruct[] result = null;
    try {
      byte isNonNull = ByteHelper.SQL2Java(func, stream);
      switch (isNonNull) {
      case 0:
        break;
      default:
        result = new PropertyStruct[IntegerHelper.SQL2Java(func, stream)];
        for (int i = 0; i < result.length; i++) {
          result[i] = PropertyStructHelper.SQL2Java(func, stream);
        }
      }
    } catch (Exception ex) {
      throw new OlapiException(ex);
    }
    OlapiTracer.leave("PropertySequenceHelper.SQL2Java");
    return result;
  }

  /**
   * Null elements are allowed: PropertyStructHelper writes a 0 byte for each, so they read back as
   * null.
   */
  public static void Java2SQL(InterfaceStub func, OlapiStreamable stream, PropertyStruct[] object) {
    OlapiTracer.enter("PropertySequenceHelper.Java2SQL");
    if (null == object) {
      ByteHelper.Java2SQL(func, stream, (byte) 0);
    } else {
      ByteHelper.Java2SQL(func, stream, (byte) 1);
      IntegerHelper.Java2SQL(func, stream, object.length);
      for (int i = 0; i < object.length; i++) {
        PropertyStructHelper.Java2SQL(func, stream, object[i]);
      }
    }
    OlapiTracer.leave("PropertySequenceHelper.Java2SQL");
  }
}
