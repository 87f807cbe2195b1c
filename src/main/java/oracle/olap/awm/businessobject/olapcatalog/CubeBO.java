package oracle.olap.awm.businessobject.olapcatalog;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Validates a cube of the 10g OLAP catalog.
 */
public class CubeBO {
  private CubeBO() {
  }

  /**
   * @return the server's validation report
   */
  public static String validate(final Connection conn, final String owner, final String name) throws SQLException {
    return CatalogValidator.validate(conn, "validate_cube", owner, name);
  }
}
