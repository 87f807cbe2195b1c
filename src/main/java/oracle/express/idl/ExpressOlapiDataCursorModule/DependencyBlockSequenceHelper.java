package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.InterfaceStub;

/**
 * helper class
 */
public class DependencyBlockSequenceHelper
{
	private DependencyBlockSequenceHelper(){}
	/**
	 * read DependencyBlockSequence from a stream
	 * @param is source stream
	 * @return DependencyBlockSequence read from the stream
	 */
	public static DependencyBlockUnion[] SQL2Java(InterfaceStub stub, oracle.express.idl.util.OlapiStreamable is)
	{
		// After a nonzero presence byte, an int count sizes the array and that many unions follow,
		// each with its own presence byte. A negative count makes the array creation fail, which
		// surfaces as OlapiException.
		oracle.express.idl.util.OlapiTracer.enter("DependencyBlockSequenceHelper.SQL2Java"); DependencyBlockUnion[] r = null; try { if(0 != oracle.express.idl.util.ByteHelper.SQL2Java(stub, is)) { r = new DependencyBlockUnion[ oracle.express.idl.util.IntegerHelper.SQL2Java(stub, is)]; for(int i = 0; i < r.length; i++) { r[i] =
 DependencyBlockUnionHelper.SQL2Java(stub, is );  }}}catch(Exception e)
 {throw new oracle.express.idl.util.OlapiException(e);} oracle.express.idl.util.OlapiTracer.leave("DependencyBlockSequenceHelper.SQL2Java"); return r;
	}
	/**
	 * write object to a stream
	 * @param os destination stream
	 * @param p source object to write
	 */
	public static void Java2SQL(InterfaceStub stub, oracle.express.idl.util.OlapiStreamable os, DependencyBlockUnion[] p)
	{
		oracle.express.idl.util.OlapiTracer.enter("DependencyBlockSequenceHelper.Java2SQL");
		// A null array writes only a 0 byte. An empty array writes 1 and then a count of 0, so
		// null and empty stay distinct.
		if(null == p) { oracle.express.idl.util.ByteHelper.Java2SQL(stub, os,(byte)0);}
		else
		{ oracle.express.idl.util.ByteHelper.Java2SQL(stub, os,(byte)1); oracle.express.idl.util.IntegerHelper.Java2SQL(stub, os,p.length); for(int i = 0; i < p.length; i++) {
 DependencyBlockUnionHelper.Java2SQL(stub, os, p[i] );  }}
		oracle.express.idl.util.OlapiTracer.leave("DependencyBlockSequenceHelper.Java2SQL");
	}
}
