package oracle.express.idl.ExpressModule;

/**
 * Implemented by objects that can interrupt a running OLAP task.
 */
public interface InterruptableInterface {
	/**
	 * Interrupts the OLAP task.
	 */
	public void interrupt();
}
