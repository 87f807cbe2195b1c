// Stand-in for Oracle's oracle.bali.ewt.model.TwoDModel (not available): a table of data addressed
// (column, row), on Swing's AbstractTableModel so a JTable shows it. Changes reach both the Swing
// table listeners and the TwoDModelListeners.
package oracle.bali.ewt.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class TwoDModel extends AbstractTableModel
{
    private final List<TwoDModelListener> m_listeners = new ArrayList<TwoDModelListener>();

    public abstract Object getData(int column, int row);

    public abstract void setData(int column, int row, Object data);

    /** The item at index of a one-row model (a header's labels). */
    public Object getData(int index)
    {
        return getData(index, 0);
    }

    public Object getValueAt(int row, int column)
    {
        return getData(column, row);
    }

    public void setValueAt(Object value, int row, int column)
    {
        setData(column, row, value);
    }

    public boolean isCellEditable(int row, int column)
    {
        return true;
    }

    public void addModelListener(TwoDModelListener listener)
    {
        if (!m_listeners.contains(listener))
            m_listeners.add(listener);
    }

    public void removeModelListener(TwoDModelListener listener)
    {
        m_listeners.remove(listener);
    }

    protected void fireRowsAdded(int row, int count)
    {
        fireTableRowsInserted(row, row + count - 1);
        TwoDModelEvent e = new TwoDModelEvent(this, 0, row);
        for (TwoDModelListener l : new ArrayList<TwoDModelListener>(m_listeners))
            l.rowsAdded(e);
    }

    protected void fireRowsRemoved(int row, int count)
    {
        fireTableRowsDeleted(row, row + count - 1);
        TwoDModelEvent e = new TwoDModelEvent(this, 0, row);
        for (TwoDModelListener l : new ArrayList<TwoDModelListener>(m_listeners))
            l.rowsRemoved(e);
    }

    protected void fireRowsChanged(int row)
    {
        fireTableDataChanged();
        TwoDModelEvent e = new TwoDModelEvent(this, 0, row);
        for (TwoDModelListener l : new ArrayList<TwoDModelListener>(m_listeners))
            l.invalidateRows(e);
    }

    protected void fireCellChanged(int column, int row)
    {
        fireTableCellUpdated(row, column);
        TwoDModelEvent e = new TwoDModelEvent(this, column, row);
        for (TwoDModelListener l : new ArrayList<TwoDModelListener>(m_listeners))
            l.invalidateCells(e);
    }
}
