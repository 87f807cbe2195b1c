/*
 * Converts a RemoteTaskInterruptedException to and from a stream as a single presence byte.
 * Java2SQL writes 0 for null and 1 otherwise, and SQL2Java reads that byte back, returning null
 * for 0 or a new exception for any other value. No fields of the exception are written, so a value
 * read back is always a freshly built instance.
 */
package oracle.express.idl.ExpressModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * This class is a helper used to read and write RemoteTaskInterruptedException instances
 * to and from streams.  <p>
 **/

public class RemoteTaskInterruptedExceptionHelper
{
  //----------------------------------------------------------------------------------
  private RemoteTaskInterruptedExceptionHelper()
    {
    }

  //----------------------------------------------------------------------------------
  public static RemoteTaskInterruptedException SQL2Java( InterfaceStub stub
                                               , OlapiStreamable instream
                                               )
  {
    OlapiTracer.enter( "RemoteTaskInterruptedExceptionHelper.SQL2Java" ) ;

    RemoteTaskInterruptedException result = null ;
    try
    {
      // Any nonzero byte counts as present, so a stream holding 2 still yields an exception rather
      // than null.
      if( 0 != ByteHelper.SQL2Java( stub, instream ) )
      {
        result = new RemoteTaskInterruptedException() ;
      }
    }
    catch( Exception e )
    {
      // Every failure from the read, whatever its type, reaches the caller only as OlapiException.
      throw new OlapiException( e ) ;
    }

    OlapiTracer.leave( "RemoteTaskInterruptedExceptionHelper.SQL2Java" ) ;
    return result ;
  }

  //----------------------------------------------------------------------------------
  public static void Java2SQL( InterfaceStub stub
                             , OlapiStreamable outstream
                             , RemoteTaskInterruptedException value
                             )
  {
    OlapiTracer.enter( "RemoteTaskInterruptedExceptionHelper.Java2SQL" ) ;

    if( null == value )
    {
      ByteHelper.Java2SQL( stub, outstream, (byte) 0 ) ;
    }
    else
    {
      ByteHelper.Java2SQL( stub, outstream, (byte) 1 ) ;
    }

    OlapiTracer.leave( "RemoteTaskInterruptedExceptionHelper.Java2SQL" ) ;
  }
}
