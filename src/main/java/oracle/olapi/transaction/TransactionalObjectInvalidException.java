package oracle.olapi.transaction;

/**
 * Thrown when a transactional object is used after it became invalid.
 */
public class TransactionalObjectInvalidException extends RuntimeException
{
    public TransactionalObjectInvalidException()
    {
        super();
    }
}
