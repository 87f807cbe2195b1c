package oracle.express.idl.ExpressModule;

/**
 * Holder class for : ErrorClassEnum
 * 
 * @see oracle.express.idl.ExpressModule.ErrorClassEnum
 */
public class ErrorClassEnumHolder
{
	/**
	 * Mutable slot that lets an ErrorClassEnum be passed out through a parameter.
	 */
	public ErrorClassEnum value;

	public ErrorClassEnumHolder()
	{
	}

	public ErrorClassEnumHolder(ErrorClassEnum initial)
	{
		value = initial;
	}
}
