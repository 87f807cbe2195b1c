package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * <p>holds CursorValues2Union</p>
 */
public class CursorValues2UnionHolder
{
  /**
   * <p>Default Constructor</p>
   */
  public CursorValues2UnionHolder ()
  {
  }

  /**
   * <p>Initialize holder with value</p>
   * @param (<a href="package-summary.html#CursorValues2Union">CursorValues2Union</a>) value 
   */
  public CursorValues2UnionHolder (final CursorValues2Union value)
  {
    this.value = value;
  }

  /**
   * Public so a callee can replace it as an out-parameter. It stays null under the default
   * constructor.
   */
  public CursorValues2Union value;

}
