/*
 * Checked exception with no message or fields; ConnectionInterface.openDatabase lists it among its
 * declared exceptions.
 */
package oracle.express.idl.ExpressConnectionModule;

import java.io.Serializable;

/**
 * This class defines a RemoteAuthenticationException exception
 */
@SuppressWarnings("all")
public final class RemoteAuthenticationException extends java.lang.Exception implements Serializable {
  public RemoteAuthenticationException() {
    super();
  }
}
