/*
 * Empty abstract subtype of ExpressTransaction that adds no members of its own.
 */
package oracle.express.olapi.transaction;

public abstract class ExpressDataReadTransaction extends ExpressTransaction
{
}
