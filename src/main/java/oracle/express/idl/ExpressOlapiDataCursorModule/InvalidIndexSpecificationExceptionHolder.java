/*
 * Mutable box that carries one InvalidIndexSpecificationException, which may be null, in its
 * public value field.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

public class InvalidIndexSpecificationExceptionHolder 
{
	public InvalidIndexSpecificationException value;
	public InvalidIndexSpecificationExceptionHolder(){}
	public InvalidIndexSpecificationExceptionHolder(InvalidIndexSpecificationException t){ value = t ;}
}
