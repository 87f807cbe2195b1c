package oracle.express.idl.ExpressOlapiModule;

/**
 * This class is a Holder for FloatSequence.
 *
 */
public class FloatSequenceHolder
{

    /**
     * The array is stored as is, not copied, so later edits to it show here.
     */
    public float value[];

    public FloatSequenceHolder()
    {
    }

    public FloatSequenceHolder(float initialValue[])
    {
        value = initialValue;
    }

}
