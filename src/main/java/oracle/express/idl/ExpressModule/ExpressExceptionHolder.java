/*
 * Boxes one ExpressException in a public mutable field, empty or preset by constructor.
 */
package oracle.express.idl.ExpressModule;

/**
 * Holder class for : ExpressException
 * 
 * @see oracle.express.idl.ExpressModule.ExpressException
 */
public class ExpressExceptionHolder
{
	public ExpressException value;

	public ExpressExceptionHolder()
	{
	}

	public ExpressExceptionHolder(ExpressException initial)
	{
		value = initial;
	}
}
