package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.ExpressModule.WstringSequenceHelper;
import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

//-----------------------------------------------------------------------------
// Name:    UnmatchedInputsExceptionHelper.java
//
// Purpose: Mapping for PL/SQL UnmatchedInputsException from/to Java
//
// Usage:   IDL generated mapping helper from SQL to Java
//-----------------------------------------------------------------------------
//@generated

public class UnmatchedInputsExceptionHelper
{
  private UnmatchedInputsExceptionHelper () { };

  public static UnmatchedInputsException SQL2Java (InterfaceStub stub, 
                                                   OlapiStreamable olapiStream)
  {
    OlapiTracer.enter(
      "UnmatchedInputsExceptionHelper.SQL2Java");

    UnmatchedInputsException ret = null;

    try
    {
      byte b1 = ByteHelper.SQL2Java(stub, olapiStream);

      if (0 != b1)
      {
        ret = new UnmatchedInputsException ();
        ret.ids = WstringSequenceHelper.SQL2Java(stub, olapiStream);
      }
    }
    catch (Exception e)
    {
      throw new OlapiException(e);
    }

    OlapiTracer.leave(
      "UnmatchedInputsExceptionHelper.SQL2Java");

    return ret;
  }

  public static void Java2SQL(InterfaceStub stub, 
                              OlapiStreamable olapiStream,
                              UnmatchedInputsException obj)
  {
    OlapiTracer.enter(
      "UnmatchedInputsExceptionHelper.Java2SQL");

    if (null == obj)
    {
      ByteHelper.Java2SQL (stub, olapiStream, (byte) 0);
    }
    else
    {
      ByteHelper.Java2SQL (stub, olapiStream, (byte) 1);
      WstringSequenceHelper.Java2SQL(stub, olapiStream, obj.ids); 
    }

    OlapiTracer.leave(
      "UnmatchedInputsExceptionHelper.Java2SQL");

  }  // Java2SQL
} // class UnmatchedInputsExceptionHelper
