package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.InterfaceStub;

/**
 * helper class
 */
public class DependencyBlockStructHelper
{
	private DependencyBlockStructHelper(){}
	/**
	 * read DependencyBlockStruct from a stream
	 * @param is source stream
	 * @return DependencyBlockStruct read from the stream
	 */
	public static DependencyBlockStruct SQL2Java(InterfaceStub stub, oracle.express.idl.util.OlapiStreamable is)
	{
		// A zero presence byte returns null without reading the two shorts. Otherwise
		// valueCursorBlockIndex is read before dependentIndex, the order in which Java2SQL writes
		// them.
		oracle.express.idl.util.OlapiTracer.enter("DependencyBlockStructHelper.SQL2Java"); DependencyBlockStruct r = null; try { if(0 != oracle.express.idl.util.ByteHelper.SQL2Java(stub, is)) { r = new DependencyBlockStruct ();    r.valueCursorBlockIndex = oracle.express.idl.util.ShortHelper.SQL2Java(stub, is);
		r.dependentIndex = oracle.express.idl.util.ShortHelper.SQL2Java(stub, is);
		 }}catch(Exception e){throw new oracle.express.idl.util.OlapiException(e);} oracle.express.idl.util.OlapiTracer.leave("DependencyBlockStructHelper.SQL2Java"); return r;
	}
	/**
	 * write object to a stream
	 * @param os destination stream
	 * @param p source object to write
	 */
	public static void Java2SQL(InterfaceStub stub, oracle.express.idl.util.OlapiStreamable os, DependencyBlockStruct p)
	{
		oracle.express.idl.util.OlapiTracer.enter("DependencyBlockStructHelper.Java2SQL");
		// For null only the 0 byte is written, so readers must not expect the index fields.
		if(null == p) { oracle.express.idl.util.ByteHelper.Java2SQL(stub, os,(byte)0);}
		else
		{ oracle.express.idl.util.ByteHelper.Java2SQL(stub, os,(byte)1); oracle.express.idl.util.ShortHelper.Java2SQL(stub, os,p.valueCursorBlockIndex);
		oracle.express.idl.util.ShortHelper.Java2SQL(stub, os,p.dependentIndex);
		 }
		oracle.express.idl.util.OlapiTracer.leave("DependencyBlockStructHelper.Java2SQL");
	}
}
