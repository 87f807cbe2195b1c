package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * The Data3UnionSequenceHelper is a Java class that maps the Data3Union user
 * defined data type declared in the .ddl CORBA Data Definition Language file.
 *
 * The Data3UnionSequenceHelper class contains methods which facilitate the
 * transfer of Data3Union user defined type data between the Java and SQL
 * execution environments.
 * <hr>
 * <pre>
 * module ExpressOlapiModule
 * {
 *   ...
 *   typedef sequence Data3UnionSequence <Data3Union>;
 *   ...
 * };
 * </pre>
 * @see     oracle.express.idl.ExpressOlapiModule
 */

public class Data3UnionSequenceHelper
{
  private
  Data3UnionSequenceHelper(){}

  /**
   * Returns null when the presence byte is 0 and an empty array when the length is 0, so the two
   * stay distinct. A negative length fails array creation and surfaces as OlapiException.
   */
  public static Data3Union[] SQL2Java(
      InterfaceStub olapiConnection, OlapiStreamable stream)
  {
    OlapiTracer.enter("Data3UnionSequenceHelper.SQL2Java");
    Data3Union[] value = null;
    try
    {
      boolean defined = ByteHelper.SQL2Java(olapiConnection, stream) != 0;
      if ( defined )
      {
        int length = IntegerHelper.SQL2Java( olapiConnection, stream);
        value = new Data3Union[length];
        // Each element carries its own presence byte, so null entries come back as null.
        for( int i = 0; i < length; i++)
          value[i] = Data3UnionHelper.SQL2Java( olapiConnection, stream);
      }
    }
    catch (Exception e)
    {
      throw new OlapiException(e);
    }
    OlapiTracer.leave("Data3UnionSequenceHelper.SQL2Java");
    return value;
  }

  public static void Java2SQL(
      InterfaceStub olapiConnection, OlapiStreamable stream, Data3Union[] value)
  {
    OlapiTracer.enter("Data3UnionSequenceHelper.Java2SQL");
    if (value == null)
    {
      ByteHelper.Java2SQL( olapiConnection, stream, (byte)0 );
    } else {
      ByteHelper.Java2SQL( olapiConnection, stream, (byte)1 );
      // Length goes first so the reader can size the array before reading elements.
      IntegerHelper.Java2SQL( olapiConnection, stream, value.length );
      for( int i = 0; i < value.length; i++)
        Data3UnionHelper.Java2SQL( olapiConnection, stream, value[i]);
    }
    OlapiTracer.leave("Data3UnionSequenceHelper.Java2SQL");
  }
}
