package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * <p>holds CursorValueUnionSequence</p>
 */
public class CursorValueUnionSequenceHolder
{
  /**
   * <p>Default Constructor</p>
   */
  public CursorValueUnionSequenceHolder ()
  {
  }

  /**
   * <p>Initialize holder with value</p>
   * @param (<a href="package-summary.html#CursorValueUnion">CursorValueUnion[]</a>) value 
   */
  public CursorValueUnionSequenceHolder (final CursorValueUnion[] value)
  {
    this.value = value;
  }

  /**
   * Public for out-parameter use. The array reference is shared rather than copied, so element
   * changes show through every holder.
   */
  public CursorValueUnion[] value;

}
