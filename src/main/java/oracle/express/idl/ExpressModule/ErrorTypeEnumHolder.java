package oracle.express.idl.ExpressModule;

/**
 * Holder class for : ErrorTypeEnum
 * 
 * @see oracle.express.idl.ExpressModule.ErrorTypeEnum
 */
public class ErrorTypeEnumHolder
{
	/**
	 * Mutable slot that lets an ErrorTypeEnum be passed out through a parameter.
	 */
	public ErrorTypeEnum value;

	public ErrorTypeEnumHolder()
	{
	}

	public ErrorTypeEnumHolder(ErrorTypeEnum initial)
	{
		value = initial;
	}
}
