/*
 * Mutable box for a DefinitionPost92Union array, so a call can hand back a replaced array.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

public class DefinitionPost92SequenceHolder {
    public DefinitionPost92Union[] value;
    public DefinitionPost92SequenceHolder() {}
    public DefinitionPost92SequenceHolder(DefinitionPost92Union[] value) {
        this.value = value;
    }
}
