package oracle.olapi.data.source;

/**
 * Makes the sources of function calls: the fundamental function's source
 * joined, for each parameter, with the argument as the parameter's value.
 */
public class SourceExpressionFactory
{
  private final DataProvider m_DataProvider;

  protected SourceExpressionFactory(DataProvider dataProvider)
  {
    m_DataProvider = dataProvider;
  }

  public final DataProvider getDataProvider()
  {
    return m_DataProvider;
  }

  final FundamentalMetadataProvider fundamentals()
  {
    return m_DataProvider.getFundamentalMetadataProvider();
  }

  /**
   * The function applied to the arguments.
   */
  protected final Source apply(FundamentalMetadataObject function,
                               FundamentalMetadataObject[] parameters, Source[] arguments)
  {
    Source result = function.getSource();
    for (int i = 0; i < parameters.length; i++)
    {
      result = result.join(parameters[i].getSource(), arguments[i],
                           Source.COMPARISON_RULE_SELECT, false);
    }
    return result;
  }

  private BooleanSource compare(FundamentalMetadataObject function, FundamentalMetadataObject lhs,
                                FundamentalMetadataObject rhs, Source left, Source right)
  {
    return (BooleanSource)apply(function, new FundamentalMetadataObject[] { lhs, rhs },
                                new Source[] { left, right });
  }

  public BooleanSource eq(Source lhs, Source rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return compare(f.getEqFunction(), f.getEqLhsParameter(), f.getEqRhsParameter(), lhs, rhs);
  }

  public BooleanSource ne(Source lhs, Source rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return compare(f.getNeFunction(), f.getNeLhsParameter(), f.getNeRhsParameter(), lhs, rhs);
  }

  public BooleanSource gt(Source lhs, Source rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return compare(f.getGtFunction(), f.getGtLhsParameter(), f.getGtRhsParameter(), lhs, rhs);
  }

  public BooleanSource ge(Source lhs, Source rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return compare(f.getGeFunction(), f.getGeLhsParameter(), f.getGeRhsParameter(), lhs, rhs);
  }

  public BooleanSource lt(Source lhs, Source rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return compare(f.getLtFunction(), f.getLtLhsParameter(), f.getLtRhsParameter(), lhs, rhs);
  }

  public BooleanSource le(Source lhs, Source rhs)
  {
    FundamentalMetadataProvider f = fundamentals();
    return compare(f.getLeFunction(), f.getLeLhsParameter(), f.getLeRhsParameter(), lhs, rhs);
  }

  public DateSource plusDays(DateSource date, NumberSource days)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (DateSource)apply(f.getPlusDaysFunction(),
                             new FundamentalMetadataObject[] { f.getPlusDaysLhsParameter(),
                                                               f.getPlusDaysRhsParameter() },
                             new Source[] { date, days });
  }

  public DateSource plusMonths(DateSource date, NumberSource months)
  {
    FundamentalMetadataProvider f = fundamentals();
    return (DateSource)apply(f.getPlusMonthsFunction(),
                             new FundamentalMetadataObject[] { f.getPlusMonthsLhsParameter(),
                                                               f.getPlusMonthsRhsParameter() },
                             new Source[] { date, months });
  }
}
