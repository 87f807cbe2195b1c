/*
 * Reads and writes a DomainEnum on an OlapiStreamable as its plain int code through IntegerHelper,
 * with tracer enter and leave marks around each direction.
 */
package oracle.express.idl.ExpressModule;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

public
class DomainEnumHelper
{
	private DomainEnumHelper()
	{
	}

	public static DomainEnum
	SQL2Java(InterfaceStub stub,
		 OlapiStreamable stream)
	{
		OlapiTracer.enter("DomainEnumHelper.SQL2Java");

		DomainEnum value;
		// An int outside 0..14 makes from_int throw, so a bad stream value fails here instead of
		// yielding an unknown domain.
		value = DomainEnum.from_int(IntegerHelper.SQL2Java(stub,stream));

		OlapiTracer.leave("DomainEnumHelper.SQL2Java");

		return value;
	}

	public static void
	Java2SQL(InterfaceStub stub,
		 OlapiStreamable stream,
		 DomainEnum value)
	{
		OlapiTracer.enter("DomainEnumHelper.Java2SQL");

		// value must not be null, since its code is read directly.
		IntegerHelper.Java2SQL(stub, stream, value.value());

		OlapiTracer.leave("DomainEnumHelper.Java2SQL");
	}
}
