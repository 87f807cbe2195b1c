/*
 * Serializable record of an IndexBlockStruct, an int array named starts and a short
 * dependencyValueCursorBlockIndex; the three-argument constructor stores the array reference it is
 * given without copying it.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.io.Serializable;

public class ValueCursorBlockStruct
    implements Serializable
{

    public IndexBlockStruct indexBlock;
    public int starts[];
    public short dependencyValueCursorBlockIndex;

    public ValueCursorBlockStruct()
    {
    }

    public ValueCursorBlockStruct(IndexBlockStruct indexBlock, int[] starts, short depend)
    {
        this.indexBlock = indexBlock;
        this.starts = starts;
        dependencyValueCursorBlockIndex = depend;
    }
}
