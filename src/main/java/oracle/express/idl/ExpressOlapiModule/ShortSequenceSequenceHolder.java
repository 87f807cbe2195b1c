package oracle.express.idl.ExpressOlapiModule;

/**
 * This class is a Holder for ShortSequenceSequence.
 *
 */
public class ShortSequenceSequenceHolder
{

    /**
     * The array is stored as is, not copied, so later edits to it show here.
     */
    public short value[][];

    public ShortSequenceSequenceHolder()
    {
    }

    public ShortSequenceSequenceHolder(short initialValue[][])
    {
        value = initialValue;
    }

}
