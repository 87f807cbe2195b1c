package oracle.express.idl.ExpressOlapiModule;

/**
 * holder class for a union.
 */
public  class Data2UnionHolder
{
    /**
     * Null until assigned; callers read and replace the public field directly.
     */
    public oracle.express.idl.ExpressOlapiModule.Data2Union value;

    /**
     * Constructs an union holder, creating a holder
     * for a null value.
     */
    public Data2UnionHolder()
    {
    } // Data2UnionHolder

    /**
     * Constructs a union holder to contain a value from the
     * provided parameter.
     * @param val holds the value this holder should contain
     */
    public Data2UnionHolder(oracle.express.idl.ExpressOlapiModule.Data2Union val)
    {
         value = val;
    } // Data2UnionHolder

} // Data2UnionHolder
