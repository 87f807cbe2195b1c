package oracle.olapi.metadata.mdm;

import oracle.olapi.OLAPIRuntimeException;

/**
 * Thrown when a dimension member value does not have the form its
 * dimension requires.
 */
public class MdmInvalidValueException extends OLAPIRuntimeException
{
    public MdmInvalidValueException()
    {
        super("Invalid dimension member value");
    }

    public MdmInvalidValueException(String message)
    {
        super(message);
    }
}
