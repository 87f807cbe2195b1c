package oracle.express.idl.ExpressOlapiModule;

/**
 * This class is a Holder for DateSequence.
 *
 */
public class DateSequenceHolder
{

    /**
     * The array is stored as is, not copied, so later edits to it show here.
     */
    public java.util.Date value[];

    public DateSequenceHolder()
    {
    }

    public DateSequenceHolder(java.util.Date initialValue[])
    {
        value = initialValue;
    }

}
