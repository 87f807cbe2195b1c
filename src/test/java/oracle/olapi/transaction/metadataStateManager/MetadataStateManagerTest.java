/*
 * Tests for MetadataStateManager, which keeps a separate copy of a state per transaction. In the
 * first test, a root transaction and a nested subtransaction each write their own value. Reads in
 * each transaction see only that transaction's copy, and the persistent context keeps the original
 * until commit. Rolling back the child discards its value, and committing the root publishes it.
 * The other tests expect a write with no state to be refused, and an incremental persistent state
 * with no lock to report no write-lock transaction.
 */
package oracle.olapi.transaction.metadataStateManager;

import oracle.olapi.transaction.BaseTransactionProvider;
import oracle.olapi.transaction.MetadataContext;
import oracle.olapi.transaction.PersistentMetadataContext;
import oracle.olapi.transaction.Transaction;
import oracle.olapi.transaction.TransactionalObjectInvalidException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The state of a transactional object as transactions change, commit and
 * roll back.
 */
public class MetadataStateManagerTest
{
    private static final class Counter implements MetadataState
    {
        int value;

        Counter(int value)
        {
            this.value = value;
        }

        /**
         * A fresh object is needed so each transaction's copy can change on its own; if clone
         * returned this, the child's 3 would also show up in the root.
         */
        public Object clone()
        {
            return new Counter(value);
        }
    }

    private static int read(MetadataStateManager manager, Transaction transaction)
    {
        return ((Counter)manager.getCurrentStateForRead(transaction)).value;
    }

    @Test
    public void testChangesAreSeenInTheirTransactionUntilCommittedOrRolledBack()
    {
        BaseTransactionProvider provider = new BaseTransactionProvider(null, false);
        MetadataStateManager manager =
            new MetadataStateManager(new Counter(1), PersistentMetadataContext.INSTANCE);

        Transaction root = provider.getCurrentTransaction();
        ((Counter)manager.findOrCreateCurrentStateForWrite(root)).value = 2;
        // The subtransaction becomes current, so the rollback below targets it, and the commit
        // after that targets the root.
        Transaction child = provider.beginSubtransaction();
        ((Counter)manager.findOrCreateCurrentStateForWrite(child)).value = 3;
        assertEquals(3, read(manager, child));
        assertEquals(2, read(manager, root));
        assertEquals(1, ((Counter)manager.getCurrentStateForRead(PersistentMetadataContext.INSTANCE)).value);

        provider.rollbackCurrentTransaction();
        // Rollback drops only the child's copy; the root still holds its own 2.
        assertEquals(2, read(manager, root));

        provider.commitCurrentTransaction();
        assertEquals(2, ((Counter)manager.getCurrentStateForRead(PersistentMetadataContext.INSTANCE)).value);
        assertEquals(2, read(manager, provider.getCurrentTransaction()));
    }

    @Test(expected = TransactionalObjectInvalidException.class)
    public void noStateToWriteIsRefused()
    {
        // The cast selects the provider-taking constructor; with no provider there is no state to
        // copy for writing.
        new MetadataStateManager((IncrementalMetadataStateProvider)null).getCurrentStateForWrite(PersistentMetadataContext.INSTANCE);
    }

    @Test
    public void persistentIncrementalStateWithoutLockHasNoWriteLockTransaction()
    {
        IncrementalMetadataStateProvider provider = new IncrementalMetadataStateProvider()
            {
                public IncrementalMetadataState getInitialState(MetadataContext context)
                {
                    return null;
                }
            };
        IncrementalMetadataState state = new IncrementalMetadataState()
            {
                public Object clone()
                {
                    // Returning the same instance is enough here, because this test only checks
                    // the write-lock transaction.
                    return this;
                }
            };
        assertNull(new MetadataStateManager(provider, state, PersistentMetadataContext.INSTANCE).getWriteLockTransaction());
    }
}
