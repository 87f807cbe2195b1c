package oracle.express.idl.ExpressConnectionModule;

/**
 * Holder for a set of AWPROPERTY structures.
 */
@SuppressWarnings("all")
public class PropertySequenceHolder {
  /**
   * Mutable slot, so an array can be passed and replaced by reference.
   */
  public PropertyStruct[] value;

  public PropertySequenceHolder() {
  }

  public PropertySequenceHolder(PropertyStruct[] initial) {
    value = initial;
  }
}
