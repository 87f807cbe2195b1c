// Stand-in for Oracle's oracle.AWXML.HierarchyLevelAssociation (the AW XML library, not available): a level in its place in a
// hierarchy.
package oracle.AWXML;

import java.util.Vector;

public class HierarchyLevelAssociation extends BaseObject
{
    private Level m_level;
    private final Vector m_sourceMapGroup = new Vector();

    public HierarchyLevelAssociation()
    {
    }

    public HierarchyLevelAssociation(Hierarchy hierarchy)
    {
        setOwner(hierarchy);
    }

    public String getName()
    {
        return (null == m_level) ? super.getName() : m_level.getName();
    }

    public Level getLevel()
    {
        return m_level;
    }

    public void setLevel(Level level)
    {
        m_level = level;
    }

    public Vector getSourceMapGroup()
    {
        return m_sourceMapGroup;
    }

    protected void content(Content c)
    {
        m_level = (Level) c.ref("Level", m_level);
        c.list("SourceMapGroups", m_sourceMapGroup);
    }
}
