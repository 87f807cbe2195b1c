/*
 * Reads and writes an array of ErrorDescriptionStruct as a presence byte, then an int count, then
 * each element in order through ErrorDescriptionStructHelper. A null array is written as the
 * single byte 0 and read back as null, while an empty array writes 1 then count 0 and reads back
 * as an empty array.
 */
package oracle.express.idl.ExpressModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

public 
class ErrorDescriptionSequenceHelper
{
	private ErrorDescriptionSequenceHelper()
	{
	}

	public static ErrorDescriptionStruct[]
	SQL2Java(InterfaceStub stub,
		 OlapiStreamable stream)
	{
		OlapiTracer.enter("ErrorDescriptionSequenceHelper.SQL2Java");

		ErrorDescriptionStruct[] value = null;

		try {
			// Any nonzero byte counts as present. A negative count makes the array allocation
			// throw, and that failure, like any other here, is rethrown as an OlapiException.
			if (0 != ByteHelper.SQL2Java(stub, stream)) {
				int vlen = IntegerHelper.SQL2Java(stub, stream);
				value = new ErrorDescriptionStruct[vlen];
				for (int __i=0; __i<value.length; __i++) {
				  value[__i] = ErrorDescriptionStructHelper.SQL2Java(stub, stream);
				}

			}
		} catch (Exception e) {
			throw new OlapiException(e);
		}

		OlapiTracer.leave("ErrorDescriptionSequenceHelper.SQL2Java");

		return value;
	}

	public static void
	Java2SQL(InterfaceStub stub,
		 OlapiStreamable stream,
		 ErrorDescriptionStruct[] value)
	{
		OlapiTracer.enter("ErrorDescriptionSequenceHelper.Java2SQL");

		if (null == value) {
			ByteHelper.Java2SQL(stub, stream, (byte)0);
		} else {
			ByteHelper.Java2SQL(stub, stream, (byte)1);
			IntegerHelper.Java2SQL(stub, stream, value.length);
			for (int __i=0; __i<value.length; ++__i) {
			  // Each element carries its own presence byte, so null entries round-trip as null;
			  // two elements give byte 1, int 2, then two struct encodings.
			  ErrorDescriptionStructHelper.Java2SQL(stub, stream, value[__i]);
			}
		}

		OlapiTracer.leave("ErrorDescriptionSequenceHelper.Java2SQL");
	}
}
