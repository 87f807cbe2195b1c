package oracle.express.idl.ExpressOlapiModule;

/**
 * This class is a Holder for NumberSequence.
 *
 */
public class NumberSequenceHolder
{

    /**
     * The array is stored as is, not copied, so later edits to it show here.
     */
    public oracle.sql.NUMBER value[];

    public NumberSequenceHolder()
    {
    }

    public NumberSequenceHolder(oracle.sql.NUMBER initialValue[])
    {
        value = initialValue;
    }

}
