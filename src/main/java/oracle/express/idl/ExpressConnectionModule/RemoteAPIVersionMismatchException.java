/*
 * Checked exception with no message or fields; its paired helper transmits only whether one is
 * present.
 */
package oracle.express.idl.ExpressConnectionModule;

import java.io.Serializable;

/**
 * This class defines a RemoteAPIVersionMismatchException exception
 */
@SuppressWarnings("all")
public final class RemoteAPIVersionMismatchException extends java.lang.Exception implements Serializable {
  public RemoteAPIVersionMismatchException() {
    super();
  }
}
