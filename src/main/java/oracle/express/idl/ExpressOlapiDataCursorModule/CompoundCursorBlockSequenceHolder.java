/*
 * Wraps a CompoundCursorBlockStruct array in a public field that any holder of this object can
 * read or replace; the array is stored by reference, not copied, and defaults to null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * CompoundCursorBlockSequenceHolder is a holder class that wraps a
 * CompoundCursorBlockStruct[] value.  <p>
 **/

public class CompoundCursorBlockSequenceHolder
{
  //----------------------------------------------------------------------------------
  public CompoundCursorBlockStruct[] value ;

  //----------------------------------------------------------------------------------
  public CompoundCursorBlockSequenceHolder()
  {
  }

  //----------------------------------------------------------------------------------
  public CompoundCursorBlockSequenceHolder( CompoundCursorBlockStruct[] init )
  {
    value = init ;
  }
}
