package oracle.express.idl.ExpressOlapiModule;

/**
 * holder class for a sequence.
 */
public  class Data2UnionSequenceHolder
{
    /**
     * Stays null with the no-arg constructor; the array is held by reference, not copied.
     */
    public Data2Union value[];

    /**
     * Constructs a union sequence holder, creating a holder
     * for a null value.
     */
    public Data2UnionSequenceHolder()
    {
    } // Data2UnionSequenceHolder

    /**
     * Constructs a union sequence holder to contain a value from the
     * provided parameter.
     * @param val holds the value this holder should contain
     */
    public Data2UnionSequenceHolder(Data2Union[] val)
    {
         value = val;
    } // Data2UnionSequenceHolder

} // Data2UnionSequenceHolder
