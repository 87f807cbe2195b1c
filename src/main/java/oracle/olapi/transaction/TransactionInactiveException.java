package oracle.olapi.transaction;

/**
 * Thrown when a transaction can not be used for the requested work.
 */
public class TransactionInactiveException extends RuntimeException
{
    public TransactionInactiveException()
    {
        super();
    }

    public TransactionInactiveException(String message)
    {
        super(message);
    }
}
