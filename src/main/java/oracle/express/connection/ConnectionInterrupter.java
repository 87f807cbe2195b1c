package oracle.express.connection;

import oracle.express.idl.ExpressModule.InterruptableInterface;

/**
 * The constructor keeps no reference to the interface, so interrupt() has nothing it can reach.
 */
public final class ConnectionInterrupter
{
  /** Constructs a ConnectionInterrupter; the given interface is not used. */
  public ConnectionInterrupter(InterruptableInterface ii)
  {
  }

  /** Does nothing. */
  public void interrupt()
  {
  }
}
