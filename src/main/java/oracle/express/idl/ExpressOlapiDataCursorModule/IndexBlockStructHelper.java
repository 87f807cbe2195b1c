/*
 * Streams an IndexBlockStruct as a presence byte, then its five fields in declaration order: id,
 * logicalOffsets, logicalExtents, exteriorDependencyGroupIndex and physicalExtents. The two long
 * arrays go through LongLongSequenceHelper and the int array through LongSequenceHelper. Swapping
 * those helpers would change the element width and put the stream out of step. The reader and
 * writer mirror each other field for field.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.ExpressOlapiModule.LongLongSequenceHelper;
import oracle.express.idl.ExpressOlapiModule.LongSequenceHelper;
import oracle.express.idl.util.InterfaceStub;

/**
 * helper class
 */
public class IndexBlockStructHelper
{
	private IndexBlockStructHelper(){}
	/**
	 * read IndexBlockStruct from a stream
	 * @param is source stream
	 * @return IndexBlockStruct read from the stream
	 */
	public static IndexBlockStruct SQL2Java(InterfaceStub stub, oracle.express.idl.util.OlapiStreamable is)
	{
		// A nonzero presence byte creates the struct and reads each field in turn. A zero byte
		// yields null, and any error is rethrown as OlapiException.
		oracle.express.idl.util.OlapiTracer.enter("IndexBlockStructHelper.SQL2Java"); IndexBlockStruct r = null; try { if(0 != oracle.express.idl.util.ByteHelper.SQL2Java(stub, is)) { r = new IndexBlockStruct ();    r.id = oracle.express.idl.util.ShortHelper.SQL2Java(stub, is);
		r.logicalOffsets = LongLongSequenceHelper.SQL2Java(stub, is);
		r.logicalExtents = LongLongSequenceHelper.SQL2Java(stub, is);
		r.exteriorDependencyGroupIndex = oracle.express.idl.util.ShortHelper.SQL2Java(stub, is);
		r.physicalExtents = LongSequenceHelper.SQL2Java(stub, is);
		 }}catch(Exception e){throw new oracle.express.idl.util.OlapiException(e);} oracle.express.idl.util.OlapiTracer.leave("IndexBlockStructHelper.SQL2Java"); return r;
	}
	/**
	 * write object to a stream
	 * @param os destination stream
	 * @param p source object to write
	 */
	public static void Java2SQL(InterfaceStub stub, oracle.express.idl.util.OlapiStreamable os, IndexBlockStruct p)
	{
		oracle.express.idl.util.OlapiTracer.enter("IndexBlockStructHelper.Java2SQL");
		if(null == p) { oracle.express.idl.util.ByteHelper.Java2SQL(stub, os,(byte)0);}
		else
		{ oracle.express.idl.util.ByteHelper.Java2SQL(stub, os,(byte)1); oracle.express.idl.util.ShortHelper.Java2SQL(stub, os,p.id);
		// Offsets come before extents here and in the reader; exchanging them would silently swap
		// the two arrays.
		LongLongSequenceHelper.Java2SQL(stub, os, p.logicalOffsets);
		LongLongSequenceHelper.Java2SQL(stub, os, p.logicalExtents);
		oracle.express.idl.util.ShortHelper.Java2SQL(stub, os,p.exteriorDependencyGroupIndex);
		LongSequenceHelper.Java2SQL(stub, os, p.physicalExtents);
		 }
		oracle.express.idl.util.OlapiTracer.leave("IndexBlockStructHelper.Java2SQL");
	}
}
