/*
 * Holds a cursor block in one form shared by three generated struct versions, so code can work on
 * it without caring which version arrived. Each constructor copies one version's fields: value
 * blocks, compound cursor blocks and dependency groups are taken by reference, while data blocks
 * and parent start and end blocks go through their sequence helpers into version-neutral element
 * types. Each detach does the reverse for its version, creating a new struct in the given holder
 * and filling the converted fields through temporary sequence holders. Because every version is
 * read into the same fields, a block built from one version can be detached into any of the three.
 */
package oracle.express.idl.reconciliation;

import oracle.express.idl.ExpressOlapiDataCursorModule.CompoundCursorBlockStruct;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock2Struct;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock2StructHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock3Struct;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock3StructHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlockStruct;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlockStructHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlock2SequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlock3SequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlockSequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.DependencyBlockUnion;
import oracle.express.idl.ExpressOlapiDataCursorModule.ParentStartEndBlock2SequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.ParentStartEndBlock3SequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.ParentStartEndBlockSequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.ValueCursorBlockStruct;

public class TxsOqCursorBlockStruct
{
    /**
     * Shared with the source struct, not copied. Changes to this array's elements are seen both by
     * this object and by any struct it came from or was detached into.
     */
    public ValueCursorBlockStruct[] valueCursorBlocks;
    /**
     * Shared by reference, like valueCursorBlocks.
     */
    public CompoundCursorBlockStruct[] compoundCursorBlocks;
    /**
     * Version-neutral copies, rebuilt into the target version's own element type on detach.
     */
    public TxsOqDataBlockStruct[] dataBlocks;
    /**
     * Start and end blocks use the same union type and helper, but each is converted separately.
     */
    public TxsOqParentStartEndBlockUnion[] parentStartBlocks;
    public TxsOqParentStartEndBlockUnion[] parentEndBlocks;
    /**
     * Passed through unchanged in both directions, so the outer and inner arrays stay shared.
     */
    public DependencyBlockUnion[][] dependencyGroups;

    /**
     * A null arg throws NullPointerException on the first field read.
     */
    public TxsOqCursorBlockStruct(CursorBlockStruct arg)
    {
        valueCursorBlocks = arg.valueCursorBlocks;
        compoundCursorBlocks = arg.compoundCursorBlocks;
        dataBlocks = TxsOqDataBlockSequenceHelper.convertFrom(arg.dataBlocks);
        parentStartBlocks = TxsOqParentStartEndBlockSequenceHelper.convertFrom(arg.parentStartBlocks);
        parentEndBlocks = TxsOqParentStartEndBlockSequenceHelper.convertFrom(arg.parentEndBlocks);
        dependencyGroups = arg.dependencyGroups;
    }

    /**
     * Stores a new struct in holder.value on every call, replacing whatever was there. This lets
     * one holder be reused across many calls, as the sequence helper does.
     */
    public void detach(CursorBlockStructHolder holder)
    {
        holder.value = new CursorBlockStruct();
        holder.value.valueCursorBlocks = valueCursorBlocks;
        holder.value.compoundCursorBlocks = compoundCursorBlocks;
        DataBlockSequenceHolder dataBlocksHolder = new DataBlockSequenceHolder();
        // convertBack fills a holder instead of returning an array. So each converted field needs
        // its own holder, whose value is then moved into the struct.
        TxsOqDataBlockSequenceHelper.convertBack(dataBlocks, dataBlocksHolder);
        holder.value.dataBlocks = dataBlocksHolder.value;
        ParentStartEndBlockSequenceHolder parentStartBlocksHolder =
          new ParentStartEndBlockSequenceHolder();
        TxsOqParentStartEndBlockSequenceHelper.convertBack(parentStartBlocks,
          parentStartBlocksHolder);
        holder.value.parentStartBlocks = parentStartBlocksHolder.value;
        ParentStartEndBlockSequenceHolder parentEndBlocksHolder =
          new ParentStartEndBlockSequenceHolder();
        TxsOqParentStartEndBlockSequenceHelper.convertBack(parentEndBlocks,
          parentEndBlocksHolder);
        holder.value.parentEndBlocks = parentEndBlocksHolder.value;
        // The same array object the constructor received, handed back with no conversion.
        holder.value.dependencyGroups = dependencyGroups;
    }

