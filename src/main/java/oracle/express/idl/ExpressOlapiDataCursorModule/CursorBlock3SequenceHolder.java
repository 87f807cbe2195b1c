/*
 * Wraps a CursorBlock3Struct array in a public field that callers can read or replace; the array
 * is kept by reference, not copied, and is null after the no-argument constructor.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * CursorBlock3SequenceHolder is a holder class that wraps a
 * CursorBlock3Struct[] value.  <p>
 **/

public class CursorBlock3SequenceHolder
{
  //----------------------------------------------------------------------------------
  public CursorBlock3Struct[] value ;

  //----------------------------------------------------------------------------------
  public CursorBlock3SequenceHolder()
  {
  }

  //----------------------------------------------------------------------------------
  public CursorBlock3SequenceHolder( CursorBlock3Struct[] init )
  {
    value = init ;
  }
}
