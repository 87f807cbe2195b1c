package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.ExpressModule.WstringSequenceHelper;
import oracle.express.idl.ExpressOlapiModule.Data2SequenceUnionHelper;
import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * <p>java helper class for CursorValues2Union<p>
 *
 */
public class CursorValues2UnionHelper
{
  /**
   * Only static conversions live here; the private constructor keeps the class from being
   * instantiated.
   */
  private CursorValues2UnionHelper () {}

  /**
   * <p>convert JAVA to SQL<p>
   * @param ref (InterfaceStub) the client-side proxy
   * @param stream (OlapiStreamable) the stream that represents the sql object
   * @param value (<a href="package-summary.html#CursorValues2Union">CursorValues2Union</a>) the java object
   */
  public static void Java2SQL (InterfaceStub ref, OlapiStreamable stream, CursorValues2Union value)
  {
    OlapiTracer.enter ("CursorValues2UnionHelper.Java2SQL");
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
        Data2SequenceUnionHelper.Java2SQL (ref, stream, value.literals ());
        break;
      }
      case 1:
      {
        // Both array members are written through sequence helpers rather than element by element
        // here.
        WstringSequenceHelper.Java2SQL (ref, stream, value.transientSourceIds ());
        break;
      }
      case 2:
      {
        PersistentSourceIdSequenceHelper.Java2SQL (ref, stream, value.persistentSourceIds ());
        break;
      }
      }
    }
    OlapiTracer.leave ("CursorValues2UnionHelper.Java2SQL");
  }

  /**
   * <p>convert SQL to JAVA<p>
   * @param ref (InterfaceStub) the client-side proxy
   * @param stream (OlapiStreamable) the stream that represents the sql object
   * @return (<a href="package-summary.html#CursorValues2Union">CursorValues2Union</a>) the java object
   */
  public static CursorValues2Union SQL2Java (InterfaceStub ref, OlapiStreamable stream)
  {
    CursorValues2Union result;
    OlapiTracer.enter ("CursorValues2UnionHelper.SQL2Java");
    result = null;
    try
    {
      // A zero byte yields null, and any nonzero byte counts as present.
      if (0 != ByteHelper.SQL2Java (ref, stream))
      {
        result = new CursorValues2Union ();
        switch (IntegerHelper.SQL2Java (ref, stream))
        {
        case 0:
        {
          result.literals (Data2SequenceUnionHelper.SQL2Java (ref, stream));
          break;
        }
        case 1:
        {
          result.transientSourceIds (WstringSequenceHelper.SQL2Java (ref, stream));
          break;
        }
        case 2:
        {
          result.persistentSourceIds (PersistentSourceIdSequenceHelper.SQL2Java (ref, stream));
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
    OlapiTracer.leave ("CursorValues2UnionHelper.SQL2Java");
    return result;
  }

}
