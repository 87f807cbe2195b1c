/*
 * Converts a RemoteAuthenticationException to and from a single presence byte on an
 * OlapiStreamable, so only whether an exception exists crosses the wire, never a message or cause.
 * Both methods are static and stateless, and each wraps its work in OlapiTracer.enter and leave.
 */
package oracle.express.idl.ExpressConnectionModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

public class RemoteAuthenticationExceptionHelper {
  private RemoteAuthenticationExceptionHelper() {
  }
  /**
   * Any nonzero byte yields a new, empty exception and zero yields null; a failure while reading
   * is rethrown wrapped in OlapiException.
   */
  public static RemoteAuthenticationException SQL2Java(InterfaceStub localStub, OlapiStreamable _stream_10) {
    OlapiTracer.enter("RemoteAuthenticationExceptionHelper.SQL2Java");
    RemoteAuthenticationException retval = null;
    try {
        byte _flag_11 = 0x00;
        _flag_11 = ByteHelper.SQL2Java(localStub, _stream_10);
        if (0x00 != _flag_11) {
            retval = new RemoteAuthenticationException();
        }
    } catch (Exception _ex_) {
        throw new OlapiException(_ex_);
    }
    OlapiTracer.leave("RemoteAuthenticationExceptionHelper.SQL2Java");
    return retval;
  }
  /**
   * Writes 0x00 for null and 0x01 otherwise; nothing from rAuth itself is written.
   */
  public static void Java2SQL(InterfaceStub localStub, OlapiStreamable _stream_12, RemoteAuthenticationException rAuth) {
    OlapiTracer.enter("RemoteAuthenticationExceptionHelper.Java2SQL");
    if (null == rAuth) {
        ByteHelper.Java2SQL(localStub, _stream_12, (byte)0x00);
    } else {
        ByteHelper.Java2SQL(localStub, _stream_12, (byte)0x01);
    }
    OlapiTracer.leave("RemoteAuthenticationExceptionHelper.Java2SQL");
  }
}  // end of RemoteAuthenticationExceptionHelper
