/*
 * Groups six arrays of cursor blocks as public fields in the same shape as CursorBlock2Struct. The
 * differences are that dataBlocks holds DataBlock3Struct and the parent start and end arrays hold
 * ParentStartEndBlock3Union. The full constructor stores the given array references without
 * copying, and CursorBlock3StructHelper reads and writes the fields in declaration order.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.io.Serializable;

/**
 * This class represents CursorBlock3 instances read from streams.  <p>
 **/

public class CursorBlock3Struct implements Serializable
{
  public ValueCursorBlockStruct[] valueCursorBlocks ;
  public CompoundCursorBlockStruct[] compoundCursorBlocks ;
  public DataBlock3Struct[] dataBlocks ;
  /**
   * parentStartBlocks and parentEndBlocks have the same type, so only their order in the stream
   * keeps them apart.
   */
  public ParentStartEndBlock3Union[] parentStartBlocks ;
  public ParentStartEndBlock3Union[] parentEndBlocks ;
  public DependencyBlockUnion[][] dependencyGroups ;

  //----------------------------------------------------------------------------------
  public CursorBlock3Struct()
  {
  }

  //----------------------------------------------------------------------------------
  public CursorBlock3Struct( ValueCursorBlockStruct[] valueCursorBlocks
                           , CompoundCursorBlockStruct[] compoundCursorBlocks
                           , DataBlock3Struct[] dataBlocks
                           , ParentStartEndBlock3Union[] parentStartBlocks
                           , ParentStartEndBlock3Union[] parentEndBlocks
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
