/*
 * Wraps an ErrorDescriptionStruct array in a mutable public field so a callee can hand back a
 * replacement array.
 */
package oracle.express.idl.ExpressModule;

/**
 * Holder class for : ErrorDescriptionSequence
 */
public class ErrorDescriptionSequenceHolder
{
	public ErrorDescriptionStruct[] value;

	public ErrorDescriptionSequenceHolder()
	{
	}

	public ErrorDescriptionSequenceHolder(ErrorDescriptionStruct[] initial)
	{
		value = initial;
	}
}
