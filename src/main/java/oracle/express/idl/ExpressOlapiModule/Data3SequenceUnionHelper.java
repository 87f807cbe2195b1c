/*
 * Converts a Data3SequenceUnion to and from an OlapiStreamable, one array-valued branch at a time.
 * The stream layout is a presence byte, then an int discriminator, then that branch's array
 * written by the matching sequence helper. SQL2Java reads the layout and Java2SQL writes it, so
 * the two methods must list the same cases in the same order. Case 9 nests unions: it carries an
 * array of Data3Union through Data3UnionSequenceHelper, which writes a length and then calls
 * Data3UnionHelper once per element.
 */
package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.ExpressModule.WstringSequenceHelper;
import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

public class Data3SequenceUnionHelper {
  /**
   * Only static conversion methods are offered, so no instance is ever made.
   */
  private Data3SequenceUnionHelper() {}

  /**
   * Reads one union, or null when the presence byte is zero; any exception from a nested read is
   * rethrown as an OlapiException.
   */
  public static Data3SequenceUnion SQL2Java(InterfaceStub stub, OlapiStreamable stream) {
    OlapiTracer.enter("Data3SequenceUnionHelper.SQL2Java");
    Data3SequenceUnion value = null;
    try {
      // Any nonzero byte means a value follows, although Java2SQL itself writes only 0 or 1.
      boolean defined = ( 0 != ByteHelper.SQL2Java( stub, stream ) );
      if ( defined )
      {
        value = new Data3SequenceUnion();
        // The discriminator is read before the payload because it picks which sequence helper
        // decodes the next bytes.
        int disc = IntegerHelper.SQL2Java( stub, stream );
        // A discriminator outside 0 to 9 matches no case, so no payload is read and the new union
        // is returned untouched.
        switch( disc )
        {
        case 0:
          value.shortValues( ShortSequenceHelper.SQL2Java( stub, stream ) );
          break;
        case 1:
          value.longValues( LongSequenceHelper.SQL2Java( stub, stream ) );
          break;
        case 2:
          value.longlongValues( LongLongSequenceHelper.SQL2Java( stub, stream ) );
          break;
        case 3:
          value.floatValues( FloatSequenceHelper.SQL2Java( stub, stream ) );
          break;
        case 4:
          value.doubleValues( DoubleSequenceHelper.SQL2Java( stub, stream ) );
          break;
        case 5:
          value.wstringValues( WstringSequenceHelper.SQL2Java( stub, stream ) );
          break;
        case 6:
          value.booleanValues( BooleanSequenceHelper.SQL2Java( stub, stream ) );
          break;
        case 7:
          value.dateValues( DateSequenceHelper.SQL2Java( stub, stream ) );
          break;
        case 8:
          value.numberValues( NumberSequenceHelper.SQL2Java( stub, stream ) );
          break;
        case 9:
          // For example, a discriminator of 9 followed by a two-element Data3Union array gives an
          // array of two unions, each decoded through Data3UnionHelper.
          value.dataUnionValues( Data3UnionSequenceHelper.SQL2Java( stub, stream ) );
          break;
        }
      }
    } catch (Exception e) {
      throw new OlapiException(e);
    }
    OlapiTracer.leave("Data3SequenceUnionHelper.SQL2Java");
    return value;
  }

  /**
   * Writes a null union as the single byte 0; otherwise writes byte 1, the discriminator and then
   * the active branch's array.
   */
  public static void Java2SQL(
    InterfaceStub stub, OlapiStreamable stream, Data3SequenceUnion value) {
    OlapiTracer.enter("Data3SequenceUnionHelper.Java2SQL");
    if (value == null) {
      ByteHelper.Java2SQL( stub, stream, (byte)0 );
    } else {
      ByteHelper.Java2SQL( stub, stream, (byte)1 );
      // The short discriminator widens to int here to match the int that SQL2Java reads back.
      IntegerHelper.Java2SQL( stub, stream, value.discriminator() );
      // Each getter below is called only under its own discriminator, so its BAD_OPERATION check
      // cannot fire on this path.
      switch( value.discriminator() )
      {
      case 0:
        ShortSequenceHelper.Java2SQL( stub, stream, value.shortValues() );
        break;
      case 1:
        LongSequenceHelper.Java2SQL( stub, stream, value.longValues() );
        break;
      case 2:
        LongLongSequenceHelper.Java2SQL( stub, stream, value.longlongValues() );
        break;
      case 3:
        FloatSequenceHelper.Java2SQL( stub, stream, value.floatValues() );
        break;
      case 4:
        DoubleSequenceHelper.Java2SQL( stub, stream, value.doubleValues() );
        break;
      case 5:
        WstringSequenceHelper.Java2SQL( stub, stream, value.wstringValues() );
        break;
      case 6:
        BooleanSequenceHelper.Java2SQL( stub, stream, value.booleanValues() );
        break;
      case 7:
        DateSequenceHelper.Java2SQL( stub, stream, value.dateValues() );
        break;
      case 8:
        NumberSequenceHelper.Java2SQL( stub, stream, value.numberValues() );
        break;
      case 9:
        Data3UnionSequenceHelper.Java2SQL( stub, stream, value.dataUnionValues() );
        break;
      }
    }
    OlapiTracer.leave("Data3SequenceUnionHelper.Java2SQL");
  }
}
