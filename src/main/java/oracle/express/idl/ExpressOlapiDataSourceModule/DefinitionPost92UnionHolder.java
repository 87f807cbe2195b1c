/*
 * Mutable box for a single DefinitionPost92Union, for passing it by reference.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

public class DefinitionPost92UnionHolder {
    public DefinitionPost92Union value;
    public DefinitionPost92UnionHolder() {}
    public DefinitionPost92UnionHolder(DefinitionPost92Union value) {
        this.value = value;
    }
}
