/*
 * Reads and writes a BaseOnlyDefinitionStruct on the call stream: a presence byte, then, only when
 * the struct is present, the id as a wide string and the base index as a short. SQL2Java must read
 * exactly what Java2SQL writes, in the same order, or every later field in the stream is misread.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.ShortHelper;
import oracle.express.idl.util.WstringHelper;

/**
 * Mapping for PL/SQL BaseOnlyDefinitionStruct from/to Java.
 */
public class BaseOnlyDefinitionStructHelper
{
  private BaseOnlyDefinitionStructHelper () { };

  public static BaseOnlyDefinitionStruct SQL2Java (InterfaceStub stub,
                                                   OlapiStreamable olapiStream)
  {
    OlapiTracer.enter("BaseOnlyDefinitionStructHelper.SQL2Java");
    BaseOnlyDefinitionStruct ret = null;
    try
    {
      // Any nonzero presence byte counts as present. Zero leaves the result null, which matches
      // the 0 that Java2SQL writes for a null struct.
      if (0 != ByteHelper.SQL2Java(stub, olapiStream))
      {
        ret = new BaseOnlyDefinitionStruct ();
        ret.id = WstringHelper.SQL2Java(stub, olapiStream);
        ret.baseIndex = ShortHelper.SQL2Java(stub, olapiStream);
      }
    }
    catch (Exception e)
    {
      // Any failure while decoding is rethrown as the unchecked OlapiException.
      throw new OlapiException(e);
    }
    OlapiTracer.leave("BaseOnlyDefinitionStructHelper.SQL2Java");
    return ret;
  }

  public static void Java2SQL(InterfaceStub stub,
                              OlapiStreamable olapiStream,
                              BaseOnlyDefinitionStruct obj)
  {
    OlapiTracer.enter("BaseOnlyDefinitionStructHelper.Java2SQL");
    if (null == obj)
    {
      ByteHelper.Java2SQL (stub, olapiStream, (byte) 0);
    }
    else
    {
      ByteHelper.Java2SQL (stub, olapiStream, (byte) 1);
      WstringHelper.Java2SQL(stub, olapiStream, obj.id);
      ShortHelper.Java2SQL(stub, olapiStream, obj.baseIndex);
    }
    OlapiTracer.leave("BaseOnlyDefinitionStructHelper.Java2SQL");
  }  // Java2SQL
} // class BaseOnlyDefinitionStructHelper
