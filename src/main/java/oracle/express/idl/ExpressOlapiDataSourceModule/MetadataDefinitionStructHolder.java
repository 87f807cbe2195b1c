/*
 * Mutable box for a MetadataDefinitionStruct, for passing it by reference.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

public class MetadataDefinitionStructHolder {
    public MetadataDefinitionStruct value;
    public MetadataDefinitionStructHolder() {}
    public MetadataDefinitionStructHolder(MetadataDefinitionStruct value) {
        this.value = value;
    }
}
