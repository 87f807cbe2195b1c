/*
 * Mutable box for passing a ConnectionInterface back through a parameter; value is null unless
 * given initially.
 */
package oracle.express.idl.ExpressConnectionModule;

/**
 * Holder for a ConnectionInterface value.
 */
@SuppressWarnings("all")
public class ConnectionInterfaceHolder {
  public ConnectionInterface value;

  public ConnectionInterfaceHolder() {
  }

  public ConnectionInterfaceHolder(ConnectionInterface initial) {
    value = initial;
  }
}
