/*
 * Reads and writes a MultiplierBlockStruct on an OlapiStreamable as a presence byte followed by
 * id, offset, factor, physicalExtent and exteriorDependencyGroupIndex in that fixed order, each
 * through ShortHelper or IntegerHelper. Both methods wrap their work in tracer enter and leave
 * calls.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.ShortHelper;

public class MultiplierBlockStructHelper
{
	private MultiplierBlockStructHelper() {} // ctor
	public static MultiplierBlockStruct SQL2Java(InterfaceStub h,OlapiStreamable s)
	{
		OlapiTracer.enter("MultiplierBlockStructHelper.SQL2Java");
		MultiplierBlockStruct retval = null;
		try
	  	{
			// Any nonzero byte means present; zero means a null struct, and nothing more is read.
			byte nullindicator = ByteHelper.SQL2Java(h,s);
			if ( nullindicator != (byte)0 )
			{
				retval = new MultiplierBlockStruct();
				// The field order must match Java2SQL exactly, because the stream carries no field
				// tags. Swapping two ints would shift every later value.
				retval.id = ShortHelper.SQL2Java(h,s);
				retval.offset = IntegerHelper.SQL2Java(h,s);
				retval.factor = IntegerHelper.SQL2Java(h,s);
				retval.physicalExtent = IntegerHelper.SQL2Java(h,s);
				retval.exteriorDependencyGroupIndex = ShortHelper.SQL2Java(h,s);
			}
		}
		catch (Exception any)
	  	{
			// Every failure during the read, including one from the primitive helpers, comes out
			// as OlapiException.
			throw new OlapiException(any);
		}

		OlapiTracer.leave("MultiplierBlockStructHelper.SQL2Java");
		return retval;
	} // SQL2Java
	public static void Java2SQL(InterfaceStub h,OlapiStreamable s,MultiplierBlockStruct d)
	{
		OlapiTracer.enter("MultiplierBlockStructHelper.Java2SQL");
		// A null struct becomes the single byte 0, which SQL2Java turns back into null.
		if (null == d) ByteHelper.Java2SQL(h,s,(byte)0);
		else
		{
			ByteHelper.Java2SQL(h,s,(byte)1);
			ShortHelper.Java2SQL(h,s,d.id);
			IntegerHelper.Java2SQL(h,s,d.offset);
			IntegerHelper.Java2SQL(h,s,d.factor);
			IntegerHelper.Java2SQL(h,s,d.physicalExtent);
			ShortHelper.Java2SQL(h,s,d.exteriorDependencyGroupIndex);
		}
		OlapiTracer.leave("MultiplierBlockStructHelper.Java2SQL");
	} // Java2SQL
} // MultiplierBlockStructHelper
