package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.ExpressOlapiModule.Data3UnionHelper;
import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.WstringHelper;

/**
 * <p>java helper class for CursorValue3Union<p>
 *
 */
public class CursorValue3UnionHelper
{
  /**
   * Only static conversions live here; the private constructor keeps the class from being
   * instantiated.
   */
  private CursorValue3UnionHelper () {}

  /**
   * <p>convert JAVA to SQL<p>
   * @param ref (InterfaceStub) the client-side proxy
   * @param stream (OlapiStreamable) the stream that represents the sql object
   * @param value (<a href="package-summary.html#CursorValue3Union">CursorValue3Union</a>) the java object
   */
  public static void Java2SQL (InterfaceStub ref, OlapiStreamable stream, CursorValue3Union value)
  {
    OlapiTracer.enter ("CursorValue3UnionHelper.Java2SQL");
    // The wire layout is one presence byte, then the discriminator, then the selected member. The
    // byte is 0 for null and 1 otherwise, and the last two follow only when the value is present.
    // SQL2Java must read in the same order.
    if (null == value)
    {
      ByteHelper.Java2SQL (ref, stream, (byte)0);
    }
    else
    {
      ByteHelper.Java2SQL (ref, stream, (byte)1);
      // The short discriminator is widened to int. A union reset by _default carries -32768, which
      // matches no case, so nothing follows it.
      IntegerHelper.Java2SQL (ref, stream, value.discriminator ());
      switch (value.discriminator ())
      {
      case 0:
      {
        // The getter cannot throw here because the case label guarantees discriminator 0.
        Data3UnionHelper.Java2SQL (ref, stream, value.literal ());
        break;
      }
      case 1:
      {
        WstringHelper.Java2SQL (ref, stream, value.transientSourceId ());
        break;
      }
      case 2:
      {
        PersistentSourceIdStructHelper.Java2SQL (ref, stream, value.persistentSourceId ());
        break;
      }
      }
    }
    OlapiTracer.leave ("CursorValue3UnionHelper.Java2SQL");
  }

  /**
   * <p>convert SQL to JAVA<p>
   * @param ref (InterfaceStub) the client-side proxy
   * @param stream (OlapiStreamable) the stream that represents the sql object
   * @return (<a href="package-summary.html#CursorValue3Union">CursorValue3Union</a>) the java object
   */
  public static CursorValue3Union SQL2Java (InterfaceStub ref, OlapiStreamable stream)
  {
    CursorValue3Union result;
    OlapiTracer.enter ("CursorValue3UnionHelper.SQL2Java");
    result = null;
    try
    {
      // A zero byte yields null, and any nonzero byte counts as present.
      if (0 != ByteHelper.SQL2Java (ref, stream))
      {
        result = new CursorValue3Union ();
        switch (IntegerHelper.SQL2Java (ref, stream))
        {
        case 0:
        {
          result.literal (Data3UnionHelper.SQL2Java (ref, stream));
          break;
        }
        case 1:
        {
          result.transientSourceId (WstringHelper.SQL2Java (ref, stream));
          break;
        }
        case 2:
        {
          result.persistentSourceId (PersistentSourceIdStructHelper.SQL2Java (ref, stream));
          break;
        }
        }
      }
    }
    catch (java.lang.Exception e)
    {
      // Every exception from the nested reads is wrapped again here, including unchecked
      // OlapiException from inner helpers.
      throw new OlapiException (e);
    }
    OlapiTracer.leave ("CursorValue3UnionHelper.SQL2Java");
    return result;
  }

}
