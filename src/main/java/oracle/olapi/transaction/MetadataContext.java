package oracle.olapi.transaction;

/**
 * A context in which metadata has a state: the persistent context (what the
 * server has) or a transaction. Contexts nest; the outer context of a root
 * transaction is the persistent context.
 */
public abstract class MetadataContext
{
    protected MetadataContext()
    {
    }

    /**
     * Returns the depth of the context: 0 for the persistent context, one
     * more than its outer context for a transaction.
     */
    public abstract int getContextNumber();

    /**
     * Returns the context this one is nested in, or null for the persistent context.
     */
    public abstract MetadataContext getOuterContext();

    /**
     * Tells whether changes made in this context are hidden from other contexts.
     */
    public abstract boolean isIsolationContext();
}
