/*
 * Streams a DependencyBlockUnion as a presence byte, then the discriminator widened to an integer,
 * then only the payload of the chosen branch. Tag 0 goes through DependencyBlockStructHelper and
 * tag 1 through IncludedDependencyBlockStructHelper. The reader switches on that same integer, so
 * the tag must be written before the payload, and the branch numbers must match the union's
 * setters.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.InterfaceStub;

/**
 * helper class
 */
public class DependencyBlockUnionHelper
{
	private DependencyBlockUnionHelper(){}
	/**
	 * read DependencyBlockUnion from a stream
	 * @param is source stream
	 * @return DependencyBlockUnion read from the stream
	 */
	public static DependencyBlockUnion SQL2Java(InterfaceStub stub, oracle.express.idl.util.OlapiStreamable is)
	{
		// A tag other than 0 or 1 reads no payload and returns a union whose tag is still its
		// initial 0, with a null object.
		oracle.express.idl.util.OlapiTracer.enter("DependencyBlockUnionHelper.SQL2Java"); DependencyBlockUnion r = null; try { if(0 != oracle.express.idl.util.ByteHelper.SQL2Java(stub, is)) { r = new DependencyBlockUnion (); switch(oracle.express.idl.util.IntegerHelper.SQL2Java(stub, is)) {
 case 0: r.excludedDependencyBlock( DependencyBlockStructHelper.SQL2Java(stub, is ) ); break;
 case 1: r.includedDependencyBlock( IncludedDependencyBlockStructHelper.SQL2Java(stub, is ) ); break;
 }}}catch(Exception e)
 {throw new oracle.express.idl.util.OlapiException(e);} oracle.express.idl.util.OlapiTracer.leave("DependencyBlockUnionHelper.SQL2Java"); return r;
	}
	/**
	 * write object to a stream
	 * @param os destination stream
	 * @param p source object to write
	 */
	public static void Java2SQL(InterfaceStub stub, oracle.express.idl.util.OlapiStreamable os, DependencyBlockUnion p)
	{
		oracle.express.idl.util.OlapiTracer.enter("DependencyBlockUnionHelper.Java2SQL");
		if(null == p) { oracle.express.idl.util.ByteHelper.Java2SQL(stub, os,(byte)0);}
		else
		{ oracle.express.idl.util.ByteHelper.Java2SQL(stub, os,(byte)1); oracle.express.idl.util.IntegerHelper.Java2SQL(stub, os,p.discriminator());
		switch(p.discriminator ())
		{
			case 0: DependencyBlockStructHelper.Java2SQL(stub, os,p.excludedDependencyBlock());
			break;
			case 1: IncludedDependencyBlockStructHelper.Java2SQL(stub, os,p.includedDependencyBlock());
			break;
			// Any other discriminator, such as the -32768 set by _default, writes only the tag.
			default: break;
		}
		 }
		oracle.express.idl.util.OlapiTracer.leave("DependencyBlockUnionHelper.Java2SQL");
	}
}
