/*
 * Encodes an InvalidMetadataException as a presence byte and then, if present, errorObjects,
 * errorMessages and hasMoreErrors in that order, through WstringSequenceHelper and BooleanHelper.
 * Decoding must keep the same order because the stream has no field labels. A null exception
 * becomes byte 0 and reads back as null, and any failure while decoding surfaces as an
 * OlapiException.
 */
package oracle.express.idl.ExpressModule;

import oracle.express.idl.util.BooleanHelper;
import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

public 
class InvalidMetadataExceptionHelper
{
	private InvalidMetadataExceptionHelper()
	{
	}

	public static InvalidMetadataException
	SQL2Java(InterfaceStub stub,
		 OlapiStreamable stream)
	{
		OlapiTracer.enter("InvalidMetadataExceptionHelper.SQL2Java");

		InvalidMetadataException value = null;

		try {
			if (0 != ByteHelper.SQL2Java(stub, stream)) {
				value = new InvalidMetadataException();
			// Both arrays share one encoding, so swapping these two lines would silently exchange
			// objects and messages rather than fail.
			value.errorObjects = WstringSequenceHelper.SQL2Java(stub,stream);
			value.errorMessages = WstringSequenceHelper.SQL2Java(stub,stream);
			value.hasMoreErrors = BooleanHelper.SQL2Java(stub,stream);
			}
		} catch (Exception e) {
			throw new OlapiException(e);
		}

		OlapiTracer.leave("InvalidMetadataExceptionHelper.SQL2Java");

		return value;
	}

	public static void
	Java2SQL(InterfaceStub stub,
		 OlapiStreamable stream,
		 InvalidMetadataException value)
	{
		OlapiTracer.enter("InvalidMetadataExceptionHelper.Java2SQL");

		if (null == value) {
			ByteHelper.Java2SQL(stub, stream, (byte)0);
		} else {
			ByteHelper.Java2SQL(stub, stream, (byte)1);
			WstringSequenceHelper.Java2SQL(stub, stream, value.errorObjects);
                        WstringSequenceHelper.Java2SQL(stub, stream, value.errorMessages);
                        BooleanHelper.Java2SQL(stub, stream, value.hasMoreErrors);
		}

		OlapiTracer.leave("InvalidMetadataExceptionHelper.Java2SQL");
	}
}
