package oracle.olapi.data.source;

import java.util.Date;

/**
 * A Source whose values are dates.
 */
public final class DateSource extends Source
{

  /**
   *
   * @param definition The SourceDefinition that defines this Source, must
   * not be null.
   */
  public DateSource(SourceDefinition definition)
  {
    super(definition);
  }


  /**
   * Single-value forms wrap the value in a one-element array and reuse the array form.
   */
  public final DateSource appendValue(Date value)
  {
    return this.appendValues(new Date[]
                                    {
                                      value
                                    });
  }


  public final DateSource appendValues(Date[] values)
  {
    // The values become a list source from the same data provider. The cast throws
    // ClassCastException if the Source overload returns anything other than a DateSource.
    return (DateSource) this.appendValues(
                      this.getDataProvider().createListSource(values));
  }


  /**
   * Builds a new Source of this same class around another definition.
   */
  Source createInstance(SourceDefinition definition)
  {
    return new DateSource(definition);
  }


  /**
   * Each comparison builds a one-element list source. For example, eq(d) compares this source with
   * the list {d}.
   */
  public final BooleanSource eq(Date value)
  {
    return this.eq(
                this.getDataProvider().createListSource(
        new Date[]
             {
               value
             }));
  }


  public final BooleanSource ge(Date value)
  {
    return this.ge(
                this.getDataProvider().createListSource(
        new Date[]
             {
               value
             }));
  }


  public Source getDataType()
  {
    return this.getDataProvider().getFundamentalMetadataProvider().getDateDataType().getSource();
  }


  public final BooleanSource gt(Date value)
  {
    return this.gt(
                this.getDataProvider().createListSource(
        new Date[]
             {
               value
             }));
  }


  public final BooleanSource le(Date value)
  {
    return this.le(
                this.getDataProvider().createListSource(
        new Date[]
             {
               value
             }));
  }


  public final BooleanSource lt(Date value)
  {
    return this.lt(
                this.getDataProvider().createListSource(
        new Date[]
             {
               value
             }));
  }


  public final BooleanSource ne(Date value)
  {
    return this.ne(this.getDataProvider().createListSource(new Date[]
                                                           {
                                                             value
                                                           }));
  }


  /**
   * Returns a DateSource with the values of this DateSource incremented
   * by the specified number of days.
   *
   *@param incrementDays The number of days
   *@return A DateSource with the values of this DateSource incremented
   *      by the specified number of days.
   */
  public final DateSource plusDays(int incrementDays)
  {
    // plusDays(3) becomes plusDays on the one-element list source {3}. Negative numbers are passed
    // through unchanged.
    return this.plusDays(
            this.getDataProvider().createListSource(
                                        new int[]
                                        {
                                          incrementDays
                                        }));
  }


  /**
   * Returns a DateSource with the values of this DateSource incremented
   * by the specified number of days.
   *
   *@param incrementDays The number of days
   * @return A DateSource with the values of this DateSource incremented by the
   * specified number of days.
   */
  public final DateSource plusDays(NumberSource incrementDays)
  {
    // The actual expression is built by this Source's expression factory.
    return this.getSourceExpressionFactory().plusDays(this, 
                                                      incrementDays);
  }


  /**
   * Returns a DateSource with the values of this DateSource incremented
   * by the specified number of months.
   *
   *@param incrementMonths The number of months
   *@return A DateSource with the values of this DateSource incremented
   *      by the specified number of months.
   */
  public final DateSource plusMonths(int incrementMonths)
  {
    // Same wrapping as plusDays(int): plusMonths(2) becomes plusMonths on the list source {2}.
    return this.plusMonths(
            this.getDataProvider().createListSource(
                                        new int[]
                                        {
                                          incrementMonths
                                        }));
  }


  /**
   * Returns a DateSource with the values of this DateSource incremented
   * by the specified number of months extended from the specified NumberSource.
   *
   *@param incrementMonths A NumberSource for the month increment
   *@return A DateSource with the values of this DateSource incremented
   *      by the specified number of months.
   */
  public final DateSource plusMonths(NumberSource incrementMonths)
  {
    return this.getSourceExpressionFactory().plusMonths(this, 
                                                        incrementMonths);
  }


  public final NumberSource positionOfValue(Date value)
  {
    return this.positionOfValues(new Date[]
                                          {
                                            value
                                          });
  }


  /**
   * Returns positions rather than values, so the result is a NumberSource.
   */
  public final NumberSource positionOfValues(Date[] values)
  {
    return this.positionOfValues(
                          this.getDataProvider().createListSource(values));
  }


  public final DateSource removeValue(Date value)
  {
    return this.removeValues(new Date[]
                                    {
                                      value
                                    });
  }


  public final DateSource removeValues(Date[] values)
  {
    // The cast throws ClassCastException if the Source overload returns anything other than a
    // DateSource.
    return (DateSource) this.removeValues(
                          this.getDataProvider().createListSource(values));
  }


  public final DateSource selectValue(Date value)
  {
    return this.selectValues(new Date[]
                                     {
                                       value
                                     });
  }


  public final DateSource selectValues(Date values[])
  {
    return (DateSource) this.selectValues(this.getDataProvider().createListSource(values));
  }

}
