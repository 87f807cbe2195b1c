/*
 * Streams an IncludedDependencyBlockStruct as a presence byte, then its nested
 * DependencyBlockStruct, then its spans. The nested struct goes through
 * DependencyBlockStructHelper, so it carries its own presence byte and may be null even when the
 * outer struct is not. The spans go through LongSequenceHelper, which matches the int elements of
 * the array.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.ExpressOlapiModule.LongSequenceHelper;
import oracle.express.idl.util.InterfaceStub;

/**
 * helper class
 */
public class IncludedDependencyBlockStructHelper
{
	private IncludedDependencyBlockStructHelper(){}
	/**
	 * read IncludedDependencyBlockStruct from a stream
	 * @param is source stream
	 * @return IncludedDependencyBlockStruct read from the stream
	 */
	public static IncludedDependencyBlockStruct SQL2Java(InterfaceStub stub, oracle.express.idl.util.OlapiStreamable is)
	{
		// A zero presence byte returns null without reading further. Any failure in the nested
		// reads comes out as an OlapiException.
		oracle.express.idl.util.OlapiTracer.enter("IncludedDependencyBlockStructHelper.SQL2Java"); IncludedDependencyBlockStruct r = null; try { if(0 != oracle.express.idl.util.ByteHelper.SQL2Java(stub, is)) { r = new IncludedDependencyBlockStruct ();    r.dependencyBlock = DependencyBlockStructHelper.SQL2Java(stub, is);
		r.spans = LongSequenceHelper.SQL2Java(stub, is);
		 }}catch(Exception e){throw new oracle.express.idl.util.OlapiException(e);} oracle.express.idl.util.OlapiTracer.leave("IncludedDependencyBlockStructHelper.SQL2Java"); return r;
	}
	/**
	 * write object to a stream
	 * @param os destination stream
	 * @param p source object to write
	 */
	public static void Java2SQL(InterfaceStub stub, oracle.express.idl.util.OlapiStreamable os, IncludedDependencyBlockStruct p)
	{
		oracle.express.idl.util.OlapiTracer.enter("IncludedDependencyBlockStructHelper.Java2SQL");
		// A null struct is written as one 0 byte, which tells the reader to stop before the nested
		// fields.
		if(null == p) { oracle.express.idl.util.ByteHelper.Java2SQL(stub, os,(byte)0);}
		else
		{ oracle.express.idl.util.ByteHelper.Java2SQL(stub, os,(byte)1); DependencyBlockStructHelper.Java2SQL(stub, os, p.dependencyBlock);
		LongSequenceHelper.Java2SQL(stub, os, p.spans);
		 }
		oracle.express.idl.util.OlapiTracer.leave("IncludedDependencyBlockStructHelper.Java2SQL");
	}
}
