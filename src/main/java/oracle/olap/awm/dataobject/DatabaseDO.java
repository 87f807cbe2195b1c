package oracle.olap.awm.dataobject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.jdbc.ConnectionDetails;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.transaction.Transaction;

/**
 * A database in the navigator: a name the user chose and the connect string
 * ("host:port:sid") it is reached by. The list of databases is kept by the
 * {@link ConnectionManager}; once the user logs on, the database holds the
 * connection, the user and whether its cubes are 11g (OLAP API) or 10g ones.
 */
public class DatabaseDO extends DataObject {
  /**
   * Oracle's reserved words, which cannot name an object.
   */
  private static final Set SQL_KEYWORDS = new HashSet(Arrays.asList(new String[] {
    "ACCESS", "ADD", "ALL", "ALTER", "AND", "ANY", "AS", "ASC", "AUDIT", "BETWEEN", "BY", "CHAR", "CHECK",
    "CLUSTER", "COLUMN", "COMMENT", "COMPRESS", "CONNECT", "CREATE", "CURRENT", "DATE", "DECIMAL", "DEFAULT",
    "DELETE", "DESC", "DISTINCT", "DROP", "ELSE", "EXCLUSIVE", "EXISTS", "FILE", "FLOAT", "FOR", "FROM",
    "GRANT", "GROUP", "HAVING", "IDENTIFIED", "IMMEDIATE", "IN", "INCREMENT", "INDEX", "INITIAL", "INSERT",
    "INTEGER", "INTERSECT", "INTO", "IS", "LEVEL", "LIKE", "LOCK", "LONG", "MAXEXTENTS", "MINUS", "MLSLABEL",
    "MODE", "MODIFY", "NOAUDIT", "NOCOMPRESS", "NOT", "NOWAIT", "NULL", "NUMBER", "OF", "OFFLINE", "ON",
    "ONLINE", "OPTION", "OR", "ORDER", "PCTFREE", "PRIOR", "PRIVILEGES", "PUBLIC", "RAW", "RENAME", "RESOURCE",
    "REVOKE", "ROW", "ROWID", "ROWNUM", "ROWS", "SELECT", "SESSION", "SET", "SHARE", "SIZE", "SMALLINT",
    "START", "SUCCESSFUL", "SYNONYM", "SYSDATE", "TABLE", "THEN", "TO", "TRIGGER", "UID", "UNION", "UNIQUE",
    "UPDATE", "USER", "VALIDATE", "VALUES", "VARCHAR", "VARCHAR2", "VIEW", "WHENEVER", "WHERE", "WITH"
  }));

  /**
   * This starts as "" rather than null, and setConnectionDetails keeps it non-null.
   */
  private String m_connectionDetails = "";
  private Connection m_connection = null;
  private String m_username = null;
  /**
   * Until setMode11g is called, a database counts as an 11g one.
   */
  private boolean m_mode11g = true;
  private boolean m_calcBeansActive = false;
  private boolean m_biBeansActive = false;
  /** the OLAP API session on the connection, opened on first use (11g metadata) */
  private DataProvider m_dataProvider = null;
  /** the model view objects of the workspaces read in this session, by OWNER.NAME */
  private final Map m_modelViewSaveList = new HashMap();
  /** the log on that made the connection (its password opens the OLAP API session) */
  private ConnectionDetails m_logon = null;

  public DatabaseDO() {
  }

  public DatabaseDO(final String name, final String connectionDetails) {
    setName(name);
    setConnectionDetails(connectionDetails);
  }

  public DatabaseDO getDatabaseDO() {
    return this;
  }

  /**
   * @return the connect string of the database
   */
  public String getConnectionDetails() {
    return m_connectionDetails;
  }

  public void setConnectionDetails(final String connectionDetails) {
    // The text is trimmed, so it compares equal to the log on's service in setConnection.
    m_connectionDetails = (connectionDetails == null) ? "" : connectionDetails.trim();
  }

