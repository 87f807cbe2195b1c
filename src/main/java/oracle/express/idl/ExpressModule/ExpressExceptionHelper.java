/*
 * Writes an ExpressException as a presence byte followed by its description array and its error
 * class, and reads the same layout back. The description array has its own presence byte, so an
 * exception with null errorDescriptions round-trips with that field still null. A null exception
 * is written as byte 0 and decoded as null, and any failure while decoding is rethrown as an
 * OlapiException.
 */
package oracle.express.idl.ExpressModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

public 
class ExpressExceptionHelper
{
	private ExpressExceptionHelper()
	{
	}

	public static ExpressException
	SQL2Java(InterfaceStub stub,
		 OlapiStreamable stream)
	{
		OlapiTracer.enter("ExpressExceptionHelper.SQL2Java");

		ExpressException value = null;

		try {
			if (0 != ByteHelper.SQL2Java(stub, stream)) {
				value = new ExpressException();
			value.errorDescriptions = ErrorDescriptionSequenceHelper.SQL2Java(stub,stream);
			value.errorClass = ErrorClassEnumHelper.SQL2Java(stub,stream);
			}
		} catch (Exception e) {
			throw new OlapiException(e);
		}

		OlapiTracer.leave("ExpressExceptionHelper.SQL2Java");

		return value;
	}

	public static void
	Java2SQL(InterfaceStub stub,
		 OlapiStreamable stream,
		 ExpressException value)
	{
		OlapiTracer.enter("ExpressExceptionHelper.Java2SQL");

		if (null == value) {
			ByteHelper.Java2SQL(stub, stream, (byte)0);
		} else {
			ByteHelper.Java2SQL(stub, stream, (byte)1);
			ErrorDescriptionSequenceHelper.Java2SQL(stub, stream, value.errorDescriptions);
                        // errorClass must not be null here, because its helper reads the code
                        // directly.
                        ErrorClassEnumHelper.Java2SQL(stub, stream, value.errorClass);
		}

		OlapiTracer.leave("ExpressExceptionHelper.Java2SQL");
	}
}
