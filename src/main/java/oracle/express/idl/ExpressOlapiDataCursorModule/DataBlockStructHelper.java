/*
 * Converts a DataBlockStruct to and from an OlapiStreamable through the given stub. Each call
 * traces entry and exit with OlapiTracer and starts with a presence byte. It then handles id,
 * values, naMask and exteriorDependencyGroupIndex in that fixed order, passing each field to its
 * own helper. The reader and writer must keep the same order, or every later field is misread.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.ExpressOlapiModule.LongSequenceHelper;
import oracle.express.idl.util.InterfaceStub;

/**
 * helper class
 */
public class DataBlockStructHelper
{
	private DataBlockStructHelper(){}
	/**
	 * read DataBlockStruct from a stream
	 * @param is source stream
	 * @return DataBlockStruct read from the stream
	 */
	public static DataBlockStruct SQL2Java(InterfaceStub stub, oracle.express.idl.util.OlapiStreamable is)
	{
		// Any nonzero presence byte builds a struct, and zero returns null. Any exception thrown
		// while reading is wrapped in OlapiException.
		oracle.express.idl.util.OlapiTracer.enter("DataBlockStructHelper.SQL2Java"); DataBlockStruct r = null; try { if(0 != oracle.express.idl.util.ByteHelper.SQL2Java(stub, is)) { r = new DataBlockStruct ();    r.id = oracle.express.idl.util.ShortHelper.SQL2Java(stub, is);
		r.values = CursorValuesUnionHelper.SQL2Java(stub, is);
		r.naMask = LongSequenceHelper.SQL2Java(stub, is);
		r.exteriorDependencyGroupIndex = oracle.express.idl.util.ShortHelper.SQL2Java(stub, is);
		 }}catch(Exception e){throw new oracle.express.idl.util.OlapiException(e);} oracle.express.idl.util.OlapiTracer.leave("DataBlockStructHelper.SQL2Java"); return r;
	}
	/**
	 * write object to a stream
	 * @param os destination stream
	 * @param p source object to write
	 */
	public static void Java2SQL(InterfaceStub stub, oracle.express.idl.util.OlapiStreamable os, DataBlockStruct p)
	{
		oracle.express.idl.util.OlapiTracer.enter("DataBlockStructHelper.Java2SQL");
		// A null struct becomes a single 0 byte with no fields after it.
		if(null == p) { oracle.express.idl.util.ByteHelper.Java2SQL(stub, os,(byte)0);}
		else
		{ oracle.express.idl.util.ByteHelper.Java2SQL(stub, os,(byte)1); oracle.express.idl.util.ShortHelper.Java2SQL(stub, os,p.id);
		CursorValuesUnionHelper.Java2SQL(stub, os, p.values);
		LongSequenceHelper.Java2SQL(stub, os, p.naMask);
		oracle.express.idl.util.ShortHelper.Java2SQL(stub, os,p.exteriorDependencyGroupIndex);
		 }
		oracle.express.idl.util.OlapiTracer.leave("DataBlockStructHelper.Java2SQL");
	}
}
