package oracle.olap.awm.businessobject.aw;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import oracle.AWXML.AWConnection;
import oracle.jdbc.OracleConnection;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;

/**
 * Reads analytic workspaces from the database's catalog (ALL_AWS) and the
 * session's attached workspaces (OLAP DML AW LIST).
 */
public class WorkspaceBO {
  private static final String OWNED_SQL =
    "SELECT AW_NAME, AW_VERSION FROM ALL_AWS WHERE OWNER = ? ORDER BY AW_NAME";

  private static final String ALL_SQL =
    "SELECT OWNER, AW_NAME, AW_VERSION FROM ALL_AWS ORDER BY OWNER, AW_NAME";
  /** the owner argument that asks for the workspaces of every schema */
  private static final String ALL_OWNERS = "***ALL***";
  /** the version of the standard form that the AW XML action Upgrade makes */
  private static final String STANDARD_FORM_10_2 = "10.2";

  private WorkspaceBO() {
  }

  /**
   * @return the workspaces (WorkspaceDO) the schema owns, by name
   * @param owner the schema's name
   */
  public static List getWorkspacesOwnedBySchema(final Connection conn, final SchemaDO schemaDO, final String owner)
    throws SQLException {
    final List workspaces = new ArrayList();
    final PreparedStatement stmt = conn.prepareStatement(OWNED_SQL);
    try {
      // The owner is upper-cased to match the catalog's names; each WorkspaceDO still gets the
      // owner as given, and setOwner upper-cases it.
      stmt.setString(1, owner.toUpperCase());
      final ResultSet rs = stmt.executeQuery();
      while (rs.next()) {
        // Each row gets a new workspace object of the schema's database.
        final WorkspaceDO wdo = new WorkspaceDO(schemaDO.getDatabaseDO());
        wdo.setOwner(owner);
        wdo.setSchemaDO(schemaDO);
        wdo.setName(rs.getString(1));
        wdo.setVersion(rs.getString(2));
        workspaces.add(wdo);
      }
      rs.close();
    }
    finally {
      stmt.close();
    }
    return workspaces;
  }

  /**
   * @return the names of the workspaces the session has attached, as AW LIST
   *   prints them (its first word on each line), without the EXPRESS workspace
   *   every session has
   */
  public static Vector getAttachedWorkspaces(final Connection conn, final String user) throws SQLException {
    final Vector names = new Vector();
    // The split accepts both \n and \r\n line ends.
    final String[] lines = AwUtils.executeDMLGetOutput(conn, "aw list").split("\r?\n");
    for (int i = 0; i < lines.length; i++) {
      final StringTokenizer words = new StringTokenizer(lines[i]);
      // Blank lines of the output are skipped.
      if (!words.hasMoreTokens())
        continue;
      final String name = words.nextToken();
      // The EXPRESS workspace is dropped in any letter case.
      if (!name.equalsIgnoreCase("EXPRESS"))
        names.add(name);
    }
    return names;
  }

  /**
   * @return the workspaces (WorkspaceDO) that the object view lists: all the
   *   workspaces of the owner, or of every schema for the owner "***ALL***"
   * @param dataObject the schema (or, for every schema, the database) they are read for
   */
  public static Vector getWorkspacesOwnedBySchemaInObjectView(final Connection conn, final DataObject dataObject,
                                                              final String owner) throws SQLException {
    final Vector workspaces = new Vector();
    final DatabaseDO databaseDO = dataObject.getDatabaseDO();
    // For "***ALL***" the query has no bind parameter, and the owner of each row comes from its
    // first column.
    final boolean all = ALL_OWNERS.equals(owner);
    final PreparedStatement stmt = conn.prepareStatement(all ? ALL_SQL : OWNED_SQL);
    try {
      if (!all)
        stmt.setString(1, owner.toUpperCase());
      final ResultSet rs = stmt.executeQuery();
      while (rs.next()) {
        final WorkspaceDO wdo = new WorkspaceDO(databaseDO);
        // The column numbers shift with the query. With every owner they are OWNER 1, AW_NAME 2
        // and AW_VERSION 3; for one owner they are AW_NAME 1 and AW_VERSION 2.
        int column = 1;
        wdo.setOwner(all ? rs.getString(column++) : owner);
        // Only a schema is set as the workspace's schema; when the rows are read for the database,
        // the owner alone places each workspace.
        if (dataObject instanceof SchemaDO)
          wdo.setSchemaDO((SchemaDO)dataObject);
        wdo.setName(rs.getString(column++));
        wdo.setVersion(rs.getString(column));
        workspaces.add(wdo);
      }
      rs.close();
    }
    finally {
      stmt.close();
    }
    return workspaces;
  }

