/*
 * Gives a RemoteObjectClosedException a mutable public slot, empty by default or set through the
 * one-argument constructor.
 */
package oracle.express.idl.ExpressModule;

/**
 * Holder class for : RemoteObjectClosedException
 * 
 * @see oracle.express.idl.ExpressModule.RemoteObjectClosedException
 */
public class RemoteObjectClosedExceptionHolder
{
	public RemoteObjectClosedException value;

	public RemoteObjectClosedExceptionHolder()
	{
	}

	public RemoteObjectClosedExceptionHolder(RemoteObjectClosedException initial)
	{
		value = initial;
	}
}
