/*
 * Carries one index block and two short values as public fields. They are filled either by the
 * full constructor or field by field, as CompoundCursorBlockStructHelper.SQL2Java does after the
 * no-argument constructor. The helper reads and writes them in the order indexBlock,
 * interiorDependencyGroupIndex, extentDependencyGroupIndex.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.io.Serializable;

/**
 * This class represents CompoundCursorBlock instances read from streams.  <p>
 **/

public class CompoundCursorBlockStruct implements Serializable
{
  public IndexBlockStruct indexBlock ;
  public short interiorDependencyGroupIndex ;
  public short extentDependencyGroupIndex ;

  //----------------------------------------------------------------------------------
  public CompoundCursorBlockStruct()
  {
  }

  //----------------------------------------------------------------------------------
  public CompoundCursorBlockStruct( IndexBlockStruct indexBlock
                                  , short interiorDependencyGroupIndex
                                  , short extentDependencyGroupIndex
                                  )
  {
    this.indexBlock = indexBlock ;
    this.interiorDependencyGroupIndex = interiorDependencyGroupIndex ;
    this.extentDependencyGroupIndex = extentDependencyGroupIndex ;
  }
}
