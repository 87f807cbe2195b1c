package oracle.olap.awm.util.jdbc;

/**
 * What a connection to a database is made with: the user, the password, the
 * service (a connect string "host:port:sid", or a net service name) and whether
 * the database's cubes are to be handled as 11g (OLAP API) or 10g ones.
 */
public class ConnectionDetails {
  private static final String THIN_PREFIX = "jdbc:oracle:thin:@";

  private final String m_username;
  private final String m_password;
  private final String m_service;
  private final boolean m_mode11g;

  public ConnectionDetails(final String username, final String password, final String service) {
    this(username, password, service, true);
  }

  public ConnectionDetails(final String username, final String password, final String service, final boolean mode11g) {
    m_username = username;
    m_password = password;
    m_service = service;
    m_mode11g = mode11g;
  }

  public boolean isMode11g() {
    return m_mode11g;
  }

  public String getUsername() {
    return m_username;
  }

  public String getPassword() {
    return m_password;
  }

  public String getService() {
    return m_service;
  }

  /**
   * @return the JDBC URL of the service: a full "jdbc:" URL is kept as it is,
   *   anything else is taken as a thin-driver connect string
   */
  public String getURL() {
    if (m_service.startsWith("jdbc:"))
      return m_service;
    return THIN_PREFIX + m_service;
  }

  public String toString() {
    return m_username + "@" + m_service;
  }
}
