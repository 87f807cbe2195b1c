/*
 * Encodes a ParentStartEndBlockUnion as a presence byte, then its discriminator widened to int,
 * then the chosen branch through DataBlockStructHelper or MultiplierBlockStructHelper. SQL2Java
 * reads the same fields in the same order and calls the matching setter to rebuild the union.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

public class ParentStartEndBlockUnionHelper
{
	private ParentStartEndBlockUnionHelper() {} // ctor
	public static ParentStartEndBlockUnion SQL2Java(InterfaceStub h,OlapiStreamable s)
	{
		OlapiTracer.enter("ParentStartEndBlockUnionHelper.SQL2Java");
		ParentStartEndBlockUnion retval = null;
		try
	  	{
			byte nullindicator = ByteHelper.SQL2Java(h,s);
			if ( nullindicator != (byte)0 )
			{
				retval = new ParentStartEndBlockUnion();
				// The tag arrives as an int. Only 0 and 1 read a payload, and any other value
				// reads nothing further.
				switch (IntegerHelper.SQL2Java(h,s))
				{
					case 0: retval.dataBlock(DataBlockStructHelper.SQL2Java(h,s)); break;
					case 1: retval.multiplierBlock(MultiplierBlockStructHelper.SQL2Java(h,s)); break;
					default:
				}
			}
		}
		catch (Exception any)
	  	{
			throw new OlapiException(any);
		}

		OlapiTracer.leave("ParentStartEndBlockUnionHelper.SQL2Java");
		return retval;
	} // SQL2Java
	public static void Java2SQL(InterfaceStub h,OlapiStreamable s,ParentStartEndBlockUnion d)
	{
		OlapiTracer.enter("ParentStartEndBlockUnionHelper.Java2SQL");
		if (null == d) ByteHelper.Java2SQL(h,s,(byte)0);
		else
		{
			ByteHelper.Java2SQL(h,s,(byte)1);
			// The tag is written before the payload because the reader needs it to choose a
			// helper. After _default, the value written is -32768 and no payload follows.
			IntegerHelper.Java2SQL(h,s,(int)d.discriminator());
			switch (d.discriminator())
			{
				case 0: DataBlockStructHelper.Java2SQL(h,s,d.dataBlock()); break;
				case 1: MultiplierBlockStructHelper.Java2SQL(h,s,d.multiplierBlock()); break;
				default:
			}
		}
		OlapiTracer.leave("ParentStartEndBlockUnionHelper.Java2SQL");
	} // Java2SQL
} // ParentStartEndBlockUnionHelper
