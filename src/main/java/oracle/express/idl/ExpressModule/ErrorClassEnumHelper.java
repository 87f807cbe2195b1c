/*
 * Carries an ErrorClassEnum on an OlapiStreamable as its int code through IntegerHelper, tracing
 * entry and exit in each direction.
 */
package oracle.express.idl.ExpressModule;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

public
class ErrorClassEnumHelper
{
	private ErrorClassEnumHelper()
	{
	}

	public static ErrorClassEnum
	SQL2Java(InterfaceStub stub,
		 OlapiStreamable stream)
	{
		OlapiTracer.enter("ErrorClassEnumHelper.SQL2Java");

		ErrorClassEnum value;

		// Codes outside 0..5 are rejected by from_int with an exception.
		value = ErrorClassEnum.from_int(IntegerHelper.SQL2Java(stub,stream));

		OlapiTracer.leave("ErrorClassEnumHelper.SQL2Java");

		return value;
	}

	public static void
	Java2SQL(InterfaceStub stub,
		 OlapiStreamable stream,
		 ErrorClassEnum value)
	{
		OlapiTracer.enter("ErrorClassEnumHelper.Java2SQL");

		// Needs a non-null value; enums are written without the presence byte the struct helpers
		// use.
		IntegerHelper.Java2SQL(stub, stream, value.value());

		OlapiTracer.leave("ErrorClassEnumHelper.Java2SQL");
	}
}
