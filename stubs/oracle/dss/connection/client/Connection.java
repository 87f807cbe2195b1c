// Stand-in for Oracle BI Beans' oracle.dss.connection.client.Connection (not available): holds the
// JDBC connection, properties and driver-specific objects (e.g. the OLAP API DataProvider) that
// the caller hands over, and on connect() makes the QueryDriver that serves the data (for the
// 10g data viewer's AW-only metadata mode, AwDmlQueryDriver).
package oracle.dss.connection.client;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.dss.appmodule.client.BISession;
import oracle.dss.metadataUtil.PropertyBag;

public class Connection
{
    private static QueryDriver.Factory s_factory;

    private BISession m_session;
    private String m_driverType;
    private String m_serverType;
    private String m_loadParameter;
    private java.sql.Connection m_jdbc;
    private Locale m_locale;
    private final Map<String, String> m_properties = new HashMap<String, String>();
    private final Map<String, Object> m_driverObjects = new HashMap<String, Object>();
    private QueryDriver m_driver;

    /** Sets the factory that makes the drivers of new connections (null: look up by driver type). */
    public static void setDriverFactory(QueryDriver.Factory factory)
    {
        s_factory = factory;
    }

    public void setSession(BISession session)
    {
        m_session = session;
    }

    public BISession getSession()
    {
        return m_session;
    }

    public void setDriverType(String type)
    {
        m_driverType = type;
    }

    public String getDriverType()
    {
        return m_driverType;
    }

    public void setServerType(String type)
    {
        m_serverType = type;
    }

    public String getServerType()
    {
        return m_serverType;
    }

    public void setLoadParameter(String parameter)
    {
        m_loadParameter = parameter;
    }

    public String getLoadParameter()
    {
        return m_loadParameter;
    }

    public void setConnectionObject(java.sql.Connection connection)
    {
        m_jdbc = connection;
    }

    public java.sql.Connection getConnectionObject()
    {
        return m_jdbc;
    }

    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    public Locale getLocale()
    {
        if (m_locale != null)
            return m_locale;
        return m_session != null ? m_session.getLocale() : Locale.getDefault();
    }

    public void setProperty(String name, String value)
    {
        m_properties.put(name, value);
    }

    public String getProperty(String name)
    {
        return m_properties.get(name);
    }

    /** Files the object under each property name in the bag. */
    public void setDriverSpecificObject(Object object, PropertyBag names)
    {
        for (String name : names.getProperties().keySet())
            m_driverObjects.put(name, object);
    }

    public Object getDriverSpecificObject(String name)
    {
        return m_driverObjects.get(name);
    }

    /** Makes the query driver; the driver-specific objects may still be set afterwards. */
    public void connect() throws Exception
    {
        if (m_driver != null)
            return;
        if (s_factory != null)
        {
            m_driver = s_factory.create(this);
            return;
        }
        if ("10103AWONLY".equals(getProperty("MetadataReaderMode")))
        {
            m_driver = new AwDmlQueryDriver(this);   // a 10g AW's own objects (see AwDmlQueryDriver)
            return;
        }
        String name = "oracle.dss.connection.client." + m_driverType + "QueryDriver";
        try
        {
            m_driver = (QueryDriver)Class.forName(name).getConstructor(Connection.class).newInstance(this);
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalStateException("No query driver for driver type " + m_driverType, e);
        }
    }

    /** The driver, made on first use if connect() was not called. */
    public QueryDriver getDriver() throws Exception
    {
        connect();
        return m_driver;
    }

    public void disconnect()
    {
        if (m_driver != null)
            m_driver.close();
        m_driver = null;
    }

    public void free()
    {
        m_driverObjects.clear();
        m_jdbc = null;
    }
}
