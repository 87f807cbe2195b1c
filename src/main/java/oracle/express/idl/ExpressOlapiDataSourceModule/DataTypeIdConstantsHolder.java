/*
 * Mutable box whose public value, null by default, lets an operation hand a DataTypeIdConstants
 * back through a parameter, in the same way generic fills its WstringHolder.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

public class DataTypeIdConstantsHolder
{
    //------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------
    public DataTypeIdConstantsHolder() {}
    public DataTypeIdConstantsHolder(DataTypeIdConstants prm)
    {
        value = prm;
    }

    //------------------------------------------------------------
    // Public Member Variables
    //------------------------------------------------------------
    public DataTypeIdConstants value;

}
