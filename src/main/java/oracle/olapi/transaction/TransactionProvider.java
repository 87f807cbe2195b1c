package oracle.olapi.transaction;

/**
 * Provides the transactions of a session: the current transaction, in
 * which metadata changes are made, and its commit and rollback.
 */
public interface TransactionProvider
{
    Transaction getCurrentTransaction();

    void setCurrentTransaction(Transaction transaction);

    /**
     * Begins a subtransaction of the current transaction and makes it current.
     */
    Transaction beginSubtransaction();

    void prepareCurrentTransaction() throws NotCommittableException;

    /**
     * Commits the current transaction. For a root transaction the changes
     * are sent to the server; a server error is thrown as an unchecked
     * exception with the server's text.
     */
    void commitCurrentTransaction();

    void rollbackCurrentTransaction();
}
