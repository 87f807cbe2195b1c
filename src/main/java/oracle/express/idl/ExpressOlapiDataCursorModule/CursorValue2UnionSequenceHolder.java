package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * <p>holds CursorValue2UnionSequence</p>
 */
public class CursorValue2UnionSequenceHolder
{
  /**
   * <p>Default Constructor</p>
   */
  public CursorValue2UnionSequenceHolder ()
  {
  }

  /**
   * <p>Initialize holder with value</p>
   * @param (<a href="package-summary.html#CursorValue2Union">CursorValue2Union[]</a>) value 
   */
  public CursorValue2UnionSequenceHolder (final CursorValue2Union[] value)
  {
    this.value = value;
  }

  /**
   * Public for out-parameter use. It holds the array reference itself, so element changes are seen
   * through every holder sharing it.
   */
  public CursorValue2Union[] value;

}
