package oracle.express.idl.ExpressOlapiModule;

/**
 * This class is a Holder for DataUnion.
 *
 */
public class DataUnionHolder {

    /**
     * Stored by reference. It stays null when the no-argument constructor is used.
     */
    public DataUnion value;

    public DataUnionHolder() {}

    public DataUnionHolder(DataUnion initialValue) {
        value = initialValue;
    }

}
