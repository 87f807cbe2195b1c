package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * <p>holds CursorValue2Union</p>
 */
public class CursorValue2UnionHolder
{
  /**
   * <p>Default Constructor</p>
   */
  public CursorValue2UnionHolder ()
  {
  }

  /**
   * <p>Initialize holder with value</p>
   * @param (<a href="package-summary.html#CursorValue2Union">CursorValue2Union</a>) value 
   */
  public CursorValue2UnionHolder (final CursorValue2Union value)
  {
    this.value = value;
  }

  /**
   * Public so a callee can replace it as an out-parameter. It stays null under the default
   * constructor.
   */
  public CursorValue2Union value;

}
