package oracle.olapi.transaction;

/**
 * Thrown when a transaction can not be prepared for commit.
 */
public class NotCommittableException extends Exception
{
    public NotCommittableException(String message)
    {
        super(message);
    }
}
