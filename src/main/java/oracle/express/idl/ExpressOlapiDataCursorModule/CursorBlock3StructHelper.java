/*
 * Converts one CursorBlock3Struct to and from a stream as a presence byte followed, when present,
 * by its six array fields in declaration order, each through its own sequence helper. It follows
 * CursorBlock2StructHelper step for step but uses DataBlock3SequenceHelper and
 * ParentStartEndBlock3SequenceHelper for the data and parent arrays. Both methods must keep the
 * same field order, since nothing written here names the fields.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * This class is a helper used to read and write CursorBlock3Struct instances
 * to and from streams.  <p>
 **/

public class CursorBlock3StructHelper
{
  //----------------------------------------------------------------------------------
  private CursorBlock3StructHelper()
    {
    }

  //----------------------------------------------------------------------------------
  public static CursorBlock3Struct SQL2Java( InterfaceStub stub
                                           , OlapiStreamable instream
                                           )
  {
    OlapiTracer.enter( "CursorBlock3StructHelper.SQL2Java" ) ;

    CursorBlock3Struct result = null ;
    try
    {
      if( 0 != ByteHelper.SQL2Java( stub, instream ) )
      {
        // The struct is built empty and filled in stream order; if a nested read throws, the
        // partly filled struct is dropped and OlapiException is thrown instead.
        result = new CursorBlock3Struct() ;
        result.valueCursorBlocks = ValueCursorBlockSequenceHelper.SQL2Java( stub, instream ) ;
        result.compoundCursorBlocks = CompoundCursorBlockSequenceHelper.SQL2Java( stub, instream ) ;
        result.dataBlocks = DataBlock3SequenceHelper.SQL2Java( stub, instream ) ;
        result.parentStartBlocks = ParentStartEndBlock3SequenceHelper.SQL2Java( stub, instream ) ;
        result.parentEndBlocks = ParentStartEndBlock3SequenceHelper.SQL2Java( stub, instream ) ;
        result.dependencyGroups = DependencyBlockSequenceSequenceHelper.SQL2Java( stub, instream ) ;
      }
    }
    catch( Exception e )
    {
      throw new OlapiException( e ) ;
    }

    OlapiTracer.leave( "CursorBlock3StructHelper.SQL2Java" ) ;
    return result ;
  }

  //----------------------------------------------------------------------------------
  public static void Java2SQL( InterfaceStub stub
                             , OlapiStreamable outstream
                             , CursorBlock3Struct value
                             )
  {
    OlapiTracer.enter( "CursorBlock3StructHelper.Java2SQL" ) ;

    if( null == value )
    {
      // The marker is written before any field, so the reader can tell from the first byte alone
      // whether six fields follow.
      ByteHelper.Java2SQL( stub, outstream, (byte) 0 ) ;
    }
    else
    {
      ByteHelper.Java2SQL( stub, outstream, (byte) 1 ) ;
      ValueCursorBlockSequenceHelper.Java2SQL( stub, outstream, value.valueCursorBlocks ) ;
      CompoundCursorBlockSequenceHelper.Java2SQL( stub, outstream, value.compoundCursorBlocks ) ;
      DataBlock3SequenceHelper.Java2SQL( stub, outstream, value.dataBlocks ) ;
      ParentStartEndBlock3SequenceHelper.Java2SQL( stub, outstream, value.parentStartBlocks ) ;
      ParentStartEndBlock3SequenceHelper.Java2SQL( stub, outstream, value.parentEndBlocks ) ;
      DependencyBlockSequenceSequenceHelper.Java2SQL( stub, outstream, value.dependencyGroups ) ;
    }

    OlapiTracer.leave( "CursorBlock3StructHelper.Java2SQL" ) ;
  }
}
