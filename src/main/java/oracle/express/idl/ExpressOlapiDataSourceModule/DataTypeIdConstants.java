/*
 * Holds string identifiers for data types: a shared PREFIX, plus IDs ranging from Value, Empty and
 * Void through Boolean, String, the numeric kinds and Date. It declares no methods, so
 * implementers such as DataTypeIdConstantsStub gain only these constants.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

public interface DataTypeIdConstants
{
    public final static String PREFIX = "DataType";

    // Begin DataType Ids
    public final static String ID_VALUE = "Value";
    public final static String ID_EMPTY = "Empty";
    public final static String ID_VOID = "Void";
    public final static String ID_BOOLEAN = "Boolean";
    public final static String ID_STRING = "String";
    public final static String ID_NUMBER = "Number";
    public final static String ID_SHORT = "Short";
    public final static String ID_INTEGER = "Integer";
    public final static String ID_FLOAT = "Float";
    public final static String ID_DOUBLE = "Double";
    public final static String ID_DATE = "Date";
    // End DataType Ids
}
