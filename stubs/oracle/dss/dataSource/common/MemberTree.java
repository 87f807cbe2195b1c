// Part of the stand-in for Oracle BI Beans' data source (not available): the members of one
// hierarchy of a dimension, as the QueryDriver reports them, with their parents and depths.
package oracle.dss.dataSource.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dss.connection.client.QueryDriver;

public class MemberTree
{
    private final QueryDriver m_driver;
    private final String m_dimension;
    private final String m_hierarchy;
    private final List<String> m_members = new ArrayList<String>();
    private final Map<String, String> m_parents = new HashMap<String, String>();
    private final Map<String, Integer> m_depths = new HashMap<String, Integer>();
    private final Map<String, List<String>> m_children = new HashMap<String, List<String>>();
    private final Map<String, String> m_levels = new HashMap<String, String>();

    public MemberTree(QueryDriver driver, String dimension, String hierarchy)
    {
        m_driver = driver;
        m_dimension = dimension;
        m_hierarchy = hierarchy;
        load(null, 0);
    }

    private void load(String parent, int depth)
    {
        List<String> kids = new ArrayList<String>();
        for (String member : m_driver.getChildren(m_dimension, m_hierarchy, parent))
        {
            if (m_depths.containsKey(member))
                continue;               // a member shows once, under its first parent
            kids.add(member);
            m_members.add(member);
            m_depths.put(member, depth);
            if (parent != null)
                m_parents.put(member, parent);
            if (m_hierarchy != null)
                load(member, depth + 1);
        }
        m_children.put(parent, kids);
    }

    public String getDimension()
    {
        return m_dimension;
    }

    public String getHierarchy()
    {
        return m_hierarchy;
    }

    /** All members, each followed by its descendants. */
    public List<String> getMembers()
    {
        return m_members;
    }

    /** Children of member, the top members when member is null. */
    public List<String> getChildren(String member)
    {
        List<String> kids = m_children.get(member);
        return kids == null ? Collections.<String>emptyList() : kids;
    }

    public String getParent(String member)
    {
        return m_parents.get(member);
    }

    public int getDepth(String member)
    {
        Integer depth = m_depths.get(member);
        return depth == null ? 0 : depth;
    }

    public String getLevel(String member)
    {
        if (!m_levels.containsKey(member))
            m_levels.put(member, m_driver.getLevel(m_dimension, m_hierarchy, member));
        return m_levels.get(member);
    }

    public String getLabel(String member)
    {
        return m_driver.getLabel(m_dimension, member);
    }
}
