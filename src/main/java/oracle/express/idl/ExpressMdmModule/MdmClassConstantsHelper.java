/*
 * Static conversion helpers for MdmClassConstants references, using the same wire layout as the
 * other interface helpers: a presence byte, then a NUMBER remote object pointer, then the
 * interface name string. SQL2Java builds an MdmClassConstantsStub from those fields with the
 * calling stub's connection, version and locale, and Java2SQL writes them back in that order.
 * narrow adapts a generic InterfaceStub whose reported name matches.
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

public class MdmClassConstantsHelper {
  private MdmClassConstantsHelper() {
  }
  /**
   * Objects already implementing MdmClassConstants come back unchanged; null, unrelated objects
   * and stubs for other interfaces give null.
   */
  public static MdmClassConstants narrow(Object java_obj) {
    OlapiTracer.enter("MdmClassConstantsHelper.narrow");
    MdmClassConstants narrow_obj = null;
    if (java_obj == null) {
            narrow_obj = null;
    } else if (java_obj instanceof MdmClassConstants) {
            narrow_obj = (MdmClassConstants)java_obj;
    } else if (java_obj instanceof InterfaceStub) {
        InterfaceStub stub = (InterfaceStub)java_obj;
        if (stub.getRealInterfaceName().equals("ExpressMdmModule::MdmClassConstants")) {
          // Each new stub gets a clone of the source's RpcProperties rather than the same
          // instance.
          narrow_obj = new MdmClassConstantsStub(stub.getOlapiConnection(), stub.getServerVsnnum(), stub.getRemoteObjectPointer(), stub.getRealInterfaceName(),
                (RpcProperties)stub.getRpcProperties().clone(), stub.getLocale());
        }
    }
    OlapiTracer.leave("MdmClassConstantsHelper.narrow");
    return narrow_obj;
  }
  public static MdmClassConstants SQL2Java(InterfaceStub localStub, OlapiStreamable _stream_40) {
    OlapiTracer.enter("MdmClassConstantsHelper.SQL2Java");
    MdmClassConstantsStub retval = null;
    try {
        byte _null_41 = 0x00;
        _null_41 = ByteHelper.SQL2Java(localStub, _stream_40);
        // On a zero flag nothing more is read and null is returned; read failures surface as
        // OlapiException.
        if (0 != _null_41) {
            retval = new MdmClassConstantsStub(localStub.getOlapiConnection(), localStub.getServerVsnnum(), NUMBERHelper.SQL2Java(localStub, _stream_40),
                        StringHelper.SQL2Java(localStub, _stream_40), (RpcProperties)localStub.getRpcProperties().clone(), localStub.getLocale());
        }
    } catch (Exception _ex_) {
        throw new OlapiException(_ex_);
    }
    OlapiTracer.leave("MdmClassConstantsHelper.SQL2Java");
    return retval;
  }
  public static void Java2SQL(InterfaceStub localStub, OlapiStreamable _stream_42, MdmClassConstants entry) {
    OlapiTracer.enter("MdmClassConstantsHelper.Java2SQL");
    if (null == entry) {
        ByteHelper.Java2SQL(localStub, _stream_42, (byte)0x00);
    } else {
        ByteHelper.Java2SQL(localStub, _stream_42, (byte)0x01);
        // A non-null entry must be an MdmClassConstantsStub, or this cast throws
        // ClassCastException.
        MdmClassConstantsStub entry_stub = (MdmClassConstantsStub)entry;
            NUMBERHelper.Java2SQL(localStub, _stream_42, entry_stub.getRemoteObjectPointer());
            StringHelper.Java2SQL(localStub, _stream_42, entry_stub.getRealInterfaceName());
    }
    OlapiTracer.leave("MdmClassConstantsHelper.Java2SQL");
  }
}  // end of MdmClassConstantsHelper
