// Stand-in for Oracle BI Beans' oracle.dss.security.BIUser (not available): the user of a BISession.
package oracle.dss.security;

public class BIUser
{
    private final String m_name;

    public BIUser(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }
}
