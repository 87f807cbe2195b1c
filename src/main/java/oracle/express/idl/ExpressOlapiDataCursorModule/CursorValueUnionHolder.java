package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * <p>holds CursorValueUnion</p>
 */
public class CursorValueUnionHolder
{
  /**
   * <p>Default Constructor</p>
   */
  public CursorValueUnionHolder ()
  {
  }

  /**
   * <p>Initialize holder with value</p>
   * @param (<a href="package-summary.html#CursorValueUnion">CursorValueUnion</a>) value 
   */
  public CursorValueUnionHolder (final CursorValueUnion value)
  {
    this.value = value;
  }

  /**
   * Public so a callee can replace it as an out-parameter. It stays null under the default
   * constructor.
   */
  public CursorValueUnion value;

}
