package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.InterfaceStub;

/**
 * helper class
 */
public class InvalidIndexSpecificationExceptionHelper
{
	private InvalidIndexSpecificationExceptionHelper(){}
	/**
	 * read InvalidIndexSpecificationException from a stream
	 * @param is source stream
	 * @return InvalidIndexSpecificationException read from the stream
	 */
	public static InvalidIndexSpecificationException SQL2Java(InterfaceStub stub, oracle.express.idl.util.OlapiStreamable is)
	{
		// The exception has no fields. A nonzero presence byte alone produces a new instance, and
		// a zero byte yields null; nothing else is consumed.
		oracle.express.idl.util.OlapiTracer.enter("InvalidIndexSpecificationExceptionHelper.SQL2Java"); InvalidIndexSpecificationException r = null; try { if(0 != oracle.express.idl.util.ByteHelper.SQL2Java(stub, is)) { r = new InvalidIndexSpecificationException (); }}catch(Exception e){throw new oracle.express.idl.util.OlapiException(e);} oracle.express.idl.util.OlapiTracer.leave("InvalidIndexSpecificationExceptionHelper.SQL2Java"); return r;
	}
	/**
	 * write object to a stream
	 * @param os destination stream
	 * @param p source object to write
	 */
	public static void Java2SQL(InterfaceStub stub, oracle.express.idl.util.OlapiStreamable os, InvalidIndexSpecificationException p)
	{
		oracle.express.idl.util.OlapiTracer.enter("InvalidIndexSpecificationExceptionHelper.Java2SQL");
		// Only a single byte is ever written: 0 for null, 1 for an instance.
		if(null == p) { oracle.express.idl.util.ByteHelper.Java2SQL(stub, os,(byte)0);}
		else
		{ oracle.express.idl.util.ByteHelper.Java2SQL(stub, os,(byte)1); }
		oracle.express.idl.util.OlapiTracer.leave("InvalidIndexSpecificationExceptionHelper.Java2SQL");
	}
}
