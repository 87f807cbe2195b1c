package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.util.BooleanHelper;
import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.ShortHelper;
import oracle.express.idl.util.WstringHelper;

//-----------------------------------------------------------------------------
// Name:    RecursiveJoinDefinitionStructHelper.java
//
// Purpose: Mapping for PL/SQL RecursiveJoinDefinitionStruct from/to Java
//
// Usage:   IDL generated mapping helper from SQL to Java
//-----------------------------------------------------------------------------
//@generated

public class RecursiveJoinDefinitionStructHelper
{
  private RecursiveJoinDefinitionStructHelper () { };

  public static RecursiveJoinDefinitionStruct SQL2Java (InterfaceStub stub, 
                                                        OlapiStreamable olapiStream)
  {
    OlapiTracer.enter(
      "RecursiveJoinDefinitionStructHelper.SQL2Java");

    RecursiveJoinDefinitionStruct ret = null;

    try
    {
      byte b1 = ByteHelper.SQL2Java(stub, olapiStream);

      if (0 != b1)
      {
        ret = new RecursiveJoinDefinitionStruct ();
        ret.id = WstringHelper.SQL2Java(stub, olapiStream);
        ret.baseIndex = ShortHelper.SQL2Java(stub, olapiStream);
        ret.joineeIndex = ShortHelper.SQL2Java(stub, olapiStream);
        ret.comparisonIndex = ShortHelper.SQL2Java(stub, olapiStream);
        ret.parentIndex = ShortHelper.SQL2Java(stub, olapiStream);
        ret.comparisonRule = ComparisonRuleEnumHelper.SQL2Java(stub, olapiStream);
        ret.parentsFirst = BooleanHelper.SQL2Java(stub, olapiStream);
        ret.parentsRestrictedToBase = BooleanHelper.SQL2Java(stub, olapiStream);
        ret.visible = BooleanHelper.SQL2Java(stub, olapiStream);
        ret.maxIterations = IntegerHelper.SQL2Java(stub, olapiStream);
      }
    }
    catch (Exception e)
    {
      throw new OlapiException(e);
    }

    OlapiTracer.leave(
      "RecursiveJoinDefinitionStructHelper.SQL2Java");

    return ret;
  }

  public static void Java2SQL(InterfaceStub stub, 
                              OlapiStreamable olapiStream,
                              RecursiveJoinDefinitionStruct obj)
  {
    OlapiTracer.enter(
      "RecursiveJoinDefinitionStructHelper.Java2SQL");

    if (null == obj)
    {
      ByteHelper.Java2SQL (stub, olapiStream, (byte) 0);
    }
    else
    {
      ByteHelper.Java2SQL (stub, olapiStream, (byte) 1);
      WstringHelper.Java2SQL(stub, olapiStream, obj.id); 
      ShortHelper.Java2SQL(stub, olapiStream, obj.baseIndex); 
      ShortHelper.Java2SQL(stub, olapiStream, obj.joineeIndex); 
      ShortHelper.Java2SQL(stub, olapiStream, obj.comparisonIndex); 
      ShortHelper.Java2SQL(stub, olapiStream, obj.parentIndex); 
      ComparisonRuleEnumHelper.Java2SQL(stub, olapiStream, obj.comparisonRule);
      BooleanHelper.Java2SQL(stub, olapiStream, obj.parentsFirst); 
      BooleanHelper.Java2SQL(stub, olapiStream, obj.parentsRestrictedToBase); 
      BooleanHelper.Java2SQL(stub, olapiStream, obj.visible); 
      IntegerHelper.Java2SQL(stub, olapiStream, obj.maxIterations); 
    }

    OlapiTracer.leave(
      "RecursiveJoinDefinitionStructHelper.Java2SQL");

  }  // Java2SQL
} // class RecursiveJoinDefinitionStructHelper
