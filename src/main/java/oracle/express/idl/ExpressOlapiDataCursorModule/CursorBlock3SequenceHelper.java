/*
 * Converts an array of CursorBlock3Struct to and from a stream as a presence byte, then for a
 * non-null array an int count, then each element through CursorBlock3StructHelper in index order.
 * The framing matches CursorBlock2SequenceHelper, and only the element helper differs. For
 * example, an empty array is written as 1, 0 and read back as an empty array, while null is the
 * single byte 0 and reads back as null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * This class is a helper used to read and write CursorBlock3Struct[] instances
 * to and from streams.  <p>
 **/

public class CursorBlock3SequenceHelper
{
  //----------------------------------------------------------------------------------
  private CursorBlock3SequenceHelper()
    {
    }

  //----------------------------------------------------------------------------------
  public static CursorBlock3Struct[] SQL2Java( InterfaceStub stub
                                             , OlapiStreamable instream
                                             )
  {
    OlapiTracer.enter( "CursorBlock3SequenceHelper.SQL2Java" ) ;

    CursorBlock3Struct[] result = null ;
    try
    {
      if( 0 != ByteHelper.SQL2Java( stub, instream ) )
      {
        // A negative count from the stream makes this allocation throw, and the catch below turns
        // it into OlapiException.
        result = new CursorBlock3Struct[IntegerHelper.SQL2Java( stub, instream )] ;
        for( int i = 0 ; i < result.length ; i++ )
        {
          result[i] = CursorBlock3StructHelper.SQL2Java( stub, instream ) ;
        }
      }
    }
    catch( Exception e )
    {
      throw new OlapiException( e ) ;
    }

    OlapiTracer.leave( "CursorBlock3SequenceHelper.SQL2Java" ) ;
    return result ;
  }

  //----------------------------------------------------------------------------------
  public static void Java2SQL( InterfaceStub stub
                             , OlapiStreamable outstream
                             , CursorBlock3Struct[] value
                             )
  {
    OlapiTracer.enter( "CursorBlock3SequenceHelper.Java2SQL" ) ;

    if( null == value )
    {
      ByteHelper.Java2SQL( stub, outstream, (byte) 0 ) ;
    }
    else
    {
      ByteHelper.Java2SQL( stub, outstream, (byte) 1 ) ;

      IntegerHelper.Java2SQL( stub, outstream, value.length ) ;
      for( int i = 0 ; i < value.length ; i++ )
      {
        // Elements are written in index order, matching the order in which SQL2Java fills the
        // array.
        CursorBlock3StructHelper.Java2SQL( stub, outstream, value[i] ) ;
      }
    }

    OlapiTracer.leave( "CursorBlock3SequenceHelper.Java2SQL" ) ;
  }
}
