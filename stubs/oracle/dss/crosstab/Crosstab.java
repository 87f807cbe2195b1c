// Stand-in for Oracle BI Beans' oracle.dss.crosstab.Crosstab (not available): a JTable over a
// Query, members of the first dimension down the rows (indented by depth), measures across, and a
// paging control with one member chooser per other dimension.
package oracle.dss.crosstab;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import oracle.dss.dataSource.common.MemberTree;
import oracle.dss.dataSource.common.Query;
import oracle.dss.dataView.Dataview;
import oracle.dss.dataView.ViewFormat;

public class Crosstab extends Dataview
{
    private final JPanel m_paging = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final ViewFormat m_format = new ViewFormat(this);
    private final Model m_model = new Model();
    private final JTable m_table = new JTable(m_model);

    public Crosstab()
    {
        setLayout(new BorderLayout());
        m_paging.setVisible(false);
        add(m_paging, BorderLayout.NORTH);
        add(new JScrollPane(m_table), BorderLayout.CENTER);
        m_table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
        {
            protected void setValue(Object value)
            {
                setHorizontalAlignment(value instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEFT);
                setText(m_format.format(value));
            }
        });
    }

    public JComponent getPagingControl()
    {
        return m_paging;
    }

    public ViewFormat getViewFormat()
    {
        return m_format;
    }

    public JTable getTable()
    {
        return m_table;
    }

    protected void refresh()
    {
        m_paging.removeAll();
        final Query query = getDataSource();
        if (query != null)
        {
            query.getRowMembers();      // fetch now, so that errors reach the caller
            String[] dims = query.getDimensions();
            for (int d = 1; d < dims.length; d++)
            {
                final String dim = dims[d];
                final JComboBox pages = new JComboBox();
                for (String member : query.getMembers(dim))
                    pages.addItem(new Item(member, query.getLabel(dim, member)));
                pages.setSelectedItem(new Item(query.getPageMember(dim), null));
                pages.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        query.setPageMember(dim, ((Item)pages.getSelectedItem()).m_id);
                    }
                });
                m_paging.add(new JLabel(query.getLabel(null, dim)));
                m_paging.add(pages);
            }
        }
        m_paging.revalidate();
        m_model.fireTableStructureChanged();
    }

    /** A member in a page chooser: equal by id, shown by label. */
    private static class Item
    {
        final String m_id;
        final String m_label;

        Item(String id, String label)
        {
            m_id = id;
            m_label = label;
        }

        public boolean equals(Object o)
        {
            return o instanceof Item && String.valueOf(m_id).equals(String.valueOf(((Item)o).m_id));
        }

        public int hashCode()
        {
            return String.valueOf(m_id).hashCode();
        }

        public String toString()
        {
            return m_label;
        }
    }

    private class Model extends AbstractTableModel
    {
        public int getRowCount()
        {
            return getDataSource() == null ? 0 : getDataSource().getRowMembers().size();
        }

        public int getColumnCount()
        {
            return getDataSource() == null ? 0 : getDataSource().getMeasures().length + 1;
        }

        public String getColumnName(int column)
        {
            Query query = getDataSource();
            if (column > 0)
                return query.getLabel(null, query.getMeasures()[column - 1]);
            String[] dims = query.getDimensions();
            return dims.length == 0 ? "" : query.getLabel(null, dims[0]);
        }

        public Object getValueAt(int row, int column)
        {
            Query query = getDataSource();
            if (column > 0)
                return query.getValue(row, column - 1);
            String member = query.getRowMembers().get(row);
            if (member == null)
                return "";
            String dim = query.getDimensions()[0];
            MemberTree tree = query.getTree(dim, null);
            StringBuilder label = new StringBuilder();
            for (int i = tree.getDepth(member); i > 0; i--)
                label.append("    ");
            return label.append(query.getLabel(dim, member)).toString();
        }
    }
}
