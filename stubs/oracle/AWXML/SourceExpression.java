// Stand-in for Oracle's oracle.AWXML.SourceExpression (the AW XML library, not available): the base of a source mapping:
// the source columns that give a target object its values.
package oracle.AWXML;

import java.util.Vector;

public abstract class SourceExpression extends BaseObject
{
    private final Vector m_sourceColumns = new Vector();

    public Vector getSourceColumns()
    {
        return m_sourceColumns;
    }

    public SourceColumn CreateSourceColumn()
    {
        return (SourceColumn) adopt(m_sourceColumns, new SourceColumn());
    }

    protected void content(Content c)
    {
        c.list("SourceColumns", m_sourceColumns);
    }
}
