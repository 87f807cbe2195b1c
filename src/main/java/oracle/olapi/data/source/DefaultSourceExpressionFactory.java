package oracle.olapi.data.source;

/**
 * This factory adds no type-specific expressions, it only supports those that
 * are common to all SourceExpressionFactories.
 */
public final class DefaultSourceExpressionFactory extends SourceExpressionFactory
{
  public DefaultSourceExpressionFactory(DataProvider dataProvider)
  {
	// Only passes the data provider to the base factory.
	super(dataProvider);
  }
}
