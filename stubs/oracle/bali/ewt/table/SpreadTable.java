// Stand-in for Oracle's oracle.bali.ewt.table.SpreadTable (not available): a Grid with a column header
// whose labels come from a model. Put in a scroll pane's viewport, it installs the header as the scroll
// pane's column header (as JTable does) so the header stays in view. Indexes are model indexes.
package oracle.bali.ewt.table;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.Scrollable;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridEditListener;
import oracle.bali.ewt.grid.GridEvent;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.selection.TwoDSelection;

public class SpreadTable extends JPanel implements Scrollable
{
    private final Grid m_grid = new Grid();
    private final Header m_columnHeader;
    private TwoDModel m_rowHeaderModel;
    private boolean m_columnHeaderVisible = true;
    private boolean m_rowHeaderVisible = true;

    public SpreadTable(TwoDModel data, TwoDModel columnHeaderModel, TwoDModel rowHeaderModel)
    {
        super(new BorderLayout());
        m_columnHeader = new Header(m_grid, columnHeaderModel);
        m_grid.setTableHeader(m_columnHeader);
        setModels(data, columnHeaderModel, rowHeaderModel);
        add(m_grid, BorderLayout.CENTER);
        placeHeader();
    }

    /** The data model, the column labels and the row labels (row labels are not shown). */
    public void setModels(TwoDModel data, TwoDModel columnHeaderModel, TwoDModel rowHeaderModel)
    {
        m_grid.setModel(data);
        m_columnHeader.setModel(columnHeaderModel);
        m_rowHeaderModel = rowHeaderModel;
    }

    public Grid getGrid()
    {
        return m_grid;
    }

    public Header getColumnHeader()
    {
        return m_columnHeader;
    }

    public void setColumnHeaderVisible(boolean visible)
    {
        m_columnHeaderVisible = visible;
        placeHeader();
    }

    public void setRowHeaderVisible(boolean visible)
    {
        m_rowHeaderVisible = visible;
    }

    public void setColumnWidth(int column, int width)
    {
        m_grid.setColumnWidth(column, width);
    }

    public void setDefaultColumnWidth(int width)
    {
        m_grid.setDefaultColumnWidth(width);
    }

    public void setColumnVisible(int column, boolean visible)
    {
        m_grid.setColumnVisible(column, visible);
    }

    public void setRowVisible(int row, boolean visible)
    {
        m_grid.setRowVisible(row, visible);
    }

    /** Scrolls so that row is shown. */
    public void setFirstRowOnScreen(int row)
    {
        int view = m_grid.convertRowIndexToView(row);
        if (view >= 0)
            m_grid.scrollRectToVisible(m_grid.getCellRect(view, 0, true));
    }

    public void setSelection(TwoDSelection selection) throws PropertyVetoException
    {
        m_grid.setSelection(selection);
    }

    public void addEditListener(final TableEditListener listener)
    {
        m_grid.addEditListener(new GridEditListener()
        {
            public void cellEditing(GridEvent e)
            {
                listener.cellEditing(new TableEvent(SpreadTable.this, e.getColumn(), e.getRow()));
            }

            public void cellEdited(GridEvent e)
            {
                listener.cellEdited(new TableEvent(SpreadTable.this, e.getColumn(), e.getRow()));
            }
        });
    }

    public void grabFocus()
    {
        m_grid.grabFocus();
    }

    public void addNotify()
    {
        super.addNotify();
        placeHeader();
    }

    private JScrollPane enclosingScrollPane()
    {
        Container parent = getParent();
        if (parent instanceof JViewport && parent.getParent() instanceof JScrollPane)
        {
            JScrollPane sp = (JScrollPane) parent.getParent();
            if (sp.getViewport().getView() == this)
                return sp;
        }
        return null;
    }

    private void placeHeader()
    {
        JScrollPane sp = enclosingScrollPane();
        remove(m_columnHeader);
        if (sp != null)
            sp.setColumnHeaderView(m_columnHeaderVisible ? m_columnHeader : null);
        else if (m_columnHeaderVisible)
            add(m_columnHeader, BorderLayout.NORTH);
        revalidate();
    }

    public Dimension getPreferredScrollableViewportSize()
    {
        return getPreferredSize();
    }

    public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction)
    {
        return m_grid.getScrollableUnitIncrement(visible, orientation, direction);
    }

    public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction)
    {
        return m_grid.getScrollableBlockIncrement(visible, orientation, direction);
    }

    public boolean getScrollableTracksViewportWidth()
    {
        return getParent() instanceof JViewport && getParent().getWidth() > getPreferredSize().width;
    }

    public boolean getScrollableTracksViewportHeight()
    {
        return getParent() instanceof JViewport && getParent().getHeight() > getPreferredSize().height;
    }
}
