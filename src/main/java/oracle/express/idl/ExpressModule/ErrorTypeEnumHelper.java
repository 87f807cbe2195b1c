/*
 * Moves an ErrorTypeEnum through an OlapiStreamable as its int code using IntegerHelper, with
 * tracer marks around each direction.
 */
package oracle.express.idl.ExpressModule;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

public
class ErrorTypeEnumHelper
{
	private ErrorTypeEnumHelper()
	{
	}

	public static ErrorTypeEnum
	SQL2Java(InterfaceStub stub,
		 OlapiStreamable stream)
	{
		OlapiTracer.enter("ErrorTypeEnumHelper.SQL2Java");

		ErrorTypeEnum value;

		// A code other than 0 or 1 makes from_int throw instead of returning.
		value = ErrorTypeEnum.from_int(IntegerHelper.SQL2Java(stub,stream));

		OlapiTracer.leave("ErrorTypeEnumHelper.SQL2Java");

		return value;
	}

	public static void
	Java2SQL(InterfaceStub stub,
		 OlapiStreamable stream,
		 ErrorTypeEnum value)
	{
		OlapiTracer.enter("ErrorTypeEnumHelper.Java2SQL");

		// value must be non-null; enums are written with no null marker.
		IntegerHelper.Java2SQL(stub, stream, value.value());

		OlapiTracer.leave("ErrorTypeEnumHelper.Java2SQL");
	}
}