    /**
     * Version 2 counterpart of the first constructor. Value and compound blocks are assigned
     * directly, so those fields have compatible types across versions.
     */
    public TxsOqCursorBlockStruct(CursorBlock2Struct arg)
    {
        valueCursorBlocks = arg.valueCursorBlocks;
        compoundCursorBlocks = arg.compoundCursorBlocks;
        dataBlocks = TxsOqDataBlockSequenceHelper.convertFrom(arg.dataBlocks);
        parentStartBlocks = TxsOqParentStartEndBlockSequenceHelper.convertFrom(arg.parentStartBlocks);
        parentEndBlocks = TxsOqParentStartEndBlockSequenceHelper.convertFrom(arg.parentEndBlocks);
        dependencyGroups = arg.dependencyGroups;
    }

    /**
     * Same steps as the first detach. The version 2 holder types select the helper overloads that
     * produce version 2 elements.
     */
    public void detach(CursorBlock2StructHolder holder)
    {
        holder.value = new CursorBlock2Struct();
        holder.value.valueCursorBlocks = valueCursorBlocks;
        holder.value.compoundCursorBlocks = compoundCursorBlocks;
        DataBlock2SequenceHolder dataBlocksHolder = new DataBlock2SequenceHolder();
        TxsOqDataBlockSequenceHelper.convertBack(dataBlocks, dataBlocksHolder);
        holder.value.dataBlocks = dataBlocksHolder.value;
        ParentStartEndBlock2SequenceHolder parentStartBlocksHolder =
          new ParentStartEndBlock2SequenceHolder();
        TxsOqParentStartEndBlockSequenceHelper.convertBack(parentStartBlocks,
          parentStartBlocksHolder);
        holder.value.parentStartBlocks = parentStartBlocksHolder.value;
        ParentStartEndBlock2SequenceHolder parentEndBlocksHolder =
          new ParentStartEndBlock2SequenceHolder();
        TxsOqParentStartEndBlockSequenceHelper.convertBack(parentEndBlocks,
          parentEndBlocksHolder);
        holder.value.parentEndBlocks = parentEndBlocksHolder.value;
        holder.value.dependencyGroups = dependencyGroups;
    }

    /**
     * Version 3 counterpart of the first constructor.
     */
    public TxsOqCursorBlockStruct(CursorBlock3Struct arg)
    {
        valueCursorBlocks = arg.valueCursorBlocks;
        compoundCursorBlocks = arg.compoundCursorBlocks;
        dataBlocks = TxsOqDataBlockSequenceHelper.convertFrom(arg.dataBlocks);
        parentStartBlocks = TxsOqParentStartEndBlockSequenceHelper.convertFrom(arg.parentStartBlocks);
        parentEndBlocks = TxsOqParentStartEndBlockSequenceHelper.convertFrom(arg.parentEndBlocks);
        dependencyGroups = arg.dependencyGroups;
    }

    /**
     * Same steps as the first detach, using version 3 holder types.
     */
    public void detach(CursorBlock3StructHolder holder)
    {
        holder.value = new CursorBlock3Struct();
        holder.value.valueCursorBlocks = valueCursorBlocks;
        holder.value.compoundCursorBlocks = compoundCursorBlocks;
        DataBlock3SequenceHolder dataBlocksHolder = new DataBlock3SequenceHolder();
        TxsOqDataBlockSequenceHelper.convertBack(dataBlocks, dataBlocksHolder);
        holder.value.dataBlocks = dataBlocksHolder.value;
        ParentStartEndBlock3SequenceHolder parentStartBlocksHolder =
          new ParentStartEndBlock3SequenceHolder();
        TxsOqParentStartEndBlockSequenceHelper.convertBack(parentStartBlocks,
          parentStartBlocksHolder);
        holder.value.parentStartBlocks = parentStartBlocksHolder.value;
        ParentStartEndBlock3SequenceHolder parentEndBlocksHolder =
          new ParentStartEndBlock3SequenceHolder();
        TxsOqParentStartEndBlockSequenceHelper.convertBack(parentEndBlocks,
          parentEndBlocksHolder);
        holder.value.parentEndBlocks = parentEndBlocksHolder.value;
        holder.value.dependencyGroups = dependencyGroups;
    }
}