  /**
   * @return the open connection, or null while the user is not logged on
   */
  public Connection getConnection() {
    return m_connection;
  }

  public void setConnection(final Connection connection) {
    // The OLAP API session and the model view objects belong to the old connection, so they are
    // dropped when the connection changes. Setting the same connection again keeps them.
    if (connection != m_connection)
      closeOLAPI();
    m_connection = connection;
    // ConnectionManager hands on the connection of the log on it has just made
    final ConnectionDetails logon = ConnectionManager.getInstance().getConnectionDetails();
    // The log on is kept only when ConnectionManager's current one is for this database's connect
    // string. Otherwise getDataSource refuses connections and the OLAP API session gets no
    // password.
    m_logon = (connection != null && logon != null && logon.getService().equals(m_connectionDetails)) ? logon : null;
    // A disconnected database has no user.
    if (connection == null)
      m_username = null;
  }

  public String getUsername() {
    return m_username;
  }

  public void setUsername(final String username) {
    m_username = username;
  }

  /**
   * @return whether the database's cubes are 11g ones (made through the OLAP API)
   *   rather than 10g ones (made through AWXML)
   */
  public boolean isMode11g() {
    return m_mode11g;
  }

  public void setMode11g(final boolean mode11g) {
    m_mode11g = mode11g;
  }

  /**
   * Closes the connection.
   */
  public void disconnect() {
    // The OLAP API session is closed before the connection it runs on.
    closeOLAPI();
    if (m_connection != null) {
      try {
        m_connection.close();
      }
      catch (SQLException e) {
        // A failed close is only logged; the database is still marked disconnected below.
        Logger.logError("DatabaseDO.disconnect", e);
      }
    }
    // This also drops the log on and the user name.
    setConnection(null);
    AwAttachmentManager.getInstance().forget(this);
  }

