// Stand-in for Oracle BI Beans' oracle.dss.appmodule.client.BISession (not available): the session
// that holds the user and locale shared by a connection, a metadata manager and a query manager.
package oracle.dss.appmodule.client;

import java.util.Locale;

import oracle.dss.security.BIUser;

public class BISession
{
    private Locale m_locale = Locale.getDefault();
    private BIUser m_user;
    private boolean m_connected;

    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    public Locale getLocale()
    {
        return m_locale;
    }

    public void setBIUser(BIUser user)
    {
        m_user = user;
    }

    public BIUser getBIUser()
    {
        return m_user;
    }

    public void connect()
    {
        if (m_user == null)
            throw new IllegalStateException("BISession: no user set");
        m_connected = true;
    }

    public void disconnect()
    {
        m_connected = false;
    }

    public boolean isConnected()
    {
        return m_connected;
    }
}
