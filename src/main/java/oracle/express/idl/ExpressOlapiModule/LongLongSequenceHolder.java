package oracle.express.idl.ExpressOlapiModule;

/**
 * This class is a Holder for LongLongSequence.
 *
 */
public class LongLongSequenceHolder
{

    /**
     * The array is stored as is, not copied, so later edits to it show here.
     */
    public long value[];

    public LongLongSequenceHolder()
    {
    }

    public LongLongSequenceHolder(long initialValue[])
    {
        value = initialValue;
    }

}
