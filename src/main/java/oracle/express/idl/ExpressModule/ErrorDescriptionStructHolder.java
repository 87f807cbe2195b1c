/*
 * Holds one ErrorDescriptionStruct in a public field, null or preset by constructor, that can be
 * replaced in place.
 */
package oracle.express.idl.ExpressModule;

/**
 * Holder class for : ErrorDescriptionStruct
 * 
 * @see oracle.express.idl.ExpressModule.ErrorDescriptionStruct
 */
public class ErrorDescriptionStructHolder
{
	public ErrorDescriptionStruct value;

	public ErrorDescriptionStructHolder()
	{
	}

	public ErrorDescriptionStructHolder(ErrorDescriptionStruct initial)
	{
		value = initial;
	}
}
