/*
 * Checked exception with no fields; its type alone signals the condition.
 */
package oracle.express.idl.ExpressModule;

import java.io.Serializable;

public final class RemoteObjectClosedException
  extends java.lang.Exception
  implements Serializable
{
  public
    RemoteObjectClosedException() {
    // default constructor
  }

}
