/*
 * Encodes a RemoteObjectClosedException as a single presence byte, since the exception has no
 * fields: 1 for an instance and 0 for null. Reading returns a new instance for any nonzero byte
 * and null for 0, and a read failure is rethrown as an OlapiException.
 */
package oracle.express.idl.ExpressModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

public 
class RemoteObjectClosedExceptionHelper
{
	private RemoteObjectClosedExceptionHelper()
	{
	}

	public static RemoteObjectClosedException
	SQL2Java(InterfaceStub stub,
		 OlapiStreamable stream)
	{
		OlapiTracer.enter("RemoteObjectClosedExceptionHelper.SQL2Java");

		RemoteObjectClosedException value = null;

		try {
			if (0 != ByteHelper.SQL2Java(stub, stream)) {
				value = new RemoteObjectClosedException();
			}
		} catch (Exception e) {
			throw new OlapiException(e);
		}

		OlapiTracer.leave("RemoteObjectClosedExceptionHelper.SQL2Java");

		return value;
	}

	public static void
	Java2SQL(InterfaceStub stub,
		 OlapiStreamable stream,
		 RemoteObjectClosedException value)
	{
		OlapiTracer.enter("RemoteObjectClosedExceptionHelper.Java2SQL");

		if (null == value) {
			ByteHelper.Java2SQL(stub, stream, (byte)0);
		} else {
			// Nothing follows this byte; any field added to the exception would need a matching
			// write here and read in SQL2Java.
			ByteHelper.Java2SQL(stub, stream, (byte)1);
		}

		OlapiTracer.leave("RemoteObjectClosedExceptionHelper.Java2SQL");
	}
}
