package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * <p>java helper class for CursorValue2UnionSequence<p>
 *
 */
public class CursorValue2UnionSequenceHelper
{
  private CursorValue2UnionSequenceHelper () {}

  /**
   * <p>convert JAVA to SQL<p>
   * @param ref (InterfaceStub) the client-side proxy
   * @param stream (OlapiStreamable) the stream that represents the sql object
   * @param value (<a href="package-summary.html#CursorValue2Union">CursorValue2Union[]</a>) the java object
   */
  public static void Java2SQL (final InterfaceStub ref, OlapiStreamable stream, CursorValue2Union[] value)
  {
    OlapiTracer.enter ("CursorValue2UnionSequenceHelper.Java2SQL");
    // A null array writes only the byte 0. An empty array writes 1 and a length of 0, so null and
    // empty stay distinct on the stream.
    if (null == value)
    {
      ByteHelper.Java2SQL (ref, stream, (byte)0);
    }
    else
    {
      ByteHelper.Java2SQL (ref, stream, (byte)1);
      // Example: {a, null} writes 1, then 2, then the bytes for a, then a single 0 byte for the
      // null element.
      IntegerHelper.Java2SQL (ref, stream, value.length);
      for (int i=0; i<value.length; ++i)
      {
        CursorValue2UnionHelper.Java2SQL (ref, stream, value[i]);
      }
    }
    OlapiTracer.leave ("CursorValue2UnionSequenceHelper.Java2SQL");
  }

  /**
   * <p>convert SQL to JAVA<p>
   * @param ref (InterfaceStub) the client-side proxy
   * @param stream (OlapiStreamable) the stream that represents the sql object
   * @return (<a href="package-summary.html#CursorValue2Union">CursorValue2Union[]</a>) the java object
   */
  public static CursorValue2Union[] SQL2Java (final InterfaceStub ref, OlapiStreamable stream)
  {
    CursorValue2Union[] result;
    OlapiTracer.enter ("CursorValue2UnionSequenceHelper.SQL2Java");
    result = null;
    try
    {
      if (0 != ByteHelper.SQL2Java (ref, stream))
      {
        // The count is read from the stream. A negative count throws NegativeArraySizeException,
        // which the catch below wraps in OlapiException.
        result = new CursorValue2Union[IntegerHelper.SQL2Java(ref,stream)];
        for (int i=0; i<result.length; ++i)
        {
          // Elements written as null come back null.
          result[i] = CursorValue2UnionHelper.SQL2Java (ref, stream);
        }
      }
    }
    catch (java.lang.Exception e)
    {
      throw new OlapiException (e);
    }
    OlapiTracer.leave ("CursorValue2UnionSequenceHelper.SQL2Java");
    return result;
  }

}
