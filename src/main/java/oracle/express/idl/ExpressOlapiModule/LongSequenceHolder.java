package oracle.express.idl.ExpressOlapiModule;

/**
 * This class is a Holder for LongSequence.
 *
 */
public class LongSequenceHolder
{

    /**
     * The array is stored as is, not copied, so later edits to it show here.
     */
    public int value[];

    public LongSequenceHolder()
    {
    }

    public LongSequenceHolder(int initialValue[])
    {
        value = initialValue;
    }

}
