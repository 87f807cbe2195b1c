/*
 * Converts between arrays of three generated cursor-block struct versions and one shared array
 * type, TxsOqCursorBlockStruct, so other code can handle every version alike. Each convertFrom
 * wraps the input element by element through the matching TxsOqCursorBlockStruct constructor. Each
 * convertBack asks every wrapper to detach into a struct of the requested version and collects the
 * results into the caller's sequence holder. Order and length are kept in both directions.
 */
package oracle.express.idl.reconciliation;

import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock2SequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock2Struct;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock2StructHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock3SequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock3Struct;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlock3StructHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlockSequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlockStruct;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorBlockStructHolder;

public class TxsOqCursorBlockSequenceHelper
{
    /* cannot instantiate this class */
    private TxsOqCursorBlockSequenceHelper()
    {
    }

    /**
     * A null input throws NullPointerException at arg.length, and an empty input yields an empty
     * array. Element i of the result wraps element i of arg.
     */
    public static TxsOqCursorBlockStruct[] convertFrom(CursorBlockStruct[] arg)
    {
        TxsOqCursorBlockStruct[] res = new TxsOqCursorBlockStruct[arg.length];
        for (int i = 0; i < arg.length; ++i)
            res[i] = new TxsOqCursorBlockStruct(arg[i]);
        return res;
    }

    public static void convertBack(TxsOqCursorBlockStruct[] arg, CursorBlockSequenceHolder res)
    {
        // The holder's previous value is replaced before conversion starts. If a detach throws,
        // the holder keeps a partly filled array whose later slots are null.
        res.value = new CursorBlockStruct[arg.length];
        // One struct holder serves the whole loop. Each detach stores a newly created struct in
        // sh.value, and that struct is copied out before the next pass overwrites it.
        CursorBlockStructHolder sh = new CursorBlockStructHolder();
        for (int i = 0; i < arg.length; ++i) {
            arg[i].detach(sh);
            res.value[i] = sh.value;
        }
    }

    /**
     * Version 2 counterpart of the conversion above.
     */
    public static TxsOqCursorBlockStruct[] convertFrom(CursorBlock2Struct[] arg)
    {
        TxsOqCursorBlockStruct[] res = new TxsOqCursorBlockStruct[arg.length];
        for (int i = 0; i < arg.length; ++i)
            res[i] = new TxsOqCursorBlockStruct(arg[i]);
        return res;
    }

    /**
     * Same steps as the first convertBack, producing version 2 structs.
     */
    public static void convertBack(TxsOqCursorBlockStruct[] arg, CursorBlock2SequenceHolder res)
    {
        res.value = new CursorBlock2Struct[arg.length];
        CursorBlock2StructHolder sh = new CursorBlock2StructHolder();
        for (int i = 0; i < arg.length; ++i) {
            arg[i].detach(sh);
            res.value[i] = sh.value;
        }
    }

    /**
     * Version 3 counterpart of the conversion above.
     */
    public static TxsOqCursorBlockStruct[] convertFrom(CursorBlock3Struct[] arg)
    {
        TxsOqCursorBlockStruct[] res = new TxsOqCursorBlockStruct[arg.length];
        for (int i = 0; i < arg.length; ++i)
            res[i] = new TxsOqCursorBlockStruct(arg[i]);
        return res;
    }

    /**
     * Same steps as the first convertBack, producing version 3 structs.
     */
    public static void convertBack(TxsOqCursorBlockStruct[] arg, CursorBlock3SequenceHolder res)
    {
        res.value = new CursorBlock3Struct[arg.length];
        CursorBlock3StructHolder sh = new CursorBlock3StructHolder();
        for (int i = 0; i < arg.length; ++i) {
            arg[i].detach(sh);
            res.value[i] = sh.value;
        }
    }
}
