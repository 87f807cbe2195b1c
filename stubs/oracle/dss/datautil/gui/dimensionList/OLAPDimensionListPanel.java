// Stand-in for Oracle BI Beans' oracle.dss.datautil.gui.dimensionList.OLAPDimensionListPanel (not
// available): a tree of a dimension's members (labels) in which the user selects members.
package oracle.dss.datautil.gui.dimensionList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.dss.datautil.QueryAccessDimensionModel;

public class OLAPDimensionListPanel extends JPanel
{
    private final QueryAccessDimensionModel m_model;
    private final JTree m_tree;

    /** The parent window, when it has no title yet, is titled with the dimension. */
    public OLAPDimensionListPanel(Component parent, QueryAccessDimensionModel model)
    {
        super(new BorderLayout());
        m_model = model;
        m_tree = new JTree(model);
        m_tree.setRootVisible(false);
        m_tree.setShowsRootHandles(true);
        expand((DefaultMutableTreeNode)model.getRoot());
        add(new JScrollPane(m_tree), BorderLayout.CENTER);
        setPreferredSize(new Dimension(300, 400));
        String title = String.valueOf(((DefaultMutableTreeNode)model.getRoot()).getUserObject());
        if (parent instanceof Frame && isEmpty(((Frame)parent).getTitle()))
            ((Frame)parent).setTitle(title);
        if (parent instanceof Dialog && isEmpty(((Dialog)parent).getTitle()))
            ((Dialog)parent).setTitle(title);
    }

    private static boolean isEmpty(String title)
    {
        return title == null || title.length() == 0;
    }

    private void expand(DefaultMutableTreeNode node)
    {
        for (int i = 0; i < node.getChildCount(); i++)
        {
            QueryAccessDimensionModel.MemberNode child = (QueryAccessDimensionModel.MemberNode)node.getChildAt(i);
            if (m_model.isExpanded(child.getMember()))
            {
                m_tree.expandPath(new TreePath(child.getPath()));
                expand(child);
            }
        }
    }

    /** ListSelectionModel.SINGLE_SELECTION or a multiple selection mode. */
    public void setSelectionMode(int mode)
    {
        m_tree.getSelectionModel().setSelectionMode(mode == ListSelectionModel.SINGLE_SELECTION
                                                    ? TreeSelectionModel.SINGLE_TREE_SELECTION
                                                    : TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    }

    public JTree getTree()
    {
        return m_tree;
    }

    /** The selected members' values, in tree order. */
    public Vector<String> getSelectedMembers()
    {
        Vector<String> members = new Vector<String>();
        int[] rows = m_tree.getSelectionRows();
        if (rows != null)
        {
            java.util.Arrays.sort(rows);
            for (int row : rows)
                members.add(((QueryAccessDimensionModel.MemberNode)m_tree.getPathForRow(row).getLastPathComponent()).getMember());
        }
        return members;
    }
}
