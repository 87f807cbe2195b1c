/*
 * Converts a String array to and from a stream as a presence byte, then, for a non-null array, an
 * int count followed by each element through WstringHelper in index order. SQL2Java mirrors
 * Java2SQL step for step, so both must keep the same order. For example, {"a", "b"} is written as
 * 1, 2, "a", "b", an empty array as 1, 0, and null as the single byte 0.
 */
package oracle.express.idl.ExpressModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.WstringHelper;

/**
 * This class is a helper used to read and write String[] instances
 * to and from streams.  <p>
 **/

public class WstringSequenceHelper
{
  //----------------------------------------------------------------------------------
  private WstringSequenceHelper()
    {
    }

  //----------------------------------------------------------------------------------
  public static String[] SQL2Java( InterfaceStub stub
                                 , OlapiStreamable instream
                                 )
  {
    OlapiTracer.enter( "WstringSequenceHelper.SQL2Java" ) ;

    String[] result = null ;
    try
    {
      if( 0 != ByteHelper.SQL2Java( stub, instream ) )
      {
        // The count read from the stream sizes the array directly; a negative count makes the
        // allocation throw, which the catch below turns into OlapiException.
        result = new String[IntegerHelper.SQL2Java( stub, instream )] ;
        for( int i = 0 ; i < result.length ; i++ )
        {
          result[i] = WstringHelper.SQL2Java( stub, instream ) ;
        }
      }
    }
    catch( Exception e )
    {
      throw new OlapiException( e ) ;
    }

    OlapiTracer.leave( "WstringSequenceHelper.SQL2Java" ) ;
    return result ;
  }

  //----------------------------------------------------------------------------------
  public static void Java2SQL( InterfaceStub stub
                             , OlapiStreamable outstream
                             , String[] value
                             )
  {
    OlapiTracer.enter( "WstringSequenceHelper.Java2SQL" ) ;

    // A null array and an empty array differ on the stream: only the null array writes the marker
    // 0 and no count.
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
        WstringHelper.Java2SQL( stub, outstream, value[i] ) ;
      }
    }

    OlapiTracer.leave( "WstringSequenceHelper.Java2SQL" ) ;
  }
}
