// Stand-in for Oracle BI Beans' oracle.dss.datautil.QueryAccessDimensionModel (not available): a
// tree model of a hierarchy's members (from the query's driver), with the members to show expanded.
package oracle.dss.datautil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import oracle.dss.dataSource.common.MemberTree;
import oracle.dss.metadataManager.client.MetadataManager;

public class QueryAccessDimensionModel extends DefaultTreeModel
{
    private final QueryAccess m_access;
    private final MemberTree m_tree;
    private final Set<String> m_expanded = new HashSet<String>();

    public QueryAccessDimensionModel(QueryAccess access, String parentDimension, String parentHierarchy,
                                     String dimension, String hierarchy, MetadataManager manager)
    {
        super(new DefaultMutableTreeNode(access.getQuery().getLabel(null, dimension)));
        m_access = access;
        m_tree = access.getQuery().getTree(dimension, hierarchy);
        add((DefaultMutableTreeNode)getRoot(), null);
    }

    private void add(DefaultMutableTreeNode node, String member)
    {
        for (String child : m_tree.getChildren(member))
        {
            MemberNode childNode = new MemberNode(child, m_tree.getLabel(child));
            node.add(childNode);
            add(childNode, child);
        }
    }

    public QueryAccess getQueryAccess()
    {
        return m_access;
    }

    public MemberTree getMemberTree()
    {
        return m_tree;
    }

    public void collapseAll()
    {
        m_expanded.clear();
    }

    public boolean isExpanded(String member)
    {
        return m_expanded.contains(member);
    }

    /** Expands the member shown at row (0: the first top member) and levels - 1 levels below it. */
    public void drill(int row, int levels)
    {
        List<String> shown = getShownMembers();
        if (row < shown.size())
            expand(shown.get(row), levels);
    }

    private void expand(String member, int levels)
    {
        if (levels <= 0 || m_tree.getChildren(member).isEmpty())
            return;
        m_expanded.add(member);
        for (String child : m_tree.getChildren(member))
            expand(child, levels - 1);
    }

    /** The members shown: the top ones and the children of expanded ones, in tree order. */
    public List<String> getShownMembers()
    {
        List<String> shown = new ArrayList<String>();
        addShown(null, shown);
        return shown;
    }

    private void addShown(String member, List<String> shown)
    {
        for (String child : m_tree.getChildren(member))
        {
            shown.add(child);
            if (m_expanded.contains(child))
                addShown(child, shown);
        }
    }

    public QueryAccessUtilities getQueryAccessUtilities()
    {
        return new QueryAccessUtilities(this);
    }

    /** A member in the tree: its value, shown by its label. */
    public static class MemberNode extends DefaultMutableTreeNode
    {
        private final String m_member;

        public MemberNode(String member, String label)
        {
            super(label == null ? member : label);
            m_member = member;
        }

        public String getMember()
        {
            return m_member;
        }
    }
}
