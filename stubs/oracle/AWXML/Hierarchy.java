// Stand-in for Oracle's oracle.AWXML.Hierarchy (the AW XML library, not available): a hierarchy of a dimension: a LEVEL
// hierarchy names its levels top down (HierarchyLevelAssociation), a PARENTCHILD or VALUE one gets its
// parents from a source column.
package oracle.AWXML;

import java.util.Vector;

public class Hierarchy extends BaseObject
{
    private String m_type = "LEVEL";
    private boolean m_isDefault;
    private final Vector m_hierarchyLevels = new Vector();
    private final Vector m_sourceMapGroup = new Vector();

    public String getType()
    {
        return m_type;
    }

    public void setType(String type)
    {
        m_type = type;
    }

    public boolean getIsDefault()
    {
        return m_isDefault;
    }

    public void setIsDefault(boolean isDefault)
    {
        m_isDefault = isDefault;
    }

    public Vector getHierarchyLevels()
    {
        return m_hierarchyLevels;
    }

    public Vector getSourceMapGroup()
    {
        return m_sourceMapGroup;
    }

    public HierarchyLevelAssociation addLevel(Level level)
    {
        HierarchyLevelAssociation a = new HierarchyLevelAssociation(this);
        a.setLevel(level);
        return (HierarchyLevelAssociation) adopt(m_hierarchyLevels, a);
    }

    public DimensionMapGroup createSourceDimensionMapGroup()
    {
        return (DimensionMapGroup) adopt(m_sourceMapGroup, new DimensionMapGroup());
    }

    protected void content(Content c)
    {
        m_type = c.attr("Type", m_type);
        m_isDefault = c.bool("IsDefault", m_isDefault);
        c.list("HierarchyLevels", m_hierarchyLevels);
        c.list("SourceMapGroups", m_sourceMapGroup);
    }
}
