package oracle.express.olapi.data.full;

import oracle.olapi.transaction.TransactionProvider;

/**
 * The data provider of a session with an Express (OLAP) server: the base of
 * <code>oracle.olapi.data.source.DataProvider</code>, through which the
 * session's transaction provider (an
 * <code>ExpressTransactionProvider</code>) is reached.
 */
public abstract class ExpressDataProvider
{
  protected ExpressDataProvider()
  {
  }

  public abstract TransactionProvider getTransactionProvider();
}
