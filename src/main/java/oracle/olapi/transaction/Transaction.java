package oracle.olapi.transaction;

/**
 * A transaction: the changes made to metadata since it began, which commit
 * makes persistent (or, for a subtransaction, hands to its parent) and
 * rollback drops.
 */
public abstract class Transaction extends MetadataContext
{
    protected Transaction()
    {
    }

    /**
     * Returns the transaction this one is a subtransaction of, or null.
     */
    public abstract Transaction getParentTransaction();

    /**
     * Checks that the transaction can be committed.
     */
    public abstract void prepare() throws NotCommittableException;

    public abstract void commit();

    public abstract void rollback();

    public abstract boolean isActive();
}
