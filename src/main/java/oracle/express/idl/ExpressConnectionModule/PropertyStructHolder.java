/*
 * Mutable box for passing a PropertyStruct back through a parameter; null by default.
 */
package oracle.express.idl.ExpressConnectionModule;

/**
 * Holder for an AWPROPERTY structure.
 */
@SuppressWarnings("all")
public class PropertyStructHolder {
  public PropertyStruct value;

  public PropertyStructHolder() {
  }

  public PropertyStructHolder(PropertyStruct initial) {
    value = initial;
  }
}
