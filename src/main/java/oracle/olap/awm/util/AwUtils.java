package oracle.olap.awm.util;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.olap.awm.preferences.PreferencesManager;

/**
 * Runs OLAP DML in the database through the DBMS_AW package.
 */
public class AwUtils {
  private AwUtils() {
  }

  /**
   * Runs OLAP DML commands (dbms_aw.execute); an OLAP error comes back as a SQLException.
   */
  public static void executeDML(final Connection conn, final String dml) throws SQLException {
    final CallableStatement stmt = conn.prepareCall("{ call dbms_aw.execute(?) }");
    try {
      stmt.setString(1, dml);
      stmt.execute();
    }
    finally {
      stmt.close();
    }
  }

  /**
   * Runs OLAP DML commands (dbms_aw.interp) and returns the text they printed.
   */
  public static String executeDMLGetOutput(final Connection conn, final String dml) throws SQLException {
    final CallableStatement stmt = conn.prepareCall("{ ? = call dbms_aw.interp(?) }");
    try {
      stmt.registerOutParameter(1, Types.CLOB);
      stmt.setString(2, dml);
      stmt.execute();
      final Object out = stmt.getObject(1);
      if (out instanceof Clob)
        return readClob((Clob)out);
      return (out == null) ? "" : out.toString();
    }
    finally {
      stmt.close();
    }
  }

  /**
   * @return the text of the last OLAP DML error of the session, or "" if there is none
   */
  public static String executeDMLToGetPLSQLErr(final Connection conn) {
    try {
      return executeDMLGetOutput(conn, "show errortext").trim();
    }
    catch (SQLException e) {
      Logger.logError("AwUtils.executeDMLToGetPLSQLErr", e);
      return "";
    }
  }

  /**
   * @return the directory AWM writes its logs to: the preference "awm.log.dir",
   *   by default AWM's own folder, where its awm.properties is (the system
   *   property "awm.user.dir", else the folder ".awm" in the user's home directory)
   */
  public static String getLogFileDir() {
    final String dir = PreferencesManager.getInstance().getPreference("awm.log.dir");
    if (dir.length() > 0)
      return dir;
    final String userDir = System.getProperty("awm.user.dir");
    if (userDir != null && userDir.length() > 0)
      return userDir;
    return System.getProperty("user.home") + File.separator + ".awm";
  }

  private static String readClob(final Clob clob) throws SQLException {
    final StringBuffer text = new StringBuffer();
    final char[] buffer = new char[4096];
    try {
      final Reader in = clob.getCharacterStream();
      int n;
      while ((n = in.read(buffer)) > 0)
        text.append(buffer, 0, n);
      in.close();
    }
    catch (IOException e) {
      throw new SQLException(e.toString());
    }
    return text.toString();
  }
}
