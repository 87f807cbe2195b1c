package oracle.olapi.transaction;

/**
 * Thrown when a transaction can not be used for the requested work.
 */
public class TransactionTypeUnavailableException extends RuntimeException
{
    public TransactionTypeUnavailableException()
    {
        super();
    }

    public TransactionTypeUnavailableException(String message)
    {
        super(message);
    }
}