  /**
   * @return a data source that opens new connections to the database as the
   *   user of the log on that made this connection (for plugins)
   */
  public javax.sql.DataSource getDataSource() {
    // The log on is captured now. A data source made while not logged on always refuses, and a
    // later log on does not change one already handed out.
    final ConnectionDetails logon = m_logon;
    return new javax.sql.DataSource() {
      public Connection getConnection() throws SQLException {
        if (logon == null)
          throw new SQLException("Not connected to " + getName());
        return getConnection(logon.getUsername(), logon.getPassword());
      }

      public Connection getConnection(final String user, final String password) throws SQLException {
        if (logon == null)
          throw new SQLException("Not connected to " + getName());
        // Each call opens a new connection, which the caller must close.
        return java.sql.DriverManager.getConnection(logon.getURL(), user, password);
      }

      public java.io.PrintWriter getLogWriter() {
        // These settings are DriverManager's, which are shared by the whole JVM rather than held
        // by this data source.
        return java.sql.DriverManager.getLogWriter();
      }

      public void setLogWriter(final java.io.PrintWriter out) {
        java.sql.DriverManager.setLogWriter(out);
      }

      public void setLoginTimeout(final int seconds) {
        java.sql.DriverManager.setLoginTimeout(seconds);
      }

      public int getLoginTimeout() {
        return java.sql.DriverManager.getLoginTimeout();
      }

      public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
        throw new java.sql.SQLFeatureNotSupportedException();
      }

      public Object unwrap(final Class iface) throws SQLException {
        throw new SQLException("Not a wrapper");
      }

      public boolean isWrapperFor(final Class iface) {
        return false;
      }
    };
  }

  /**
   * @return the OLAP API session of the connection, or null while none is open
   */
  public DataProvider getMetadataProviderRaw() {
    return m_dataProvider;
  }

  /**
   * The metadata provider of the connection's OLAP API session; the session
   * is opened on the first call.
   * @exception SQLException if the session cannot be opened
   */
  public MdmMetadataProvider getMetadataProvider() throws SQLException {
    // The session is opened lazily. Without a connection the result is null rather than an
    // exception.
    if (m_dataProvider == null) {
      if (m_connection == null)
        return null;
      // the session logs on as the connection's user, with the password of its log on
      final Properties properties = new Properties();
      if (m_username != null)
        properties.setProperty("user", m_username);
      // The password is passed only when the log on's user is the connection's user, compared
      // case-insensitively. Otherwise the session gets the user name alone.
      if (m_logon != null && m_logon.getUsername().equalsIgnoreCase(m_username))
        properties.setProperty("password", m_logon.getPassword());
      final DataProvider dataProvider = new DataProvider(null, properties);
      dataProvider.createSession((OracleConnection)m_connection);
      // The field is set only after createSession succeeds, so a failed open leaves no session and
      // the next call tries again.
      m_dataProvider = dataProvider;
    }
    return m_dataProvider.getMdmMetadataProvider();
  }

  /**
   * @return the metadata of the connection user's schema
   */
  public MdmDatabaseSchema getSchema() {
    return getSchema(m_username);
  }

  /**
   * @return the metadata of the named database schema, or null
   */
  public MdmDatabaseSchema getSchema(final String schemaName) {
    final MdmMetadataProvider provider;
    try {
      provider = getMetadataProvider();
    }
    catch (SQLException e) {
      Logger.logError("DatabaseDO.getSchema", e);
      return null;
    }
    if (provider == null || schemaName == null)
      return null;
    // Schema names are looked up in upper case, e.g. "scott" as "SCOTT".
    return provider.getRootSchema().getDatabaseSchema(schemaName.toUpperCase());
  }

  /**
   * Commits the OLAP API transaction: the metadata changes go to the database.
   * The XML the commit sent is logged (debug) as a TXML block of the session,
   * which AWMUtil's run_session replays.
   */
  public void commitOLAPI() {
    if (m_dataProvider != null) {
      final Transaction transaction = m_dataProvider.getTransactionProvider().getCurrentTransaction();
      // The commit XML is read only for a top-level transaction and only when debug logging is on,
      // and it is read before that transaction is committed.
      final String xml = (transaction.getParentTransaction() == null && Logger.isDebugLogged())
        ? m_dataProvider.getMdmMetadataProvider().getCommitXML(transaction) : "";
      m_dataProvider.getTransactionProvider().commitCurrentTransaction();
      // An empty XML string means nothing is logged.
      if (xml.length() > 0)
        Logger.logDebug("DatabaseDO.commitOLAPI", "\n--- TXML Start\n" + xml + "\n--- TXML End\n");
    }
  }

  /**
   * Drops the metadata changes of the OLAP API transaction.
   */
  public void rollbackOLAPI() {
    if (m_dataProvider != null)
      m_dataProvider.getTransactionProvider().rollbackCurrentTransaction();
  }

  /**
   * @return the model view object kept for a workspace (its metadata AW), or null
   */
  public Object getModelViewAW(final String owner, final String awName) {
    // The key is OWNER.NAME in upper case, so "scott"/"sales" and "SCOTT"/"SALES" share one entry;
    // owner and name must not be null.
    return m_modelViewSaveList.get(owner.toUpperCase() + "." + awName.toUpperCase());
  }

  public void putModelViewAW(final String owner, final String awName, final Object aw) {
    m_modelViewSaveList.put(owner.toUpperCase() + "." + awName.toUpperCase(), aw);
  }

  /**
   * Forgets the model view object of a workspace (it is detached or deleted),
   * so that it is read again when next used.
   */
  public void deleteOneAWFromModelViewSaveList(final String owner, final String awName) {
    m_modelViewSaveList.remove(owner.toUpperCase() + "." + awName.toUpperCase());
  }

  /**
   * Closes the OLAP API session; the next use opens a new one, which reads the
   * metadata again (after OLAP DML changed it, e.g. an EIF import).
   */
  public void closeOLAPI() {
    if (m_dataProvider != null) {
      m_dataProvider.close();
      m_dataProvider = null;
    }
    // The model view objects are cleared even when no session was open, since they belong to the
    // OLAP API session.
    m_modelViewSaveList.clear();
  }

  public boolean getCalcBeansActive() {
    return m_calcBeansActive;
  }

  public void setCalcBeansActive(final boolean active) {
    m_calcBeansActive = active;
  }

  public boolean getBIBeansActive() {
    return m_biBeansActive;
  }

  public void setBIBeansActive(final boolean active) {
    m_biBeansActive = active;
  }

  /**
   * @return the names of the database's roles (DBA_ROLES); none if they cannot be read
   */
  public java.util.List<String> getDatabaseRoles() {
    final java.util.List<String> roles = new java.util.ArrayList<String>();
    // Without a connection no query is run and the list is empty.
    if (m_connection == null)
      return roles;
    try {
      final java.sql.Statement stmt = m_connection.createStatement();
      try {
        final java.sql.ResultSet rs = stmt.executeQuery("SELECT ROLE FROM DBA_ROLES ORDER BY ROLE");
        while (rs.next())
          roles.add(rs.getString(1));
        rs.close();
      }
      finally {
        stmt.close();
      }
    }
    catch (SQLException e) {
      // On failure the roles read so far are still returned.
      Logger.logError("DatabaseDO.getDatabaseRoles", e);
    }
    return roles;
  }

  /**
   * @return whether another database in the list has this one's name
   */
  public boolean isDuplicate() {
    final Vector databases = ConnectionManager.getInstance().getDatabaseServiceList();
    for (int i = 0; i < databases.size(); i++) {
      final DatabaseDO other = (DatabaseDO)databases.get(i);
      // Names are compared case-insensitively, and this database itself is skipped by identity.
      if (other != this && other.getName().equalsIgnoreCase(getName()))
        return true;
    }
    return false;
  }

  /**
   * @return whether the text can name a database in the navigator: letters,
   *   digits, blanks and _ $ # - . starting with a letter or digit
   */
  public static boolean isNameValid(final String name) {
    // An all-blank name is rejected, and so is one that starts with a blank or a symbol. For
    // example, "Prod DB-1" passes and "_prod" does not.
    if (name == null || name.trim().length() == 0 || !Character.isLetterOrDigit(name.charAt(0)))
      return false;
    for (int i = 0; i < name.length(); i++) {
      final char c = name.charAt(i);
      if (!Character.isLetterOrDigit(c) && " _$#-.".indexOf(c) < 0)
        return false;
    }
    return true;
  }

  /**
   * @return whether the name is one of Oracle's reserved words
   */
  public boolean isSQLKeyword(final String name) {
    // The name is trimmed and upper-cased first, so " select " counts as a reserved word.
    return (name != null) && SQL_KEYWORDS.contains(name.trim().toUpperCase());
  }

  /**
   * Adds the database to the navigator's list.
   */
  public void create(final Connection conn) {
    ConnectionManager.getInstance().addDatabase(this);
  }

  /**
   * Takes the name and connect string of the edited copy and saves the list.
   */
  public void update(final Connection conn, final DataObject newDataObject) {
    final DatabaseDO edited = (DatabaseDO)newDataObject;
    // The old name is passed on with the database, which now holds the new name.
    final String oldName = getName();
    setName(edited.getName());
    setConnectionDetails(edited.getConnectionDetails());
    ConnectionManager.getInstance().databaseChanged(this, oldName);
  }

  /**
   * Closes the connection and removes the database from the navigator's list.
   */
  public void delete(final Connection conn) {
    // The connection is closed before the database leaves the list.
    disconnect();
    ConnectionManager.getInstance().removeDatabase(this);
  }

  /**
   * @return the AW XML connection on the database connection (10g workspaces)
   */
  public oracle.AWXML.AWConnection getAWConnection() {
    // Each call wraps the connection in a new AWConnection.
    return (m_connection == null) ? null : new oracle.AWXML.AWConnection((oracle.jdbc.OracleConnection)m_connection);
  }
}
