package oracle.olapi.transaction;

/**
 * Thrown when an object can not be locked for writing because another
 * transaction holds the lock.
 */
public class WriteLockException extends RuntimeException
{
    public WriteLockException(String message, MetadataContext lockContext,
                              MetadataContext requestingContext)
    {
        super(message);
        m_LockContext = lockContext;
        m_RequestingContext = requestingContext;
    }

    public MetadataContext getLockContext()
    {
        return m_LockContext;
    }

    public MetadataContext getRequestingContext()
    {
        return m_RequestingContext;
    }

    private final MetadataContext m_LockContext;
    private final MetadataContext m_RequestingContext;
}
