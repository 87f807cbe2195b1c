/*
 * Converts an array of CompoundCursorBlockStruct to and from a stream: a presence byte, then for a
 * non-null array an int count, then each element through CompoundCursorBlockStructHelper in index
 * order. CursorBlock2StructHelper and CursorBlock3StructHelper call this class for their
 * compoundCursorBlocks field, so its layout is nested inside theirs. Reads consume exactly the
 * pieces that writes produce, in the same order.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * This class is a helper used to read and write CompoundCursorBlockStruct[] instances
 * to and from streams.  <p>
 **/

public class CompoundCursorBlockSequenceHelper
{
  //----------------------------------------------------------------------------------
  private CompoundCursorBlockSequenceHelper()
    {
    }

  //----------------------------------------------------------------------------------
  public static CompoundCursorBlockStruct[] SQL2Java( InterfaceStub stub
                                                    , OlapiStreamable instream
                                                    )
  {
    OlapiTracer.enter( "CompoundCursorBlockSequenceHelper.SQL2Java" ) ;

    CompoundCursorBlockStruct[] result = null ;
    try
    {
      if( 0 != ByteHelper.SQL2Java( stub, instream ) )
      {
        // With a count of 0 the loop does not run and an empty array, not null, is returned; a
        // negative count throws and ends up as OlapiException.
        result = new CompoundCursorBlockStruct[IntegerHelper.SQL2Java( stub, instream )] ;
        for( int i = 0 ; i < result.length ; i++ )
        {
          result[i] = CompoundCursorBlockStructHelper.SQL2Java( stub, instream ) ;
        }
      }
    }
    catch( Exception e )
    {
      throw new OlapiException( e ) ;
    }

    OlapiTracer.leave( "CompoundCursorBlockSequenceHelper.SQL2Java" ) ;
    return result ;
  }

  //----------------------------------------------------------------------------------
  public static void Java2SQL( InterfaceStub stub
                             , OlapiStreamable outstream
                             , CompoundCursorBlockStruct[] value
                             )
  {
    OlapiTracer.enter( "CompoundCursorBlockSequenceHelper.Java2SQL" ) ;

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
        // A null element is passed on, and the element helper encodes it as its own 0 marker, so
        // it reads back as null in the same slot.
        CompoundCursorBlockStructHelper.Java2SQL( stub, outstream, value[i] ) ;
      }
    }

    OlapiTracer.leave( "CompoundCursorBlockSequenceHelper.Java2SQL" ) ;
  }
}
