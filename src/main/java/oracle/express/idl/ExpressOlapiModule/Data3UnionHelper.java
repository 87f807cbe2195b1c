/*
 * Converts Data3Union values to and from an OlapiStreamable for the Java and SQL exchange. A value
 * is written as a presence byte, then an int discriminator, then one scalar written by the helper
 * for that branch. SQL2Java and Java2SQL have to use the same discriminator-to-helper mapping in
 * the same order, or a reader would decode the bytes as the wrong type. Data3UnionSequenceHelper
 * calls these methods once per array element.
 */
package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.util.BooleanHelper;
import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.DateHelper;
import oracle.express.idl.util.DoubleHelper;
import oracle.express.idl.util.FloatHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.LongHelper;
import oracle.express.idl.util.NUMBERHelper;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.ShortHelper;
import oracle.express.idl.util.WstringHelper;

/**
 * The Data3UnionHelper is a Java class for the Data3Union user
 * defined data type declared in the .ddl CORBA Data Definition Language file.
 *
 * The Data3UnionHelper class contains methods which facilitate the transfer
 * of Data3Union type data between the Java and SQL execution
 * environments.
 * <hr>
 * <pre>
 * module ExpressOlapiModule
 * {
 *   ...
 *   union Data3Union switch(short)
 *   {
 *     case 0: short shortValue;
 *     case 1: long longValue;
 *     case 2: longlong longlongValue;
 *     case 3: float floatValue;
 *     case 4: double doubleValue;
 *     case 5: wstring wstringValue;
 *     case 6: boolean booleanValue;
 *     case 7: OLAPIDate dateValue;
 *     case 8: OLAPINumber numberValue;
 *   };
 *   ...
 * };
 * </pre>
 * @see     oracle.express.idl.ExpressOlapiModule
 */

public class Data3UnionHelper
{
  /**
   * The private constructor blocks instantiation, leaving only the static methods for use.
   */
  private
  Data3UnionHelper(){}

  /**
   * Returns null when the presence byte is zero; otherwise it builds a Data3Union whose branch is
   * set by the discriminator that was read.
   */
  public static Data3Union SQL2Java(InterfaceStub olapiConnection,
      OlapiStreamable stream)
  {
    OlapiTracer.enter("Data3UnionHelper.SQL2Java");
    Data3Union value = null;
    try
    {
      // A nonzero byte counts as present, even though Java2SQL writes exactly 1 for a present
      // value.
      boolean defined =
          ( 0 != ByteHelper.SQL2Java( olapiConnection, stream ) );
      if ( defined )
      {
        value = new Data3Union();
        // The discriminator comes off the stream as an int, while Data3Union itself stores a
        // short.
        int disc = IntegerHelper.SQL2Java( olapiConnection, stream );
        // A discriminator with no matching case reads no payload and returns the union with its
        // initial discriminator 0 and no stored object.
        switch( disc )
        {
        case 0 :
          value.shortValue( ShortHelper.SQL2Java(olapiConnection, stream)  );
          break;
        case 1 :
          // The IDL long branch travels as a 32-bit integer through IntegerHelper, the same helper
          // used for the discriminator.
          value.longValue( IntegerHelper.SQL2Java(olapiConnection, stream)  );
          break;
        case 2 :
          value.longlongValue( LongHelper.SQL2Java(olapiConnection, stream)  );
          break;
        case 3 :
          value.floatValue( FloatHelper.SQL2Java(olapiConnection, stream)  );
          break;
        case 4 :
          value.doubleValue( DoubleHelper.SQL2Java(olapiConnection, stream)  );
          break;
        case 5 :
          value.wstringValue( WstringHelper.SQL2Java(olapiConnection, stream)  );
          break;
        case 6 :
          value.booleanValue( BooleanHelper.SQL2Java(olapiConnection, stream)  );
          break;
        case 7 :
          // For example, the bytes 1, then 7, then a date give a Data3Union whose dateValue
          // returns that Date.
          value.dateValue( DateHelper.SQL2Java(olapiConnection, stream)  );
          break;
        case 8 :
          value.numberValue( NUMBERHelper.SQL2Java(olapiConnection, stream)  );
          break;
        }
      }
    }
    catch (Exception e)
    {
      // Any checked or unchecked failure from a nested helper surfaces to callers as an
      // OlapiException.
      throw new oracle.express.idl.util.OlapiException(e);
    }
    OlapiTracer.leave("Data3UnionHelper.SQL2Java");
    return value;
  }

  /**
   * Writes byte 0 for a null union; otherwise it writes byte 1, the discriminator and then the
   * active branch's scalar.
   */
  public static void Java2SQL(InterfaceStub olapiConnection,
      OlapiStreamable stream, Data3Union value)
  {
    OlapiTracer.enter("Data3UnionHelper.Java2SQL");
    if (value == null)
    {
      ByteHelper.Java2SQL( olapiConnection, stream, (byte)0 );
    } else {
      ByteHelper.Java2SQL( olapiConnection, stream, (byte)1 );
      // For example, a union set with doubleValue(2.5) writes 1, then 4, then 2.5 through
      // DoubleHelper.
      IntegerHelper.Java2SQL( olapiConnection, stream,
          value.discriminator() );
      // A union reset by _default has discriminator -32768, so it writes the presence byte and the
      // discriminator with no payload after them.
      switch( value.discriminator() )
      {
      case 0 :
        // Each getter matches the case it sits in, so none of them throws BAD_OPERATION here.
        ShortHelper.Java2SQL( olapiConnection, stream,
            value.shortValue() );
        break;
      case 1 :
        IntegerHelper.Java2SQL( olapiConnection, stream,
            value.longValue() );
        break;
      case 2 :
        LongHelper.Java2SQL( olapiConnection, stream,
            value.longlongValue() );
        break;
      case 3 :
        FloatHelper.Java2SQL( olapiConnection, stream,
            value.floatValue() );
        break;
      case 4 :
        DoubleHelper.Java2SQL( olapiConnection, stream,
            value.doubleValue() );
        break;
      case 5 :
        WstringHelper.Java2SQL( olapiConnection, stream,
            value.wstringValue() );
        break;
      case 6 :
        BooleanHelper.Java2SQL( olapiConnection, stream,
            value.booleanValue() );
        break;
      case 7 :
        DateHelper.Java2SQL( olapiConnection, stream,
            value.dateValue() );
        break;
      case 8 :
        NUMBERHelper.Java2SQL( olapiConnection, stream,
            value.numberValue() );
        break;
      }
    }
    OlapiTracer.leave("Data3UnionHelper.Java2SQL");
  }
}