  /**
   * @return the workspaces of the object view that are in a standard form
   *   (10g or 11g cubes and dimensions), which the model view lists
   */
  public static Vector getWorkspacesOwnedBySchemaInStandardForm(final Connection conn, final DataObject dataObject,
                                                                final String owner) throws SQLException {
    final Vector workspaces = getWorkspacesOwnedBySchemaInObjectView(conn, dataObject, owner);
    // Entries are removed through the iterator while the list is walked.
    for (final Iterator it = workspaces.iterator(); it.hasNext(); ) {
      final WorkspaceDO wdo = (WorkspaceDO)it.next();
      // isMode11g is tested first, so the 10g AW XML definition is read only for workspaces that
      // are not 11g ones.
      if (!wdo.isMode11g() && !checkIfStandardFormAW(wdo))
        it.remove();
    }
    return workspaces;
  }

  /**
   * @return whether the workspace is a 10g one, which can be enabled for the
   *   OLAP API and BI Beans
   */
  public static boolean checkAWVersion(final WorkspaceDO wdo) {
    // The test is on the version prefix: "10.1" and "10.2" pass, while "11.1" and a null version
    // fail.
    return wdo != null && wdo.getVersion() != null && wdo.getVersion().startsWith("10");
  }

  /**
   * @return whether the workspace is in the 10g standard form: it has an AW
   *   XML definition
   */
  public static boolean checkIfStandardFormAW(final WorkspaceDO wdo) throws SQLException {
    try {
      return wdo.getModelAW() != null;
    }
    catch (RuntimeException e) {
      // Only the message of the runtime failure is kept in the SQLException.
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Upgrades the workspace to the current standard form; a failure is shown.
   */
  public static void updateAWVersion(final WorkspaceDO wdo) {
    try {
      // updateAWVersionTo10_2 returns true on failure, not on success.
      if (updateAWVersionTo10_2(wdo))
        MiscUtils.showError("Unable to upgrade the analytic workspace " + wdo.getQualifiedName());
    }
    catch (SQLException e) {
      Logger.logError("WorkspaceBO.updateAWVersion", e);
      MiscUtils.showError(e);
    }
  }

  /**
   * Upgrades the workspace to the 10.2 standard form (the AW XML action
   * Upgrade) and reads its new version.
   * @return true if the upgrade failed
   */
  public static boolean updateAWVersionTo10_2(final WorkspaceDO wdo) throws SQLException {
    try {
      new AWConnection((OracleConnection)wdo.getConnection()).execute(upgradeInteraction(wdo));
    }
    catch (RuntimeException e) {
      Logger.logError("WorkspaceBO.updateAWVersionTo10_2", e);
      return true;
    }
    // The cached definition is dropped, so the next getModelAW reads the upgraded one.
    wdo.clearModelAW();
    // exists() reloads the version from ALL_AWS, so the test sees the version after the upgrade; a
    // workspace that is gone counts as a failure.
    return !wdo.exists() || !STANDARD_FORM_10_2.equals(wdo.getVersion());
  }

  /**
   * Submits the upgrade of the workspace to the 10.2 standard form as a job of
   * the database's job queue, run at the date given (at once for null).
   */
  public static void batchUpgradeAWTo10_2(final WorkspaceDO wdo, final Date date) {
    // Quotes are doubled twice. The first doubling is for the literal passed to
    // DBMS_AW_XML.EXECUTE inside the block; the second is because the whole block is itself a
    // literal in the CREATE_JOB call. A single quote therefore ends up as four.
    final String block = ("declare status varchar2(4000); begin status := DBMS_AW_XML.EXECUTE('"
                          + upgradeInteraction(wdo).replace("'", "''") + "'); end;").replace("'", "''");
    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // The date is formatted in UTC to match the +00:00 offset given to to_timestamp_tz, so the job
    // starts at the same instant whatever the client's time zone.
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    final String job = "AWUPGRADE$_" + wdo.getName();
    try {
      final java.sql.Statement stmt = wdo.getConnection().createStatement();
      try {
        // The start text "null" is passed unquoted, as a SQL null start date.
        String start = "null";
        if (date != null) {
          // the date as text in the session's timestamp format, as the build wizard schedules its jobs
          final ResultSet rs = stmt.executeQuery("select to_nchar(to_timestamp_tz('" + format.format(date)
                                                 + " +00:00', 'YYYY-MM-DD HH24:MI:SS TZH:TZM')) from dual");
          rs.next();
          start = "'" + rs.getString(1) + "'";
          rs.close();
        }
        // The positional arguments are job name, job type, action, number of arguments, start
        // date, repeat interval, end date, job class, enabled, auto drop and comments. The comment
        // records the workspace's qualified name.
        stmt.executeUpdate("begin DBMS_SCHEDULER.CREATE_JOB('" + job + "', 'plsql_block', '" + block + "', 0, " + start
                           + ", null, null, 'DEFAULT_JOB_CLASS', true, true, '" + wdo.getQualifiedName() + "'); end;");
      }
      finally {
        stmt.close();
      }
    }
    catch (SQLException e) {
      Logger.logError("WorkspaceBO.batchUpgradeAWTo10_2", e);
      MiscUtils.showError(e);
    }
  }

  private static String upgradeInteraction(final WorkspaceDO wdo) {
    return "<Interaction><Upgrade AW=\"" + wdo.getQualifiedName() + "\"/></Interaction>";
  }
}
