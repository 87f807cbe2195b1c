// Stand-in for Oracle's oracle.AWXML.SourceColumn (the AW XML library, not available): a column of a relational
// source, named SCHEMA.TABLE.COLUMN.
package oracle.AWXML;

public class SourceColumn extends BaseObject
{
    private String m_column;

    public String getName()
    {
        return (null == m_column) ? super.getName() : m_column.substring(m_column.lastIndexOf('.') + 1);
    }

    public String getColumn()
    {
        return m_column;
    }

    public void setColumn(String column)
    {
        m_column = column;
    }

    protected void content(Content c)
    {
        m_column = c.attr("Column", m_column);
    }
}
