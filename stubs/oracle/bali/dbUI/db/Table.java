// Stand-in for Oracle's oracle.bali.dbUI.db.Table (not available): a database table (or view) with its
// schema and columns.
package oracle.bali.dbUI.db;

public class Table
{
    private final Schema m_schema;
    private final String m_name;
    private final Column[] m_columns;

    public Table(Schema schema, String name, Column[] columns)
    {
        m_schema = schema;
        m_name = name;
        m_columns = columns.clone();
    }

    public Schema getSchema()
    {
        return m_schema;
    }

    public String getName()
    {
        return m_name;
    }

    public int getColumnCount()
    {
        return m_columns.length;
    }

    public Column getColumn(int index)
    {
        return m_columns[index];
    }

    public String getColumnName(int index)
    {
        return m_columns[index].getName();
    }
}
