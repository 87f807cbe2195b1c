/*
 * Wraps a CursorBlock2Struct array in a public field that callers can read or replace; the array
 * is kept by reference, not copied, and is null after the no-argument constructor.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * CursorBlock2SequenceHolder is a holder class that wraps a
 * CursorBlock2Struct[] value.  <p>
 **/

public class CursorBlock2SequenceHolder
{
  //----------------------------------------------------------------------------------
  public CursorBlock2Struct[] value ;

  //----------------------------------------------------------------------------------
  public CursorBlock2SequenceHolder()
  {
  }

  //----------------------------------------------------------------------------------
  public CursorBlock2SequenceHolder( CursorBlock2Struct[] init )
  {
    value = init ;
  }
}
