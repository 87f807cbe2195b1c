package oracle.olapi.transaction;

/**
 * An object whose state depends on the transaction it is seen in.
 */
public interface TransactionalObject
{
}
