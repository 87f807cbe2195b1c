/*
 * Marshals a ComparisonRuleEnum through a call stream as its plain int code, which IntegerHelper
 * writes and reads as NUMBER bytes; each direction is bracketed by tracer enter and leave calls.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

public
class ComparisonRuleEnumHelper
{
	private ComparisonRuleEnumHelper()
	{
	}

	public static ComparisonRuleEnum
	SQL2Java(InterfaceStub stub,
		 OlapiStreamable stream)
	{
		OlapiTracer.enter("ComparisonRuleEnumHelper.SQL2Java");
		ComparisonRuleEnum value = ComparisonRuleEnum.from_int(IntegerHelper.SQL2Java(stub,stream));
		OlapiTracer.leave("ComparisonRuleEnumHelper.SQL2Java");
		return value;
	}

	public static void
	Java2SQL(InterfaceStub stub,
		 OlapiStreamable stream,
		 ComparisonRuleEnum value)
	{
		OlapiTracer.enter("ComparisonRuleEnumHelper.Java2SQL");
		// No presence flag is written, so value must not be null: value() is called on it
		// directly.
		IntegerHelper.Java2SQL(stub, stream, value.value());
		OlapiTracer.leave("ComparisonRuleEnumHelper.Java2SQL");
	}
}
