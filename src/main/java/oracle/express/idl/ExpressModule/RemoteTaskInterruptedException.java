/*
 * Checked exception with no fields; only its type conveys the condition.
 */
package oracle.express.idl.ExpressModule;

import java.io.Serializable;

public final class RemoteTaskInterruptedException
  extends java.lang.Exception
  implements Serializable
{
  public
    RemoteTaskInterruptedException() {
    // default constructor
  }

}
