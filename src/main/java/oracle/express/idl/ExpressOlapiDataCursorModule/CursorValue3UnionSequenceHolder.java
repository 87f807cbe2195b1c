package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * <p>holds CursorValue3UnionSequence</p>
 */
public class CursorValue3UnionSequenceHolder
{
  /**
   * <p>Default Constructor</p>
   */
  public CursorValue3UnionSequenceHolder ()
  {
  }

  /**
   * <p>Initialize holder with value</p>
   * @param (<a href="package-summary.html#CursorValue3Union">CursorValue3Union[]</a>) value 
   */
  public CursorValue3UnionSequenceHolder (final CursorValue3Union[] value)
  {
    this.value = value;
  }

  /**
   * Public for out-parameter use. The array reference is shared rather than copied, so element
   * changes show through every holder.
   */
  public CursorValue3Union[] value;

}
