/*
 * Groups six arrays of cursor blocks as public fields. They are filled either by the full
 * constructor or one field at a time, as CursorBlock2StructHelper.SQL2Java does, and that helper
 * moves them on the stream in the order declared here. The full constructor stores the given array
 * references without copying, so later changes to those arrays show through this struct.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.io.Serializable;

/**
 * This class represents CursorBlock2 instances read from streams.  <p>
 **/

public class CursorBlock2Struct implements Serializable
{
  public ValueCursorBlockStruct[] valueCursorBlocks ;
  public CompoundCursorBlockStruct[] compoundCursorBlocks ;
  public DataBlock2Struct[] dataBlocks ;
  public ParentStartEndBlock2Union[] parentStartBlocks ;
  public ParentStartEndBlock2Union[] parentEndBlocks ;
  /**
   * Read and written by DependencyBlockSequenceSequenceHelper as one nested value, and it comes
   * last in the stream.
   */
  public DependencyBlockUnion[][] dependencyGroups ;

  //----------------------------------------------------------------------------------
  public CursorBlock2Struct()
  {
  }

  //----------------------------------------------------------------------------------
  public CursorBlock2Struct( ValueCursorBlockStruct[] valueCursorBlocks
                           , CompoundCursorBlockStruct[] compoundCursorBlocks
                           , DataBlock2Struct[] dataBlocks
                           , ParentStartEndBlock2Union[] parentStartBlocks
                           , ParentStartEndBlock2Union[] parentEndBlocks
                           , DependencyBlockUnion[][] dependencyGroups
                           )
  {
    this.valueCursorBlocks = valueCursorBlocks ;
    this.compoundCursorBlocks = compoundCursorBlocks ;
    this.dataBlocks = dataBlocks ;
    this.parentStartBlocks = parentStartBlocks ;
    this.parentEndBlocks = parentEndBlocks ;
    this.dependencyGroups = dependencyGroups ;
  }
}
