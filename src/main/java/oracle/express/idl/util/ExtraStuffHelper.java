package oracle.express.idl.util;

/**
 * Helper class for ExtraStuff.
 */

public class ExtraStuffHelper {

  private ExtraStuffHelper() {}

  /**
   * Read bytes to extra stuff
   * @param stub Stub used for connecting to the server
   * @param stream Input stream
   * @return Java extra stuff
   */
  public static ExtraStuff SQL2Java(InterfaceStub stub, OlapiStreamable stream,
                                    RpcProperties rpcProperties) {
    OlapiTracer.enter("ExtraStuffHelper.SQL2Java");
    ExtraStuff extra = null;

    try {
      long inst_id, hist_id, seqno;

      // A zero flag byte means no ids follow, and null is returned.
      byte bytes = ByteHelper.SQL2Java(stub, stream);
      if (0 != bytes) {
        // The instance is registered before the ids are read, so a failed read leaves it listed
        // with zero ids.
        extra = new ExtraStuff(rpcProperties);
        inst_id = LongHelper.SQL2Java(stub, stream);
        extra.setInstanceId(inst_id);
        hist_id = LongHelper.SQL2Java(stub, stream);
        extra.setHistoryId(hist_id);
        seqno = LongHelper.SQL2Java(stub, stream);
        extra.setSequenceNo(seqno);
      }
    }
    catch (Exception exp) {
      // Errors are only logged, so the caller gets null or a partly filled object.
      OlapiTracer.log(exp);
    }

    OlapiTracer.leave("ExtraStuffHelper.SQL2Java");
    return extra;
  }

}
