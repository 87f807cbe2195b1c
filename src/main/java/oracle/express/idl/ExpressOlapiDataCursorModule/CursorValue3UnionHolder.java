package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * <p>holds CursorValue3Union</p>
 */
public class CursorValue3UnionHolder
{
  /**
   * <p>Default Constructor</p>
   */
  public CursorValue3UnionHolder ()
  {
  }

  /**
   * <p>Initialize holder with value</p>
   * @param (<a href="package-summary.html#CursorValue3Union">CursorValue3Union</a>) value 
   */
  public CursorValue3UnionHolder (final CursorValue3Union value)
  {
    this.value = value;
  }

  /**
   * Public so a callee can replace it as an out-parameter. It stays null under the default
   * constructor.
   */
  public CursorValue3Union value;

}
