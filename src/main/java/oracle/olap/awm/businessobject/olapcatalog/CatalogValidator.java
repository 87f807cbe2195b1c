/*
 * Validates an OLAP catalog object in three steps on one connection. It enables DBMS_OUTPUT, runs
 * the named CWM2_OLAP_VALIDATE procedure with the owner and object name, then drains the output
 * buffer into one newline-separated report.
 */
package oracle.olap.awm.businessobject.olapcatalog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Runs a validation of the OLAP catalog (CWM2_OLAP_VALIDATE) and gathers the
 * report it writes with DBMS_OUTPUT.
 */
class CatalogValidator {
  private CatalogValidator() {
  }

  static String validate(final Connection conn, final String procedure, final String owner, final String name)
    throws SQLException {
    final CallableStatement enable = conn.prepareCall("{ call dbms_output.enable(?) }");
    try {
      // The session's output buffer size in bytes.
      enable.setInt(1, 1000000);
      enable.execute();
    }
    finally {
      enable.close();
    }
    // The procedure name is concatenated into the call text, not bound; "validate_cube" gives
    // cwm2_olap_validate.validate_cube.
    final CallableStatement call = conn.prepareCall("{ call cwm2_olap_validate." + procedure + "(?, ?) }");
    try {
      call.setString(1, owner.toUpperCase());
      call.setString(2, name.toUpperCase());
      call.execute();
    }
    finally {
      call.close();
    }
    final StringBuffer report = new StringBuffer();
    final CallableStatement getLine = conn.prepareCall("{ call dbms_output.get_line(?, ?) }");
    try {
      getLine.registerOutParameter(1, Types.VARCHAR);
      getLine.registerOutParameter(2, Types.INTEGER);
      while (true) {
        getLine.execute();
        // get_line sets status 0 when it returned a line and non-zero when the buffer is empty,
        // which ends the loop.
        if (getLine.getInt(2) != 0)
          break;
        final String line = getLine.getString(1);
        // A null line is kept as an empty line.
        report.append(line == null ? "" : line).append('\n');
      }
    }
    finally {
      getLine.close();
    }
    return report.toString();
  }
}
