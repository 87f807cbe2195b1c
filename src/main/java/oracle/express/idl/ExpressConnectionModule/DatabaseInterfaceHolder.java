/*
 * Mutable box returning a DatabaseInterface through a parameter; value starts null by default.
 */
package oracle.express.idl.ExpressConnectionModule;

/**
 * Holder for a DatabaseInterface value.
 */
@SuppressWarnings("all")
public class DatabaseInterfaceHolder {
  public DatabaseInterface value;

  public DatabaseInterfaceHolder() {
  }

  public DatabaseInterfaceHolder(DatabaseInterface initial) {
    value = initial;
  }
}
