/*
 * Converts one CompoundCursorBlockStruct to and from a stream as a presence byte followed, when
 * present, by the index block through IndexBlockStructHelper and then the two shorts. SQL2Java
 * rebuilds the struct by filling the fields of an empty instance in the same order that Java2SQL
 * writes them. For example, a struct with interiorDependencyGroupIndex 3 and
 * extentDependencyGroupIndex 7 is written as 1, its index block, 3, then 7; a null struct is just
 * 0.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.ShortHelper;

/**
 * This class is a helper used to read and write CompoundCursorBlockStruct instances
 * to and from streams.  <p>
 **/

public class CompoundCursorBlockStructHelper
{
  //----------------------------------------------------------------------------------
  private CompoundCursorBlockStructHelper()
    {
    }

  //----------------------------------------------------------------------------------
  public static CompoundCursorBlockStruct SQL2Java( InterfaceStub stub
                                                  , OlapiStreamable instream
                                                  )
  {
    OlapiTracer.enter( "CompoundCursorBlockStructHelper.SQL2Java" ) ;

    CompoundCursorBlockStruct result = null ;
    try
    {
      if( 0 != ByteHelper.SQL2Java( stub, instream ) )
      {
        result = new CompoundCursorBlockStruct() ;
        // The index block comes first on the stream; reading the shorts before it would consume
        // bytes that belong to the index block.
        result.indexBlock = IndexBlockStructHelper.SQL2Java( stub, instream ) ;
        result.interiorDependencyGroupIndex = ShortHelper.SQL2Java( stub, instream ) ;
        result.extentDependencyGroupIndex = ShortHelper.SQL2Java( stub, instream ) ;
      }
    }
    catch( Exception e )
    {
      // Every failure in the reads above, including one from IndexBlockStructHelper, leaves this
      // method as OlapiException.
      throw new OlapiException( e ) ;
    }

    OlapiTracer.leave( "CompoundCursorBlockStructHelper.SQL2Java" ) ;
    return result ;
  }

  //----------------------------------------------------------------------------------
  public static void Java2SQL( InterfaceStub stub
                             , OlapiStreamable outstream
                             , CompoundCursorBlockStruct value
                             )
  {
    OlapiTracer.enter( "CompoundCursorBlockStructHelper.Java2SQL" ) ;

    if( null == value )
    {
      ByteHelper.Java2SQL( stub, outstream, (byte) 0 ) ;
    }
    else
    {
      ByteHelper.Java2SQL( stub, outstream, (byte) 1 ) ;
      IndexBlockStructHelper.Java2SQL( stub, outstream, value.indexBlock ) ;
      ShortHelper.Java2SQL( stub, outstream, value.interiorDependencyGroupIndex ) ;
      ShortHelper.Java2SQL( stub, outstream, value.extentDependencyGroupIndex ) ;
    }

    OlapiTracer.leave( "CompoundCursorBlockStructHelper.Java2SQL" ) ;
  }
}
