/*
 * INSTANCE is the only object, since the constructor is private, so holders recognise the
 * persistent context by identity.
 */
package oracle.olapi.transaction;

/**
 * The context of the persistent metadata, outside every transaction.
 */
public final class PersistentMetadataContext extends MetadataContext
{
    public static final MetadataContext INSTANCE = new PersistentMetadataContext();

    private PersistentMetadataContext()
    {
    }

    public int getContextNumber()
    {
        return 0;
    }

    public MetadataContext getOuterContext()
    {
        return null;
    }

    public boolean isIsolationContext()
    {
        return true;
    }
}
