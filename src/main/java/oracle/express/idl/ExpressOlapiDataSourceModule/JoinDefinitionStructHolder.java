/*
 * Mutable box for a JoinDefinitionStruct, for passing it by reference.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

public class JoinDefinitionStructHolder {
    public JoinDefinitionStruct value;
    public JoinDefinitionStructHolder() {}
    public JoinDefinitionStructHolder(JoinDefinitionStruct value) {
        this.value = value;
    }
}
