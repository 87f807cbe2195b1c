package oracle.express.idl.ExpressOlapiModule;

/**
 * This class is a Holder for DataUnionSequence.
 *
 */
public class DataUnionSequenceHolder
{

    /**
     * The array is stored as is, not copied, so later edits to it show here.
     */
    public DataUnion value[];

    public DataUnionSequenceHolder()
    {
    }

    public DataUnionSequenceHolder(DataUnion initialValue[])
    {
        value = initialValue;
    }

}
