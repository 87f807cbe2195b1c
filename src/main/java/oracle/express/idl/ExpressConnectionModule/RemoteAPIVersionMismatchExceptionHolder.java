/*
 * Mutable box for returning a RemoteAPIVersionMismatchException through a parameter; value is null
 * until set directly or by the one-argument constructor.
 */
package oracle.express.idl.ExpressConnectionModule;

/**
 * Holder for a RemoteAPIVersionMismatchException value.
 */
@SuppressWarnings("all")
public class RemoteAPIVersionMismatchExceptionHolder {
  public RemoteAPIVersionMismatchException value;

  public RemoteAPIVersionMismatchExceptionHolder() {
  }

  public RemoteAPIVersionMismatchExceptionHolder(RemoteAPIVersionMismatchException initial) {
    value = initial;
  }
}
