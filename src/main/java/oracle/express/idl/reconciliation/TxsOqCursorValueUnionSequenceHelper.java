/*
 * Converts arrays of three generated cursor value union versions to and from arrays of the shared
 * TxsOqCursorValueUnion, keeping order and length. convertFrom builds one shared union per element
 * through the matching constructor. convertBack has each shared union detach into the requested
 * version and gathers the results into the caller's sequence holder, whose previous value is
 * replaced before the loop starts.
 */
package oracle.express.idl.reconciliation;

import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue2Union;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue2UnionHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue2UnionSequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue3Union;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue3UnionHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValue3UnionSequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValueUnion;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValueUnionHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.CursorValueUnionSequenceHolder;

public class TxsOqCursorValueUnionSequenceHelper
{
    /* cannot instantiate this class */
    private TxsOqCursorValueUnionSequenceHelper()
    {
    }

    /**
     * A null input throws NullPointerException at arg.length, and an empty input gives an empty
     * array.
     */
    public static TxsOqCursorValueUnion[] convertFrom(CursorValueUnion[] arg)
    {
        TxsOqCursorValueUnion[] res = new TxsOqCursorValueUnion[arg.length];
        for (int i = 0; i < arg.length; ++i)
            res[i] = new TxsOqCursorValueUnion(arg[i]);
        return res;
    }

    public static void convertBack(TxsOqCursorValueUnion[] arg, CursorValueUnionSequenceHolder res)
    {
        res.value = new CursorValueUnion[arg.length];
        // One holder serves every element. Each detach stores a new union in vh.value, which is
        // copied into the array before the next pass replaces it.
        CursorValueUnionHolder vh = new CursorValueUnionHolder();
        for (int i = 0; i < arg.length; ++i) {
            // A null element in arg throws NullPointerException, leaving res.value with null in
            // that slot and every later one.
            arg[i].detach(vh);
            res.value[i] = vh.value;
        }
    }

    /**
     * Version 2 counterpart of the conversion above.
     */
    public static TxsOqCursorValueUnion[] convertFrom(CursorValue2Union[] arg)
    {
        TxsOqCursorValueUnion[] res = new TxsOqCursorValueUnion[arg.length];
        for (int i = 0; i < arg.length; ++i)
            res[i] = new TxsOqCursorValueUnion(arg[i]);
        return res;
    }

    /**
     * Same steps as the first convertBack, producing version 2 unions.
     */
    public static void convertBack(TxsOqCursorValueUnion[] arg, CursorValue2UnionSequenceHolder res)
    {
        res.value = new CursorValue2Union[arg.length];
        CursorValue2UnionHolder vh = new CursorValue2UnionHolder();
        for (int i = 0; i < arg.length; ++i) {
            arg[i].detach(vh);
            res.value[i] = vh.value;
        }
    }

    /**
     * Version 3 counterpart of the conversion above.
     */
    public static TxsOqCursorValueUnion[] convertFrom(CursorValue3Union[] arg)
    {
        TxsOqCursorValueUnion[] res = new TxsOqCursorValueUnion[arg.length];
        for (int i = 0; i < arg.length; ++i)
            res[i] = new TxsOqCursorValueUnion(arg[i]);
        return res;
    }

    /**
     * Same steps as the first convertBack, producing version 3 unions.
     */
    public static void convertBack(TxsOqCursorValueUnion[] arg, CursorValue3UnionSequenceHolder res)
    {
        res.value = new CursorValue3Union[arg.length];
        CursorValue3UnionHolder vh = new CursorValue3UnionHolder();
        for (int i = 0; i < arg.length; ++i) {
            arg[i].detach(vh);
            res.value[i] = vh.value;
        }
    }
}
