/*
 * Keeps one InvalidMetadataException in a public field that callers may set or replace, null
 * unless given an initial value.
 */
package oracle.express.idl.ExpressModule;

/**
 * Holder class for : InvalidMetadataException
 * 
 * @see oracle.express.idl.ExpressModule.InvalidMetadataException
 */
public class InvalidMetadataExceptionHolder
{
	public InvalidMetadataException value;

	public InvalidMetadataExceptionHolder()
	{
	}

	public InvalidMetadataExceptionHolder(InvalidMetadataException initial)
	{
		value = initial;
	}
}
