package oracle.olap.awm.connection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.util.jdbc.ConnectionDetails;

/**
 * Keeps the databases the navigator lists (saved in the preferences: "awm.databases"
 * holds their names, "awm.database.&lt;name&gt;" each one's connect string) and opens
 * and closes their connections through the Oracle JDBC driver.
 */
public class ConnectionManager {
  public static final String DRIVER_CLASS = "oracle.jdbc.OracleDriver";
  private static final String DATABASES = "awm.databases";
  private static final String DATABASE_PREFIX = "awm.database.";

  private static ConnectionManager s_instance = null;

  private Vector m_databases = null;
  private ConnectionDetails m_connectionDetails = null;

  private ConnectionManager() {
  }

  public static synchronized ConnectionManager getInstance() {
    if (s_instance == null)
      s_instance = new ConnectionManager();
    return s_instance;
  }

  /**
   * @return the databases of the navigator (DatabaseDO), read from the preferences once
   */
  public synchronized Vector getDatabaseServiceList() {
    if (m_databases == null) {
      m_databases = new Vector();
      final PreferencesManager prefs = PreferencesManager.getInstance();
      final StringTokenizer names = new StringTokenizer(prefs.getPreference(DATABASES), ",");
      while (names.hasMoreTokens()) {
        final String name = names.nextToken().trim();
        if (name.length() > 0)
          m_databases.add(new DatabaseDO(name, prefs.getPreference(DATABASE_PREFIX + name)));
      }
    }
    return m_databases;
  }

  /**
   * @return the database whose connect string is the given one, or null
   */
  public DatabaseDO findDatabase(final String connectionDetails) {
    final Vector databases = getDatabaseServiceList();
    for (int i = 0; i < databases.size(); i++) {
      final DatabaseDO ddo = (DatabaseDO)databases.get(i);
      if (ddo.getConnectionDetails().equalsIgnoreCase(connectionDetails))
        return ddo;
    }
    return null;
  }

  public synchronized void addDatabase(final DatabaseDO ddo) {
    getDatabaseServiceList().add(ddo);
    save(null);
  }

  public synchronized void removeDatabase(final DatabaseDO ddo) {
    getDatabaseServiceList().remove(ddo);
    save(ddo.getName());
  }

  /**
   * Saves the list after a database was renamed or given another connect string.
   */
  public synchronized void databaseChanged(final DatabaseDO ddo, final String oldName) {
    save(oldName.equals(ddo.getName()) ? null : oldName);
  }

  private void save(final String removedName) {
    final PreferencesManager prefs = PreferencesManager.getInstance();
    if (removedName != null)
      prefs.setPreference(DATABASE_PREFIX + removedName, "");
    final StringBuffer names = new StringBuffer();
    for (int i = 0; i < m_databases.size(); i++) {
      final DatabaseDO ddo = (DatabaseDO)m_databases.get(i);
      if (names.length() > 0)
        names.append(',');
      names.append(ddo.getName());
      prefs.setPreference(DATABASE_PREFIX + ddo.getName(), ddo.getConnectionDetails());
    }
    prefs.setPreference(DATABASES, names.toString());
  }

  /**
   * Logs on to the database of the details' connect string (adding it to the
   * list, named after the connect string, if it is not there).
   * @return the database, now holding the connection
   */
  public DatabaseDO connect(final ConnectionDetails details) throws SQLException {
    try {
      Class.forName(DRIVER_CLASS);
    }
    catch (ClassNotFoundException e) {
      throw new SQLException("The Oracle JDBC driver " + DRIVER_CLASS + " is not on the class path");
    }
    final Properties info = new Properties();
    info.setProperty("user", details.getUsername());
    info.setProperty("password", details.getPassword());
    final Connection conn = DriverManager.getConnection(details.getURL(), info);
    conn.setAutoCommit(false);

    DatabaseDO ddo;
    synchronized (this) {
      ddo = findDatabase(details.getService());
      if (ddo == null) {
        ddo = new DatabaseDO(details.getService(), details.getService());
        addDatabase(ddo);
      }
      m_connectionDetails = details;
    }
    if (ddo.getConnection() != null)
      ddo.disconnect();
    ddo.setConnection(conn);
    ddo.setUsername(details.getUsername().toUpperCase());
    ddo.setMode11g(details.isMode11g());
    return ddo;
  }

  /**
   * Closes the connections of all databases.
   */
  public void disconnect() {
    final Vector databases = getDatabaseServiceList();
    for (int i = 0; i < databases.size(); i++)
      ((DatabaseDO)databases.get(i)).disconnect();
    synchronized (this) {
      m_connectionDetails = null;
    }
  }

  /**
   * @return whether a database is logged on to
   */
  public boolean isConnected() {
    final Vector databases = getDatabaseServiceList();
    for (int i = 0; i < databases.size(); i++)
      if (((DatabaseDO)databases.get(i)).getConnection() != null)
        return true;
    return false;
  }

  /**
   * @return the details of the last log on, or null
   */
  public synchronized ConnectionDetails getConnectionDetails() {
    return m_connectionDetails;
  }
}
