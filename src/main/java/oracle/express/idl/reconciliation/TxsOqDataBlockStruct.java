/*
 * Mirrors one data block: a short id, its cursor values, an int array naMask and a short
 * exteriorDependencyGroupIndex. It copies these to and from the three generated DataBlock struct
 * families. Each constructor copies the scalar fields and the naMask reference, and wraps the
 * source's values in a new TxsOqCursorValuesUnion. Each detach builds a new target struct and
 * passes the values through a temporary union holder of the matching generation.
 */
package oracle.express.idl.reconciliation;

import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValues2UnionHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValues3UnionHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValuesUnionHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlock2Struct;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlock2StructHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlock3Struct;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlock3StructHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlockStruct;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlockStructHolder;

public class TxsOqDataBlockStruct
{
    /**
     * naMask is shared by reference with the source struct, so writes to that array show up in
     * both.
     */
    public TxsOqDataBlockStruct(DataBlockStruct other)
    {
        id = other.id;
        values = new TxsOqCursorValuesUnion(other.values);
        naMask = other.naMask;
        exteriorDependencyGroupIndex = other.exteriorDependencyGroupIndex;
    }
    
    /**
     * The holder's previous value is replaced, not updated. values is dereferenced here, so it
     * must be non-null. naMask is handed on by reference, as in the constructor.
     */
    public void detach(DataBlockStructHolder holder)
    {
        holder.value = new DataBlockStruct();
        holder.value.id = id;
        CursorValuesUnionHolder vh = new CursorValuesUnionHolder();
        values.detach(vh);
        holder.value.values = vh.value;
        holder.value.naMask = naMask;
        holder.value.exteriorDependencyGroupIndex = exteriorDependencyGroupIndex;
    }
    
    /**
     * Same field copying from the second-generation struct.
     */
    public TxsOqDataBlockStruct(DataBlock2Struct other)
    {
        id = other.id;
        values = new TxsOqCursorValuesUnion(other.values);
        naMask = other.naMask;
        exteriorDependencyGroupIndex = other.exteriorDependencyGroupIndex;
    }
    
    /**
     * Same steps as the first-family detach, with a CursorValues2UnionHolder for the values.
     */
    public void detach(DataBlock2StructHolder holder)
    {
        holder.value = new DataBlock2Struct();
        holder.value.id = id;
        CursorValues2UnionHolder vh = new CursorValues2UnionHolder();
        values.detach(vh);
        holder.value.values = vh.value;
        holder.value.naMask = naMask;
        holder.value.exteriorDependencyGroupIndex = exteriorDependencyGroupIndex;
    }
    
    /**
     * Same field copying from the third-generation struct.
     */
    public TxsOqDataBlockStruct(DataBlock3Struct other)
    {
        id = other.id;
        values = new TxsOqCursorValuesUnion(other.values);
        naMask = other.naMask;
        exteriorDependencyGroupIndex = other.exteriorDependencyGroupIndex;
    }
    
    /**
     * Same steps, with a CursorValues3UnionHolder for the values.
     */
    public void detach(DataBlock3StructHolder holder)
    {
        holder.value = new DataBlock3Struct();
        holder.value.id = id;
        CursorValues3UnionHolder vh = new CursorValues3UnionHolder();
        values.detach(vh);
        holder.value.values = vh.value;
        holder.value.naMask = naMask;
        holder.value.exteriorDependencyGroupIndex = exteriorDependencyGroupIndex;
    }

    public short id;
    /**
     * Public and writable. Any of its tags can be written back to any of the three generations,
     * because each values detach handles the same tags 0 to 2.
     */
    public TxsOqCursorValuesUnion values;
    public int[] naMask;
    public short exteriorDependencyGroupIndex;
}
