package oracle.express.idl.ExpressOlapiModule;

/**
 * This class is a Holder for DoubleSequence.
 *
 */
public class DoubleSequenceHolder
{

    /**
     * The array is stored as is, not copied, so later edits to it show here.
     */
    public double value[];

    public DoubleSequenceHolder()
    {
    }

    public DoubleSequenceHolder(double initialValue[])
    {
        value = initialValue;
    }

}
