package oracle.express.idl.ExpressOlapiModule;

/**
 * holder class for a sequence.
 */
public  class BooleanSequenceHolder
{
    /**
     * Stays null with the no-arg constructor; the array is held by reference, not copied.
     */
    public boolean value[];

    /**
     * Constructs a boolean sequence holder, creating a holder
     * for a null value.
     */
    public BooleanSequenceHolder()
    {
    } // BooleanSequenceHolder

    /**
     * Constructs a boolean sequence holder to contain a value from the
     * provided parameter.
     * @param val holds the value this holder should contain
     */
    public BooleanSequenceHolder(boolean[] val)
    {
         value = val;
    } // BooleanSequenceHolder

} // BooleanSequenceHolder
