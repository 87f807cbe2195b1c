// Stand-in for the schema of Oracle's oracle.bali.dbUI.db.Table (not available): a database schema (user).
package oracle.bali.dbUI.db;

public class Schema
{
    private final String m_name;

    public Schema(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }
}
