/*
 * A second empty abstract subtype of ExpressTransaction, with no members of its own.
 */
package oracle.express.olapi.transaction;

public abstract class ExpressMetadataWriteTransaction extends ExpressTransaction
{
}
