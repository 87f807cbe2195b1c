/*
 * Mutable box whose public value, null unless set, lets a remote operation hand a
 * DefinitionManagerInterface back through a parameter instead of a return value.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

public class DefinitionManagerInterfaceHolder
{
    //------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------
    public DefinitionManagerInterfaceHolder() {}
    public DefinitionManagerInterfaceHolder(DefinitionManagerInterface prm)
    {
        value = prm;
    }

    //------------------------------------------------------------
    // Public Member Variables
    //------------------------------------------------------------
    public DefinitionManagerInterface value;

}
