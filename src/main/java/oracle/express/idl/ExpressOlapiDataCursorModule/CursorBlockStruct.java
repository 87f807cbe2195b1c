/*
 * Holds the result of one block fetch as six arrays: value-cursor blocks, compound-cursor blocks,
 * data blocks, parent start blocks, parent end blocks and groups of dependency blocks.
 * CursorBlockStructHelper reads and writes these fields in the order they are declared.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.io.Serializable;

/**
 * This struct has the data representation for the struct type [CursorBlockStruct] in the module [ExpressOlapiDataCursorModule].
 */
public class CursorBlockStruct implements Serializable {
    public ValueCursorBlockStruct[] valueCursorBlocks;
    public CompoundCursorBlockStruct[] compoundCursorBlocks;
    public DataBlockStruct[] dataBlocks;
    /**
     * The start and end arrays share one element type and one sequence helper, so only their
     * position in the stream tells them apart.
     */
    public ParentStartEndBlockUnion[] parentStartBlocks;
    public ParentStartEndBlockUnion[] parentEndBlocks;
    /**
     * Each inner array is one group, and either level may be null.
     */
    public DependencyBlockUnion[][] dependencyGroups;

    public CursorBlockStruct() {
    }

    /**
     * Stores the given array references without copying them, so later changes the caller makes to
     * the arrays show through.
     */
    public CursorBlockStruct (
        ValueCursorBlockStruct[] valueCursorBlocks,
        CompoundCursorBlockStruct[] compoundCursorBlocks,
        DataBlockStruct[] dataBlocks,
        ParentStartEndBlockUnion[] parentStartBlocks,
        ParentStartEndBlockUnion[] parentEndBlocks,
        DependencyBlockUnion[][] dependencyGroups
    ) {
        this.valueCursorBlocks = valueCursorBlocks;
        this.compoundCursorBlocks = compoundCursorBlocks;
        this.dataBlocks = dataBlocks;
        this.parentStartBlocks = parentStartBlocks;
        this.parentEndBlocks = parentEndBlocks;
        this.dependencyGroups = dependencyGroups;
    }

}
