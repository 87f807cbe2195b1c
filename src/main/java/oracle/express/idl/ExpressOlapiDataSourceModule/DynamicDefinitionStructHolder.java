/*
 * Mutable box for a DynamicDefinitionStruct, for passing it by reference.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

public class DynamicDefinitionStructHolder {
    public DynamicDefinitionStruct value;
    public DynamicDefinitionStructHolder() {}
    public DynamicDefinitionStructHolder(DynamicDefinitionStruct value) {
        this.value = value;
    }
}
