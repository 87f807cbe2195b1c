package oracle.express.idl.ExpressModule;

/**
 * WstringSequenceHolder is a holder class that wraps a String[] value.  <p>
 **/

public class WstringSequenceHolder
{
  //----------------------------------------------------------------------------------
  public String[] value ;

  //----------------------------------------------------------------------------------
  public WstringSequenceHolder()
  {
  }

  //----------------------------------------------------------------------------------
  public WstringSequenceHolder( String[] init )
  {
    // Keeps the given array reference without copying it; the no-argument form leaves value null.
    value = init ;
  }
}
