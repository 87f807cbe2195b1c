// Stand-in for Oracle's oracle.AWXML.Level (the AW XML library, not available): a level of a dimension.
package oracle.AWXML;

import java.util.Vector;

public class Level extends BaseObject
{
    private final Vector m_sourceMapGroup = new Vector();

    public Vector getSourceMapGroup()
    {
        return m_sourceMapGroup;
    }

    protected void content(Content c)
    {
        c.list("SourceMapGroups", m_sourceMapGroup);
    }
}
