/*
 * Holds one RemoteTaskInterruptedException in a public, reassignable field, so code given the
 * holder can set a value that its caller then reads; the no-argument constructor leaves that field
 * null.
 */
package oracle.express.idl.ExpressModule;

/**
 * RemoteTaskInterruptedExceptionHolder is a holder class that wraps a
 * RemoteTaskInterruptedException value.  <p>
 **/

public class RemoteTaskInterruptedExceptionHolder
{
  //----------------------------------------------------------------------------------
  public RemoteTaskInterruptedException value ;

  //----------------------------------------------------------------------------------
  public RemoteTaskInterruptedExceptionHolder()
  {
  }

  //----------------------------------------------------------------------------------
  public RemoteTaskInterruptedExceptionHolder( RemoteTaskInterruptedException init )
  {
    value = init ;
  }
}
