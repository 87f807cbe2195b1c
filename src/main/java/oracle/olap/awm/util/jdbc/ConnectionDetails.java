package oracle.olap.awm.util.jdbc;

/**
 * What a connection to a database is made with: the user, the password and the
 * service (a connect string "host:port:sid", or a net service name).
 */
public class ConnectionDetails {
  private static final String THIN_PREFIX = "jdbc:oracle:thin:@";

  private final String m_username;
  private final String m_password;
  private final String m_service;

  public ConnectionDetails(final String username, final String password, final String service) {
    m_username = username;
    m_password = password;
    m_service = service;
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
