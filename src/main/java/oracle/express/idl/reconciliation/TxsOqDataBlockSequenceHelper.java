/*
 * Converts whole arrays of data blocks between the three generated DataBlock struct families and
 * TxsOqDataBlockStruct, one element at a time. The work for each element is delegated to
 * TxsOqDataBlockStruct's constructors and detach methods. convertFrom returns a new array of the
 * same length and order. convertBack writes a new array into the caller's holder. There are only
 * static methods and a private constructor, so the class is never instantiated.
 */
package oracle.express.idl.reconciliation;

import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlock2SequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlock2Struct;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlock2StructHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlock3SequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlock3Struct;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlock3StructHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlockSequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlockStruct;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlockStructHolder;

public class TxsOqDataBlockSequenceHelper
{
    private TxsOqDataBlockSequenceHelper() {}
    
    /**
     * An empty input gives an empty array. A null array throws NullPointerException at s.length,
     * and a null element throws when its constructor reads other.id.
     */
    public static TxsOqDataBlockStruct[] convertFrom(DataBlockStruct[] s)
    {
        TxsOqDataBlockStruct[] result = new TxsOqDataBlockStruct[s.length];
        for (int i = 0; i < s.length; i++)
            result[i] = new TxsOqDataBlockStruct(s[i]);
        return result;
    }
    
    /**
     * One DataBlockStructHolder is reused for every element. This works because each detach stores
     * a newly created DataBlockStruct in sh.value, and that reference is copied into
     * holder.value[i] before the next iteration replaces it.
     */
    public static void convertBack(TxsOqDataBlockStruct[] s, DataBlockSequenceHolder holder)
    {
        holder.value = new DataBlockStruct[s.length];
        DataBlockStructHolder sh = new DataBlockStructHolder();
        for (int i = 0; i < s.length; i++)
        {
            s[i].detach(sh);
            holder.value[i] = sh.value;
        }
    }
    
    /**
     * Same element-wise conversion for the second family.
     */
    public static TxsOqDataBlockStruct[] convertFrom(DataBlock2Struct[] s)
    {
        TxsOqDataBlockStruct[] result = new TxsOqDataBlockStruct[s.length];
        for (int i = 0; i < s.length; i++)
            result[i] = new TxsOqDataBlockStruct(s[i]);
        return result;
    }
    
    /**
     * Same holder reuse as the first-family convertBack; each detach allocates a fresh
     * DataBlock2Struct.
     */
    public static void convertBack(TxsOqDataBlockStruct[] s, DataBlock2SequenceHolder holder)
    {
        holder.value = new DataBlock2Struct[s.length];
        DataBlock2StructHolder sh = new DataBlock2StructHolder();
        for (int i = 0; i < s.length; i++)
        {
            s[i].detach(sh);
            holder.value[i] = sh.value;
        }
    }
    
    /**
     * Same element-wise conversion for the third family.
     */
    public static TxsOqDataBlockStruct[] convertFrom(DataBlock3Struct[] s)
    {
        TxsOqDataBlockStruct[] result = new TxsOqDataBlockStruct[s.length];
        for (int i = 0; i < s.length; i++)
            result[i] = new TxsOqDataBlockStruct(s[i]);
        return result;
    }
    
    /**
     * Same pattern, producing DataBlock3Struct elements.
     */
    public static void convertBack(TxsOqDataBlockStruct[] s, DataBlock3SequenceHolder holder)
    {
        holder.value = new DataBlock3Struct[s.length];
        DataBlock3StructHolder sh = new DataBlock3StructHolder();
        for (int i = 0; i < s.length; i++)
        {
            s[i].detach(sh);
            holder.value[i] = sh.value;
        }
    }
}
