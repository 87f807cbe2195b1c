/*
 * Wraps one CompoundCursorBlockStruct in a public field that any code holding this object can read
 * or replace; the reference is stored as given and is null after the no-argument constructor.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * CompoundCursorBlockStructHolder is a holder class that wraps a
 * CompoundCursorBlockStruct value.  <p>
 **/

public class CompoundCursorBlockStructHolder
{
  //----------------------------------------------------------------------------------
  public CompoundCursorBlockStruct value ;

  //----------------------------------------------------------------------------------
  public CompoundCursorBlockStructHolder()
  {
  }

  //----------------------------------------------------------------------------------
  public CompoundCursorBlockStructHolder( CompoundCursorBlockStruct init )
  {
    value = init ;
  }
}
