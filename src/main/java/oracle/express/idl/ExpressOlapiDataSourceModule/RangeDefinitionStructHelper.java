package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.ShortHelper;
import oracle.express.idl.util.WstringHelper;

//-----------------------------------------------------------------------------
// Name:    RangeDefinitionStructHelper.java
//
// Purpose: Mapping for PL/SQL RangeDefinitionStruct from/to Java
//
// Usage:   IDL generated mapping helper from SQL to Java
//-----------------------------------------------------------------------------
//@generated

public class RangeDefinitionStructHelper
{
  private RangeDefinitionStructHelper () { };

  public static RangeDefinitionStruct SQL2Java (InterfaceStub stub, 
                                                OlapiStreamable olapiStream)
  {
    OlapiTracer.enter(
      "RangeDefinitionStructHelper.SQL2Java");

    RangeDefinitionStruct ret = null;

    try
    {
      byte b1 = ByteHelper.SQL2Java(stub, olapiStream);

      if (0 != b1)
      {
        ret = new RangeDefinitionStruct ();
        ret.id = WstringHelper.SQL2Java(stub, olapiStream);
        ret.startIndex = ShortHelper.SQL2Java(stub, olapiStream);
        ret.endIndex = ShortHelper.SQL2Java(stub, olapiStream);
      }
    }
    catch (Exception e)
    {
      throw new OlapiException(e);
    }

    OlapiTracer.leave(
      "RangeDefinitionStructHelper.SQL2Java");

    return ret;
  }

  public static void Java2SQL(InterfaceStub stub, 
                              OlapiStreamable olapiStream,
                              RangeDefinitionStruct obj)
  {
    OlapiTracer.enter(
      "RangeDefinitionStructHelper.Java2SQL");

    if (null == obj)
    {
      ByteHelper.Java2SQL (stub, olapiStream, (byte) 0);
    }
    else
    {
      ByteHelper.Java2SQL (stub, olapiStream, (byte) 1);
      WstringHelper.Java2SQL(stub, olapiStream, obj.id); 
      ShortHelper.Java2SQL(stub, olapiStream, obj.startIndex); 
      ShortHelper.Java2SQL(stub, olapiStream, obj.endIndex); 
    }

    OlapiTracer.leave(
      "RangeDefinitionStructHelper.Java2SQL");

  }  // Java2SQL
} // class RangeDefinitionStructHelper
