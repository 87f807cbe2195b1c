/*
 * Marshals a ConstantListDefinitionStruct through a call stream as a presence byte followed, when
 * the struct exists, by its id as a wide string and then its values union. SQL2Java reads the
 * fields in the same order Java2SQL writes them, so a null struct travels as the single byte 0 and
 * comes back as null.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.ExpressOlapiModule.Data3SequenceUnionHelper;
import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.WstringHelper;

/**
 * Mapping for PL/SQL ConstantListDefinitionStruct from/to Java.
 */
public class ConstantListDefinitionStructHelper
{
  private ConstantListDefinitionStructHelper () { };

  public static ConstantListDefinitionStruct SQL2Java (InterfaceStub stub,
                                                       OlapiStreamable olapiStream)
  {
    OlapiTracer.enter("ConstantListDefinitionStructHelper.SQL2Java");
    ConstantListDefinitionStruct ret = null;
    try
    {
      // A zero flag means null was sent, so no further fields are read and null is returned.
      if (0 != ByteHelper.SQL2Java(stub, olapiStream))
      {
        ret = new ConstantListDefinitionStruct ();
        ret.id = WstringHelper.SQL2Java(stub, olapiStream);
        ret.values = Data3SequenceUnionHelper.SQL2Java(stub, olapiStream);
      }
    }
    catch (Exception e)
    {
      // Any failure while reading, an OlapiException included, is wrapped in a new OlapiException.
      throw new OlapiException(e);
    }
    OlapiTracer.leave("ConstantListDefinitionStructHelper.SQL2Java");
    return ret;
  }

  public static void Java2SQL(InterfaceStub stub,
                              OlapiStreamable olapiStream,
                              ConstantListDefinitionStruct obj)
  {
    OlapiTracer.enter("ConstantListDefinitionStructHelper.Java2SQL");
    if (null == obj)
    {
      ByteHelper.Java2SQL (stub, olapiStream, (byte) 0);
    }
    else
    {
      // Flag 1 must come before the fields, since the reader tests it before reading id and
      // values.
      ByteHelper.Java2SQL (stub, olapiStream, (byte) 1);
      WstringHelper.Java2SQL(stub, olapiStream, obj.id);
      Data3SequenceUnionHelper.Java2SQL(stub, olapiStream, obj.values);
    }
    OlapiTracer.leave("ConstantListDefinitionStructHelper.Java2SQL");
  }  // Java2SQL
} // class ConstantListDefinitionStructHelper
