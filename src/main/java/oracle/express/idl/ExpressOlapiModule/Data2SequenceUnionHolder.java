package oracle.express.idl.ExpressOlapiModule;

/**
 * holder class for a union.
 */
public  class Data2SequenceUnionHolder
{
    /**
     * Null until assigned; callers read and replace the public field directly, and the union is
     * held by reference.
     */
    public oracle.express.idl.ExpressOlapiModule.Data2SequenceUnion value;

    /**
     * Constructs an union holder, creating a holder
     * for a null value.
     */
    public Data2SequenceUnionHolder()
    {
    } // Data2SequenceUnionHolder

    /**
     * Constructs a union holder to contain a value from the
     * provided parameter.
     * @param val holds the value this holder should contain
     */
    public Data2SequenceUnionHolder(oracle.express.idl.ExpressOlapiModule.Data2SequenceUnion val)
    {
         value = val;
    } // Data2SequenceUnionHolder

} // Data2SequenceUnionHolder
