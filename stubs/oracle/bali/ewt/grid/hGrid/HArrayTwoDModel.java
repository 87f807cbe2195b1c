// Stand-in for Oracle's oracle.bali.ewt.grid.hGrid.HArrayTwoDModel (not available): a tree of rows shown
// as a table. Rows are added as roots, children or siblings of a shown ("expanded") row; only rows whose
// ancestors are all expanded are shown. Row indexes are indexes among the shown rows.
package oracle.bali.ewt.grid.hGrid;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.ewt.model.TwoDModel;

public class HArrayTwoDModel extends TwoDModel
{
    private final int m_columns;
    private final Row m_root = new Row(null, 0);
    private final List<Row> m_shown = new ArrayList<Row>();

    private final class Row
    {
        final Row parent;
        final Object[] data;
        final List<Row> children = new ArrayList<Row>();
        boolean expanded;

        Row(Row parent, int columns)
        {
            this.parent = parent;
            data = new Object[columns];
        }

        int depth()
        {
            int d = 0;
            for (Row r = parent; r != m_root; r = r.parent)
                d++;
            return d;
        }
    }

    public HArrayTwoDModel(int columns, int rootRows)
    {
        m_columns = columns;
        m_root.expanded = true;
        for (int i = 0; i < rootRows; i++)
            m_root.children.add(new Row(m_root, columns));
        rebuild();
    }

    private void insert(Row parent, int index, int count)
    {
        for (int i = 0; i < count; i++)
            parent.children.add(index + i, new Row(parent, m_columns));
        rebuild();
        fireRowsChanged(0);
    }

    public void addRootRows(int index, int count)
    {
        insert(m_root, Math.min(index, m_root.children.size()), count);
    }

    /** Adds count children after the existing children of shown row. */
    public void addChildrenRows(int row, int count)
    {
        Row parent = m_shown.get(row);
        insert(parent, parent.children.size(), count);
    }

    /** Adds count rows right after shown row, under the same parent. */
    public void addSiblingRows(int row, int count)
    {
        Row r = m_shown.get(row);
        insert(r.parent, r.parent.children.indexOf(r) + 1, count);
    }

    /** Shows the children of shown row (the column does not matter). */
    public void expandRow(int column, int row)
    {
        setRowExpanded(row, true);
    }

    void setRowExpanded(int row, boolean expanded)
    {
        m_shown.get(row).expanded = expanded;
        rebuild();
        fireRowsChanged(row);
    }

    boolean isRowExpanded(int row)
    {
        return m_shown.get(row).expanded;
    }

    boolean hasChildren(int row)
    {
        return !m_shown.get(row).children.isEmpty();
    }

    int getDepth(int row)
    {
        return m_shown.get(row).depth();
    }

    public int getExpandedRowCount()
    {
        return m_shown.size();
    }

    public void setExpandedData(int column, int row, Object data)
    {
        m_shown.get(row).data[column] = data;
        fireCellChanged(column, row);
    }

    public int getColumnCount()
    {
        return m_columns;
    }

    public int getRowCount()
    {
        return m_shown.size();
    }

    public Object getData(int column, int row)
    {
        return m_shown.get(row).data[column];
    }

    public void setData(int column, int row, Object data)
    {
        setExpandedData(column, row, data);
    }

    private void rebuild()
    {
        m_shown.clear();
        addShown(m_root);
    }

    private void addShown(Row row)
    {
        for (Row child : row.children)
        {
            m_shown.add(child);
            if (child.expanded)
                addShown(child);
        }
    }
}
