package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.ExpressOlapiModule.DataUnionHelper;
import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.WstringHelper;

/**
 * <p>java helper class for CursorValueUnion<p>
 *
 */
public class CursorValueUnionHelper
{
  /**
   * Only static conversions live here; the private constructor keeps the class from being
   * instantiated.
   */
  private CursorValueUnionHelper () {}

  /**
   * <p>convert JAVA to SQL<p>
   * @param ref (InterfaceStub) the client-side proxy
   * @param stream (OlapiStreamable) the stream that represents the sql object
   * @param value (<a href="package-summary.html#CursorValueUnion">CursorValueUnion</a>) the java object
   */
  public static void Java2SQL (InterfaceStub ref, OlapiStreamable stream, CursorValueUnion value)
  {
    OlapiTracer.enter ("CursorValueUnionHelper.Java2SQL");
    // The wire layout is one presence byte, then the discriminator, then the selected member. The
    // byte is 0 for null and 1 otherwise, and the last two are written only when the value is
    // present. SQL2Java reads in this same order.
    if (null == value)
    {
      ByteHelper.Java2SQL (ref, stream, (byte)0);
    }
    else
    {
      ByteHelper.Java2SQL (ref, stream, (byte)1);
      // The short discriminator is widened to int. A union reset by _default carries -32768 and
      // writes nothing after it.
      IntegerHelper.Java2SQL (ref, stream, value.discriminator ());
      switch (value.discriminator ())
      {
      case 0:
      {
        // The getter cannot throw here because the case label guarantees discriminator 0.
        DataUnionHelper.Java2SQL (ref, stream, value.literal ());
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
    OlapiTracer.leave ("CursorValueUnionHelper.Java2SQL");
  }

  /**
   * <p>convert SQL to JAVA<p>
   * @param ref (InterfaceStub) the client-side proxy
   * @param stream (OlapiStreamable) the stream that represents the sql object
   * @return (<a href="package-summary.html#CursorValueUnion">CursorValueUnion</a>) the java object
   */
  public static CursorValueUnion SQL2Java (InterfaceStub ref, OlapiStreamable stream)
  {
    CursorValueUnion result;
    OlapiTracer.enter ("CursorValueUnionHelper.SQL2Java");
    result = null;
    try
    {
      // A zero byte yields null, and any nonzero byte counts as present.
      if (0 != ByteHelper.SQL2Java (ref, stream))
      {
        result = new CursorValueUnion ();
        switch (IntegerHelper.SQL2Java (ref, stream))
        {
        case 0:
        {
          result.literal (DataUnionHelper.SQL2Java (ref, stream));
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
      // Every exception from the nested reads is wrapped again, including unchecked OlapiException
      // from inner helpers.
      throw new OlapiException (e);
    }
    OlapiTracer.leave ("CursorValueUnionHelper.SQL2Java");
    return result;
  }

}
