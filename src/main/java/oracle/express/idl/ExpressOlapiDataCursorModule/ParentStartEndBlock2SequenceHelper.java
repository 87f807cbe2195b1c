/*
 * Reads and writes a ParentStartEndBlock2Union array as a presence byte and an int count, then
 * each element through ParentStartEndBlock2UnionHelper, which adds its own presence byte per
 * element.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

public class ParentStartEndBlock2SequenceHelper
{
	private ParentStartEndBlock2SequenceHelper() {} // ctor
	public static ParentStartEndBlock2Union[] SQL2Java(InterfaceStub h,OlapiStreamable s)
	{
		OlapiTracer.enter("ParentStartEndBlock2SequenceHelper.SQL2Java");
		ParentStartEndBlock2Union[] retval = null;
		try
	  	{
			byte nullindicator = ByteHelper.SQL2Java(h,s);
			if ( nullindicator != (byte)0 )
			{
				// The count sizes the array directly, so 0 gives an empty array rather than null.
				// A negative count makes array creation throw, and the catch rewraps that as
				// OlapiException.
				int tmp = IntegerHelper.SQL2Java(h,s);
				retval = new ParentStartEndBlock2Union[tmp];
				for (int i=0;i<tmp;++i)
					retval[i] = ParentStartEndBlock2UnionHelper.SQL2Java(h,s);
			}
		}
		catch (Exception any)
	  	{
			throw new OlapiException(any);
		}

		OlapiTracer.leave("ParentStartEndBlock2SequenceHelper.SQL2Java");
		return retval;
	} // SQL2Java
	public static void Java2SQL(InterfaceStub h,OlapiStreamable s,ParentStartEndBlock2Union[] d)
	{
		OlapiTracer.enter("ParentStartEndBlock2SequenceHelper.Java2SQL");
		// A null array writes only byte 0, while an empty array writes 1 and then count 0, so the
		// two stay distinct.
		if (null == d) ByteHelper.Java2SQL(h,s,(byte)0);
		else
		{
			ByteHelper.Java2SQL(h,s,(byte)1);
			int tmp = d.length;
			IntegerHelper.Java2SQL(h,s,tmp);
			// Null elements are passed on, and the union helper writes each one as a lone 0 byte.
			for (int i=0;i<tmp;++i)
				ParentStartEndBlock2UnionHelper.Java2SQL(h,s,d[i]);
		}
		OlapiTracer.leave("ParentStartEndBlock2SequenceHelper.Java2SQL");
	} // Java2SQL
} // ParentStartEndBlock2SequenceHelper
