// Stand-in for Oracle's oracle.bali.dbUI.db.Column (not available): a table column, its name and SQL
// data type name.
package oracle.bali.dbUI.db;

public class Column
{
    private final String m_name;
    private final String m_dataType;

    public Column(String name, String dataType)
    {
        m_name = name;
        m_dataType = dataType;
    }

    public String getName()
    {
        return m_name;
    }

    public String getDataType()
    {
        return m_dataType;
    }
}
