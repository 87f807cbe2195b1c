/*
 * Wraps one CursorBlock2Struct in a public field that callers can read or replace; the reference
 * is stored as given and is null after the no-argument constructor.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * CursorBlock2StructHolder is a holder class that wraps a
 * CursorBlock2Struct value.  <p>
 **/

public class CursorBlock2StructHolder
{
  //----------------------------------------------------------------------------------
  public CursorBlock2Struct value ;

  //----------------------------------------------------------------------------------
  public CursorBlock2StructHolder()
  {
  }

  //----------------------------------------------------------------------------------
  public CursorBlock2StructHolder( CursorBlock2Struct init )
  {
    value = init ;
  }
}
