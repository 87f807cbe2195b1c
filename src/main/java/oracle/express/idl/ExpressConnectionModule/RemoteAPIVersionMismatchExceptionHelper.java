/*
 * Marshals RemoteAPIVersionMismatchException as a single presence byte, since the exception has no
 * fields to send.
 */
package oracle.express.idl.ExpressConnectionModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * Marshalling helper for RemoteAPIVersionMismatchException.
 */
@SuppressWarnings("all")
public class RemoteAPIVersionMismatchExceptionHelper {

  private RemoteAPIVersionMismatchExceptionHelper() {
  }

  /**
   * Byte 0 gives null, and any other value gives a fresh exception with no message. Nothing else
   * is read, so the stream stays just past the byte.
   */
  public static RemoteAPIVersionMismatchException SQL2Java(InterfaceStub func, OlapiStreamable stream) {
    OlapiTracer.enter("RemoteAPIVersionMismatchExceptionHelper.SQL2Java");
    RemoteAPIVersionMismatchException result = null;
    try {
      byte isNonNull = ByteHelper.SQL2Java(func, stream);
      switch (isNonNull) {
      case 0:
        break;
      default:
        result = new RemoteAPIVersionMismatchException();
      }
    } catch (Exception ex) {
      throw new OlapiException(ex);
    }
    OlapiTracer.leave("RemoteAPIVersionMismatchExceptionHelper.SQL2Java");
    return result;
  }

  /**
   * Writes 0 for null and 1 for any instance; nothing else, such as a message or stack trace, is
   * sent.
   */
  public static void Java2SQL(InterfaceStub func, OlapiStreamable stream, RemoteAPIVersionMismatchException object) {
    OlapiTracer.enter("RemoteAPIVersionMismatchExceptionHelper.Java2SQL");
    if (null == object) {
      ByteHelper.Java2SQL(func, stream, (byte) 0);
    } else {
      ByteHelper.Java2SQL(func, stream, (byte) 1);
    }
    OlapiTracer.leave("RemoteAPIVersionMismatchExceptionHelper.Java2SQL");
  }
}
