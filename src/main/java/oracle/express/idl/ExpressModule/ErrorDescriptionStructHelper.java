/*
 * Encodes an ErrorDescriptionStruct as a presence byte followed, when present, by message, source,
 * domain and errorType in that fixed order. SQL2Java must read the fields in exactly the order
 * Java2SQL writes them, because the stream carries no field tags. A null struct becomes the single
 * byte 0 and decodes back to null.
 */
package oracle.express.idl.ExpressModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.StringHelper;
import oracle.express.idl.util.WstringHelper;

public 
class ErrorDescriptionStructHelper
{
	private ErrorDescriptionStructHelper()
	{
	}

	public static ErrorDescriptionStruct
	SQL2Java(InterfaceStub stub,
		 OlapiStreamable stream)
	{
		OlapiTracer.enter("ErrorDescriptionStructHelper.SQL2Java");

		ErrorDescriptionStruct value = null;

		try {
			if (0 != ByteHelper.SQL2Java(stub, stream)) {
				value = new ErrorDescriptionStruct();
			// message goes through WstringHelper while source goes through StringHelper, so the
			// two text fields are not interchangeable on the stream.
			value.message = WstringHelper.SQL2Java(stub,stream);
			value.source = StringHelper.SQL2Java(stub,stream);
			value.domain = DomainEnumHelper.SQL2Java(stub,stream);
			value.errorType = ErrorTypeEnumHelper.SQL2Java(stub,stream);
			}
		} catch (Exception e) {
			throw new OlapiException(e);
		}

		OlapiTracer.leave("ErrorDescriptionStructHelper.SQL2Java");

		return value;
	}

	public static void
	Java2SQL(InterfaceStub stub,
		 OlapiStreamable stream,
		 ErrorDescriptionStruct value)
	{
		OlapiTracer.enter("ErrorDescriptionStructHelper.Java2SQL");

		if (null == value) {
			ByteHelper.Java2SQL(stub, stream, (byte)0);
		} else {
			ByteHelper.Java2SQL(stub, stream, (byte)1);
			WstringHelper.Java2SQL(stub, stream, value.message);
                        StringHelper.Java2SQL(stub, stream, value.source);
                        // domain and errorType must be non-null, since their helpers read the int
                        // code directly.
                        DomainEnumHelper.Java2SQL(stub, stream, value.domain);
                        ErrorTypeEnumHelper.Java2SQL(stub, stream, value.errorType);
		}

		OlapiTracer.leave("ErrorDescriptionStructHelper.Java2SQL");
	}
}
