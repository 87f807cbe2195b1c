package oracle.express.idl.ExpressOlapiModule;

/**
 * This class is a Holder for ShortSequence.
 *
 */
public class ShortSequenceHolder
{

    /**
     * The array is stored as is, not copied, so later edits to it show here.
     */
    public short value[];

    public ShortSequenceHolder()
    {
    }

    public ShortSequenceHolder(short initialValue[])
    {
        value = initialValue;
    }

}
