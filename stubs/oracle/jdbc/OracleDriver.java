/*
 * Stand-in for Oracle's JDBC driver oracle.jdbc.OracleDriver (not available here). It accepts
 * jdbc:oracle:thin:@host:port:sid, jdbc:oracle:thin:@//host:port/service and
 * jdbc:oracle:oci8:@name, ignores host and port (there is no network), and opens an embedded
 * H2 database in Oracle mode named after the SID in the folder that the system property
 * oracle.standin.dir names (default: <user.home>/oracle-standin), so data lives on between runs.
 *
 * An Oracle user is an H2 user with a schema of the same name: on the first connect of an
 * unknown user both are created with the given password (H2 keeps only a salted hash of it);
 * later connects must give that password (else ORA-01017). The database owner account that
 * creates users is STANDIN_SYS.
 *
 * Calls that the stand-in OLAP server answers (see standin.olap.OlapEngine) are recognised in
 * prepareCall; everything else goes to H2 as it is.
 */
package oracle.jdbc;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleDriver implements Driver
{
    public static final String DIR_PROPERTY = "oracle.standin.dir";

    private static final String OWNER = "STANDIN_SYS";
    private static final String OWNER_PASSWORD = "standin_sys";
    private static final int H2_WRONG_USER_OR_PASSWORD = 28000;
    private static final int H2_DATABASE_NOT_FOUND = 90146;

    private static final Pattern URL = Pattern.compile(
        "jdbc:oracle:(?:thin|oci8?):(?:[^@]*)@(?:"
        + "//[^/]*/([A-Za-z0-9_$#.]+)"        // //host:port/service
        + "|[^:/]+:\\d+:([A-Za-z0-9_$#]+)"    // host:port:sid
        + "|([A-Za-z0-9_$#.]+))$");            // tns name

    static
    {
        try
        {
            DriverManager.registerDriver(new OracleDriver());
        }
        catch (SQLException e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }

    public OracleDriver()
    {
    }

    public boolean acceptsURL(String url)
    {
        return null != url && URL.matcher(url.trim()).matches();
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url))
        {
            return null;
        }
        Matcher m = URL.matcher(url.trim());
        m.matches();
        String sid = (null != m.group(1)) ? m.group(1) : (null != m.group(2)) ? m.group(2) : m.group(3);
        String user = (null == info) ? null : info.getProperty("user");
        String password = (null == info) ? null : info.getProperty("password");
        if (null == user || 0 == user.trim().length())
        {
            throw new SQLException("ORA-01005: null password given; logon denied", "72000", 1005);
        }
        user = toIdentifier(user);
        password = (null == password) ? "" : password;
        Connection h2 = openUser(sid, user, password);
        standin.olap.OlapCatalog.install(h2, user);     // the OLAP catalog views, reachable unqualified
        return StandinConnection.wrap(h2, sid);
    }

    /**
     * Opens the H2 connection of an Oracle user, creating the user and its schema first if
     * the database does not know it yet.
     */
    private static synchronized Connection openUser(String sid, String user, String password)
        throws SQLException
    {
        String h2url = h2Url(sid);
        try
        {
            return open(h2url + ";IFEXISTS=TRUE", user, password);
        }
        catch (SQLException e)
        {
            if (H2_WRONG_USER_OR_PASSWORD != e.getErrorCode() && H2_DATABASE_NOT_FOUND != e.getErrorCode())
            {
                throw e;
            }
        }
        // a new database file is created by (and owned by) the owner account
        Connection owner = open(h2url, OWNER, OWNER_PASSWORD);
        try
        {
            java.sql.PreparedStatement ps = owner.prepareStatement(
                "SELECT COUNT(*) FROM INFORMATION_SCHEMA.USERS WHERE USER_NAME = ?");
            ps.setString(1, user);
            java.sql.ResultSet rs = ps.executeQuery();
            rs.next();
            boolean known = 0 != rs.getInt(1);
            rs.close();
            ps.close();
            if (known)
            {
                throw new SQLException("ORA-01017: invalid username/password; logon denied", "72000", 1017);
            }
            Statement st = owner.createStatement();
            st.execute("CREATE USER " + quote(user) + " PASSWORD '" + password.replace("'", "''") + "' ADMIN");
            st.execute("CREATE SCHEMA IF NOT EXISTS " + quote(user) + " AUTHORIZATION " + quote(user));
            st.close();
        }
        finally
        {
            owner.close();
        }
        return open(h2url, user, password);
    }

    private static Connection open(String h2url, String user, String password) throws SQLException
    {
        Properties props = new Properties();
        props.setProperty("user", user);
        props.setProperty("password", password);
        Connection c = new org.h2.Driver().connect(h2url, props);
        Statement st = c.createStatement();
        st.execute("SET SCHEMA " + quote(OWNER.equals(user) ? "PUBLIC" : user));
        st.close();
        return c;
    }

    private static String h2Url(String sid)
    {
        String dir = System.getProperty(DIR_PROPERTY);
        if (null == dir || 0 == dir.length())
        {
            dir = System.getProperty("user.home") + File.separator + "oracle-standin";
        }
        File file = new File(dir, sid.toLowerCase());
        return "jdbc:h2:" + file.getAbsolutePath().replace('\\', '/') + ";MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH";
    }

    /**
     * Tells whether a user/password pair would log on to the database of a connection that
     * this driver opened.
     */
    public static boolean isValidLogon(Connection connection, String user, String password)
        throws SQLException
    {
        StandinConnection standin = StandinConnection.of(connection);
        if (null == standin || null == user)
        {
            return false;
        }
        try
        {
            open(h2Url(standin.getSid()) + ";IFEXISTS=TRUE", toIdentifier(user),
                 (null == password) ? "" : password).close();
            return true;
        }
        catch (SQLException e)
        {
            if (H2_WRONG_USER_OR_PASSWORD == e.getErrorCode())
            {
                return false;
            }
            throw e;
        }
    }

    /** Oracle folds unquoted names to upper case; a quoted name keeps its case. */
    static String toIdentifier(String name)
    {
        name = name.trim();
        if (name.length() > 1 && name.startsWith("\"") && name.endsWith("\""))
        {
            return name.substring(1, name.length() - 1);
        }
        return name.toUpperCase();
    }

    static String quote(String identifier)
    {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 11;
    }

    public int getMinorVersion()
    {
        return 2;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException("getParentLogger");
    }
}
