package oracle.olapi.data.source;

import java.util.Date;

/**
 * A parameter to a cursor. Its usage in a query is treated as though it is a
 * literal, but as with bind variables, the same cursor can be re-used with
 * different values.
 * <br><br>
 * A parameter does not have a name, only a DataProvider.
 * <br><br>
 * Methods to get and set the literal value are provided.
 *
 *@see               Parameter
 */
public class DateParameter extends Parameter
{
  /**
   * Constructs a parameter for the specified DataProvider.
   *
   *@param dataProvider The DataProvider for this parameter
   *@param value The initial value of this parameter
   */
  public DateParameter(DataProvider dataProvider,
                       Date value)
  {
    super(dataProvider);

    // The m_Value initializer has already run once super returned, so this value is not
    // overwritten. A null value is stored as given.
    this.setValue(value);
  }


  /**
   * Double dispatch to the date-specific visit method.
   */
  public final Object acceptVisitor(ParameterVisitor visitor,
                                    Object state)
  {
    return visitor.visitDateParameter(this, state);
  }


  /**
   * Returns the literal value as a Date.
   *
   *@return    Returns the literal value as a Date.
   */
  public final Date getValue()
  {
    return this.m_Value;
  }


  /**
   * Returns the literal value as an object.
   *
   *@return    Returns the literal value as an object.
   */
  public final Object getValueObject()
  {
    return this.getValue();
  }


  /**
   * Sets the literal value for this parameter.
   *
   */
  public final void setValue(Date value)
  {
    this.m_Value = value;
  }


  private Date m_Value = null;


  /**
   * The reported type is always the provider's date data type, whatever the current value is.
   */
  protected FundamentalMetadataObject getDataType()
  {
    return this.getDataProvider().getFundamentalMetadataProvider().getDateDataType();
  }
}
