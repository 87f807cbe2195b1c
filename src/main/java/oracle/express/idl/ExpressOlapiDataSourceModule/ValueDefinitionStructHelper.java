package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.ShortHelper;
import oracle.express.idl.util.WstringHelper;

//-----------------------------------------------------------------------------
// Name:    ValueDefinitionStructHelper.java
//
// Purpose: Mapping for PL/SQL ValueDefinitionStruct from/to Java
//
// Usage:   IDL generated mapping helper from SQL to Java
//-----------------------------------------------------------------------------
//@generated

public class ValueDefinitionStructHelper
{
  private ValueDefinitionStructHelper () { };

  public static ValueDefinitionStruct SQL2Java (InterfaceStub stub, 
                                                OlapiStreamable olapiStream)
  {
    OlapiTracer.enter(
      "ValueDefinitionStructHelper.SQL2Java");

    ValueDefinitionStruct ret = null;

    try
    {
      byte b1 = ByteHelper.SQL2Java(stub, olapiStream);

      if (0 != b1)
      {
        ret = new ValueDefinitionStruct ();
        ret.id = WstringHelper.SQL2Java(stub, olapiStream);
        ret.baseIndex = ShortHelper.SQL2Java(stub, olapiStream);
        ret.inputIndex = ShortHelper.SQL2Java(stub, olapiStream);
      }
    }
    catch (Exception e)
    {
      throw new OlapiException(e);
    }

    OlapiTracer.leave(
      "ValueDefinitionStructHelper.SQL2Java");

    return ret;
  }

  public static void Java2SQL(InterfaceStub stub, 
                              OlapiStreamable olapiStream,
                              ValueDefinitionStruct obj)
  {
    OlapiTracer.enter(
      "ValueDefinitionStructHelper.Java2SQL");

    if (null == obj)
    {
      ByteHelper.Java2SQL (stub, olapiStream, (byte) 0);
    }
    else
    {
      ByteHelper.Java2SQL (stub, olapiStream, (byte) 1);
      WstringHelper.Java2SQL(stub, olapiStream, obj.id); 
      ShortHelper.Java2SQL(stub, olapiStream, obj.baseIndex); 
      ShortHelper.Java2SQL(stub, olapiStream, obj.inputIndex); 
    }

    OlapiTracer.leave(
      "ValueDefinitionStructHelper.Java2SQL");

  }  // Java2SQL
} // class ValueDefinitionStructHelper
