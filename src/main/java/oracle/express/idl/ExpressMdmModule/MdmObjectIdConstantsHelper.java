/*
 * Static helpers that read and write MdmObjectIdConstants references on an OlapiStreamable, in the
 * layout shared with the other interface helpers: presence byte, NUMBER remote object pointer,
 * interface name string. SQL2Java creates an MdmObjectIdConstantsStub from those fields plus the
 * calling stub's connection, version and locale; Java2SQL emits the same fields in the same order.
 * narrow converts a generic InterfaceStub whose reported name matches into the typed stub.
 */
package oracle.express.idl.ExpressMdmModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.NUMBERHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.RpcProperties;
import oracle.express.idl.util.StringHelper;

public class MdmObjectIdConstantsHelper {
  private MdmObjectIdConstantsHelper() {
  }
  /**
   * An argument that already implements MdmObjectIdConstants is returned as is; null, unrelated
   * objects and stubs naming another interface yield null.
   */
  public static MdmObjectIdConstants narrow(Object java_obj) {
    OlapiTracer.enter("MdmObjectIdConstantsHelper.narrow");
    MdmObjectIdConstants narrow_obj = null;
    if (java_obj == null) {
            narrow_obj = null;
    } else if (java_obj instanceof MdmObjectIdConstants) {
            narrow_obj = (MdmObjectIdConstants)java_obj;
    } else if (java_obj instanceof InterfaceStub) {
        InterfaceStub stub = (InterfaceStub)java_obj;
        if (stub.getRealInterfaceName().equals("ExpressMdmModule::MdmObjectIdConstants")) {
          // The typed stub receives a clone of the source stub's RpcProperties, not the shared
          // instance.
          narrow_obj = new MdmObjectIdConstantsStub(stub.getOlapiConnection(), stub.getServerVsnnum(), stub.getRemoteObjectPointer(), stub.getRealInterfaceName(),
                (RpcProperties)stub.getRpcProperties().clone(), stub.getLocale());
        }
    }
    OlapiTracer.leave("MdmObjectIdConstantsHelper.narrow");
    return narrow_obj;
  }
  public static MdmObjectIdConstants SQL2Java(InterfaceStub localStub, OlapiStreamable _stream_82) {
    OlapiTracer.enter("MdmObjectIdConstantsHelper.SQL2Java");
    MdmObjectIdConstantsStub retval = null;
    try {
        byte _null_83 = 0x00;
        _null_83 = ByteHelper.SQL2Java(localStub, _stream_82);
        // A zero flag ends the read with a null result; any read failure is rethrown as
        // OlapiException.
        if (0 != _null_83) {
            retval = new MdmObjectIdConstantsStub(localStub.getOlapiConnection(), localStub.getServerVsnnum(), NUMBERHelper.SQL2Java(localStub, _stream_82),
                        StringHelper.SQL2Java(localStub, _stream_82), (RpcProperties)localStub.getRpcProperties().clone(), localStub.getLocale());
        }
    } catch (Exception _ex_) {
        throw new OlapiException(_ex_);
    }
    OlapiTracer.leave("MdmObjectIdConstantsHelper.SQL2Java");
    return retval;
  }
  public static void Java2SQL(InterfaceStub localStub, OlapiStreamable _stream_84, MdmObjectIdConstants entry) {
    OlapiTracer.enter("MdmObjectIdConstantsHelper.Java2SQL");
    if (null == entry) {
        ByteHelper.Java2SQL(localStub, _stream_84, (byte)0x00);
    } else {
        ByteHelper.Java2SQL(localStub, _stream_84, (byte)0x01);
        // Non-null entries must be MdmObjectIdConstantsStub instances, or this cast throws
        // ClassCastException.
        MdmObjectIdConstantsStub entry_stub = (MdmObjectIdConstantsStub)entry;
            NUMBERHelper.Java2SQL(localStub, _stream_84, entry_stub.getRemoteObjectPointer());
            StringHelper.Java2SQL(localStub, _stream_84, entry_stub.getRealInterfaceName());
    }
    OlapiTracer.leave("MdmObjectIdConstantsHelper.Java2SQL");
  }
}  // end of MdmObjectIdConstantsHelper
