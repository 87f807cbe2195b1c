/*
 * Converts one CursorBlock2Struct to and from a stream as a presence byte followed, when present,
 * by its six array fields in declaration order. Each field goes through its own sequence helper.
 * SQL2Java fills an empty instance field by field in exactly the order that Java2SQL writes, so
 * adding or moving a field means changing both methods together. A null struct is written as the
 * single byte 0 with nothing after it.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * This class is a helper used to read and write CursorBlock2Struct instances
 * to and from streams.  <p>
 **/

public class CursorBlock2StructHelper
{
  //----------------------------------------------------------------------------------
  private CursorBlock2StructHelper()
    {
    }

  //----------------------------------------------------------------------------------
  public static CursorBlock2Struct SQL2Java( InterfaceStub stub
                                           , OlapiStreamable instream
                                           )
  {
    OlapiTracer.enter( "CursorBlock2StructHelper.SQL2Java" ) ;

    CursorBlock2Struct result = null ;
    try
    {
      if( 0 != ByteHelper.SQL2Java( stub, instream ) )
      {
        result = new CursorBlock2Struct() ;
        result.valueCursorBlocks = ValueCursorBlockSequenceHelper.SQL2Java( stub, instream ) ;
        result.compoundCursorBlocks = CompoundCursorBlockSequenceHelper.SQL2Java( stub, instream ) ;
        result.dataBlocks = DataBlock2SequenceHelper.SQL2Java( stub, instream ) ;
        // Start and end blocks share one type and one helper, so only their position tells them
        // apart; swapping these two lines would silently exchange the two arrays.
        result.parentStartBlocks = ParentStartEndBlock2SequenceHelper.SQL2Java( stub, instream ) ;
        result.parentEndBlocks = ParentStartEndBlock2SequenceHelper.SQL2Java( stub, instream ) ;
        result.dependencyGroups = DependencyBlockSequenceSequenceHelper.SQL2Java( stub, instream ) ;
      }
    }
    catch( Exception e )
    {
      // Any failure in the six nested reads leaves here as OlapiException, and no partly filled
      // struct is returned.
      throw new OlapiException( e ) ;
    }

    OlapiTracer.leave( "CursorBlock2StructHelper.SQL2Java" ) ;
    return result ;
  }

  //----------------------------------------------------------------------------------
  public static void Java2SQL( InterfaceStub stub
                             , OlapiStreamable outstream
                             , CursorBlock2Struct value
                             )
  {
    OlapiTracer.enter( "CursorBlock2StructHelper.Java2SQL" ) ;

    if( null == value )
    {
      ByteHelper.Java2SQL( stub, outstream, (byte) 0 ) ;
    }
    else
    {
      ByteHelper.Java2SQL( stub, outstream, (byte) 1 ) ;
      ValueCursorBlockSequenceHelper.Java2SQL( stub, outstream, value.valueCursorBlocks ) ;
      CompoundCursorBlockSequenceHelper.Java2SQL( stub, outstream, value.compoundCursorBlocks ) ;
      DataBlock2SequenceHelper.Java2SQL( stub, outstream, value.dataBlocks ) ;
      ParentStartEndBlock2SequenceHelper.Java2SQL( stub, outstream, value.parentStartBlocks ) ;
      ParentStartEndBlock2SequenceHelper.Java2SQL( stub, outstream, value.parentEndBlocks ) ;
      DependencyBlockSequenceSequenceHelper.Java2SQL( stub, outstream, value.dependencyGroups ) ;
    }

    OlapiTracer.leave( "CursorBlock2StructHelper.Java2SQL" ) ;
  }
}
