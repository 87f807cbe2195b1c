// Stand-in for Oracle's oracle.bali.ewt.grid.Grid (not available): a JTable over a TwoDModel (addressed
// column, row). Columns can get a Painter (how cells look) and a CellInputHandler (how they are edited;
// without one, text cells are edited as text). Edits go to the model and to GridEditListeners; the focus
// cell is the property "focusCell". Columns and rows can be hidden. All indexes are model indexes.
package oracle.bali.ewt.grid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.JTextComponent;

import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;
import oracle.bali.ewt.selection.Cell;
import oracle.bali.ewt.selection.TwoDSelection;

public class Grid extends JTable
{
    private static final Painter TEXT_PAINTER = new TextPainter();

    private Map<Integer, CellInputHandler> m_handlers;
    private Map<Integer, Painter> m_painters;
    private Map<Integer, Integer> m_widths;
    private Set<Integer> m_hiddenColumns;
    private Set<Integer> m_hiddenRows;
    private List<GridEditListener> m_editListeners;
    private int m_defaultWidth = 75;
    private ComplexAppearanceManager m_appearanceManager;
    private GridToolTipManager m_toolTipManager;
    private KeyListener m_keyHandler;
    private Cell m_focusCell;
    private HandlerEditor m_editor;
    private PainterRenderer m_renderer;
    private TableModelListener m_rowShifter;

    public Grid()
    {
        super();
        init();
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setSurrendersFocusOnKeystroke(true);
        ListSelectionListener focus = new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                Cell cell = getFocusCell();
                if (cell == null ? m_focusCell != null : !cell.equals(m_focusCell))
                {
                    Cell old = m_focusCell;
                    m_focusCell = cell;
                    firePropertyChange("focusCell", old, cell);
                }
            }
        };
        getSelectionModel().addListSelectionListener(focus);
        getColumnModel().getSelectionModel().addListSelectionListener(focus);
    }

    // JTable's constructor calls overridden methods before the fields are set
    private void init()
    {
        if (m_handlers != null)
            return;
        m_handlers = new HashMap<Integer, CellInputHandler>();
        m_painters = new HashMap<Integer, Painter>();
        m_widths = new HashMap<Integer, Integer>();
        m_hiddenColumns = new HashSet<Integer>();
        m_hiddenRows = new HashSet<Integer>();
        m_editListeners = new ArrayList<GridEditListener>();
        m_editor = new HandlerEditor();
        m_renderer = new PainterRenderer();
        m_rowShifter = new TableModelListener()
        {
            public void tableChanged(TableModelEvent e)
            {
                shiftHiddenRows(e);
            }
        };
    }

    protected TableModel createDefaultDataModel()
    {
        return new ArrayTwoDModel(0, 0);
    }

    public TwoDModel getModel()
    {
        return (TwoDModel) super.getModel();
    }

    public void setModel(TableModel model)
    {
        init();
        TableModel old = super.getModel();
        if (old != null)
            old.removeTableModelListener(m_rowShifter);
        m_hiddenRows.clear();
        setRowSorter(null);
        super.setModel(model);
        model.addTableModelListener(m_rowShifter);
    }

    /** A column's name is the label its header shows. */
    public String getColumnName(int column)
    {
        Object label = getColumnModel().getColumn(column).getHeaderValue();
        return label != null ? label.toString() : super.getColumnName(column);
    }

    public void createDefaultColumnsFromModel()
    {
        super.createDefaultColumnsFromModel();
        init();
        for (int i = 0; i < getColumnModel().getColumnCount(); i++)
            applyWidth(getColumnModel().getColumn(i));
    }

    private TableColumn column(int column)
    {
        for (int i = 0; i < getColumnModel().getColumnCount(); i++)
        {
            TableColumn tc = getColumnModel().getColumn(i);
            if (tc.getModelIndex() == column)
                return tc;
        }
        return null;
    }

    private void applyWidth(TableColumn tc)
    {
        Integer key = Integer.valueOf(tc.getModelIndex());
        if (m_hiddenColumns.contains(key))
        {
            tc.setMinWidth(0);
            tc.setMaxWidth(0);
            tc.setPreferredWidth(0);
            tc.setWidth(0);
        }
        else
        {
            Integer w = m_widths.get(key);
            int width = w != null ? w.intValue() : m_defaultWidth;
            tc.setMaxWidth(Integer.MAX_VALUE);
            tc.setMinWidth(Math.min(15, width));
            tc.setPreferredWidth(width);
            tc.setWidth(width);
        }
    }

    public void setDefaultColumnWidth(int width)
    {
        m_defaultWidth = width;
        createDefaultColumnsFromModel();
    }

    public void setColumnWidth(int column, int width)
    {
        m_widths.put(Integer.valueOf(column), Integer.valueOf(width));
        TableColumn tc = column(column);
        if (tc != null)
            applyWidth(tc);
    }

    public void setColumnVisible(int column, boolean visible)
    {
        if (visible)
            m_hiddenColumns.remove(Integer.valueOf(column));
        else
            m_hiddenColumns.add(Integer.valueOf(column));
        TableColumn tc = column(column);
        if (tc != null)
            applyWidth(tc);
    }

    public void setRowVisible(int row, boolean visible)
    {
        boolean changed = visible ? m_hiddenRows.remove(Integer.valueOf(row)) : m_hiddenRows.add(Integer.valueOf(row));
        if (!changed)
            return;
        if (getRowSorter() == null)
        {
            TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(getModel())
            {
                public void toggleSortOrder(int column)
                {
                }
            };
            sorter.setRowFilter(new RowFilter<TableModel, Integer>()
            {
                public boolean include(Entry<? extends TableModel, ? extends Integer> entry)
                {
                    return !m_hiddenRows.contains(entry.getIdentifier());
                }
            });
            setRowSorter(sorter);
        }
        else
        {
            ((TableRowSorter) getRowSorter()).sort();
        }
    }

    // keeps hidden rows on their rows when rows are added or removed before them
    private void shiftHiddenRows(TableModelEvent e)
    {
        if (m_hiddenRows.isEmpty() || e.getFirstRow() < 0 || e.getLastRow() == Integer.MAX_VALUE
                || (e.getType() != TableModelEvent.INSERT && e.getType() != TableModelEvent.DELETE))
            return;
        int count = e.getLastRow() - e.getFirstRow() + 1;
        Set<Integer> shifted = new HashSet<Integer>();
        for (Integer row : m_hiddenRows)
        {
            int r = row.intValue();
            if (r >= e.getFirstRow())
            {
                if (e.getType() == TableModelEvent.INSERT)
                    r += count;
                else if (r <= e.getLastRow())
                    continue;
                else
                    r -= count;
            }
            shifted.add(Integer.valueOf(r));
        }
        m_hiddenRows.clear();
        m_hiddenRows.addAll(shifted);
    }

    public void setColumnCellInputHandler(int column, CellInputHandler handler)
    {
        m_handlers.put(Integer.valueOf(column), handler);
    }

    public void setColumnPainter(int column, Painter painter)
    {
        m_painters.put(Integer.valueOf(column), painter);
        repaint();
    }

    /** The column's painter; without one set, a painter of the cell's text. */
    public Painter getColumnPainter(int column)
    {
        Painter p = m_painters.get(Integer.valueOf(column));
        return p != null ? p : TEXT_PAINTER;
    }

    public void setAppearanceManager(ComplexAppearanceManager manager)
    {
        m_appearanceManager = manager;
        repaint();
    }

    public void setGridSelectionManager(GeneralGridSelectionManager manager)
    {
        manager.applyTo(this);
    }

    public void setToolTipManager(GridToolTipManager manager)
    {
        m_toolTipManager = manager;
    }

    /** Replaces the grid's key handler. */
    public void setGridKeyHandler(KeyListener handler)
    {
        if (m_keyHandler != null)
            removeKeyListener(m_keyHandler);
        m_keyHandler = handler;
        if (handler != null)
            addKeyListener(handler);
    }

    public void addEditListener(GridEditListener listener)
    {
        m_editListeners.add(listener);
    }

    public String getToolTipText(MouseEvent e)
    {
        int row = rowAtPoint(e.getPoint());
        int col = columnAtPoint(e.getPoint());
        if (m_toolTipManager == null || row < 0 || col < 0)
            return super.getToolTipText(e);
        return m_toolTipManager.getCellToolTipValue(this, convertColumnIndexToModel(col), convertRowIndexToModel(row));
    }

    /** The cell with the keyboard focus, or null. */
    public Cell getFocusCell()
    {
        int row = getSelectionModel().getLeadSelectionIndex();
        int col = getColumnModel().getSelectionModel().getLeadSelectionIndex();
        if (row < 0 || row >= getRowCount())
            return null;
        col = col < 0 || col >= getColumnCount() ? 0 : col;
        return new Cell(getColumnCount() == 0 ? 0 : convertColumnIndexToModel(col), convertRowIndexToModel(row));
    }

    public void setFocusCell(Cell cell)
    {
        int row = convertRowIndexToView(cell.row);
        int col = convertColumnIndexToView(cell.column);
        if (row >= 0)
            changeSelection(row, Math.max(col, 0), false, false);
    }

    public void setSelection(TwoDSelection selection) throws PropertyVetoException
    {
        Cell cell = selection.getCell();
        if (cell != null)
        {
            setFocusCell(cell);
        }
        else if (selection.isRow())
        {
            int row = convertRowIndexToView(selection.getIndex());
            if (row >= 0)
                setRowSelectionInterval(row, row);
        }
        else
        {
            int col = convertColumnIndexToView(selection.getIndex());
            if (col >= 0)
                setColumnSelectionInterval(col, col);
        }
    }

    public boolean isCellEditable(int row, int column)
    {
        if (m_handlers.containsKey(Integer.valueOf(convertColumnIndexToModel(column))))
            return true;
        Object value = getValueAt(row, column);
        return (value == null || value instanceof String) && super.isCellEditable(row, column);
    }

    public TableCellEditor getCellEditor(int row, int column)
    {
        if (m_handlers.containsKey(Integer.valueOf(convertColumnIndexToModel(column))))
            return m_editor;
        return super.getCellEditor(row, column);
    }

    public TableCellRenderer getCellRenderer(int row, int column)
    {
        if (m_painters.containsKey(Integer.valueOf(convertColumnIndexToModel(column))))
            return m_renderer;
        return super.getCellRenderer(row, column);
    }

    public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
    {
        Component c = super.prepareRenderer(renderer, row, column);
        if (m_appearanceManager != null && !isCellSelected(row, column))
        {
            Appearance a = m_appearanceManager.appearanceAt(convertColumnIndexToModel(column), convertRowIndexToModel(row));
            c.setForeground(a != null && a.getForeground() != null ? a.getForeground() : getForeground());
            c.setBackground(a != null && a.getBackground() != null ? a.getBackground() : getBackground());
        }
        return c;
    }

    public boolean editCellAt(int row, int column, EventObject e)
    {
        boolean editing = super.editCellAt(row, column, e);
        if (editing)
            fireEdit(false, convertColumnIndexToModel(column), convertRowIndexToModel(row));
        return editing;
    }

    public void editingStopped(ChangeEvent e)
    {
        int row = getEditingRow();
        int col = getEditingColumn();
        super.editingStopped(e);
        if (row >= 0 && col >= 0)
            fireEdit(true, convertColumnIndexToModel(col), convertRowIndexToModel(row));
    }

    private void fireEdit(boolean edited, int column, int row)
    {
        GridEvent ge = new GridEvent(this, column, row);
        for (GridEditListener l : new ArrayList<GridEditListener>(m_editListeners))
        {
            if (edited)
                l.cellEdited(ge);
            else
                l.cellEditing(ge);
        }
    }

    // edits a cell through its column's CellInputHandler
    private class HandlerEditor extends AbstractCellEditor implements TableCellEditor, ActionListener
    {
        private CellInputHandler m_handler;
        private Component m_control;

        private boolean prepare(int row, int column)
        {
            if (row < 0 || column < 0)
                return false;
            int modelColumn = convertColumnIndexToModel(column);
            m_handler = m_handlers.get(Integer.valueOf(modelColumn));
            m_control = m_handler == null ? null
                        : m_handler.getEditControl(Grid.this, modelColumn, convertRowIndexToModel(row));
            return m_control != null;
        }

        public boolean isCellEditable(EventObject e)
        {
            if (!(e instanceof MouseEvent))
                return true;
            MouseEvent me = (MouseEvent) e;
            if (!prepare(rowAtPoint(me.getPoint()), columnAtPoint(me.getPoint())))
                return false;
            return me.getClickCount() >= (m_control instanceof JTextComponent ? 2 : 1);
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column)
        {
            if (!prepare(row, column))
                return null;
            if (m_control instanceof JComponent && ((JComponent) m_control).getClientProperty(this) == null)
            {
                ((JComponent) m_control).putClientProperty(this, Boolean.TRUE);
                if (m_control instanceof JComboBox)
                    ((JComboBox) m_control).addActionListener(this);
                else if (m_control instanceof AbstractButton)
                    ((AbstractButton) m_control).addActionListener(this);
                else if (m_control instanceof JTextField)
                    ((JTextField) m_control).addActionListener(this);
            }
            return m_control;
        }

        public Object getCellEditorValue()
        {
            return m_handler.getEditValue(m_control);
        }

        public void actionPerformed(ActionEvent e)
        {
            if (getCellEditor() == this && e.getSource() == m_control)
                stopCellEditing();
        }
    }

    // shows a cell through its column's Painter
    private class PainterRenderer extends JComponent implements TableCellRenderer
    {
        private Painter m_painter;
        private Object m_value;
        private int m_state;
        private int m_column;
        private int m_row;

        PainterRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
                                                       int row, int column)
        {
            m_column = convertColumnIndexToModel(column);
            m_row = convertRowIndexToModel(row);
            m_painter = getColumnPainter(m_column);
            m_value = value;
            m_state = (selected ? PaintContext.STATE_SELECTED : 0) | (focus ? PaintContext.STATE_FOCUSED : 0)
                      | (isEnabled() ? 0 : PaintContext.STATE_DISABLED);
            setFont(Grid.this.getFont());
            setForeground(selected ? getSelectionForeground() : Grid.this.getForeground());
            setBackground(selected ? getSelectionBackground() : Grid.this.getBackground());
            return this;
        }

        protected void paintComponent(Graphics g)
        {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(getForeground());
            g.setFont(Grid.this.getFont());
            m_painter.paint(new PaintContext(this, m_value, m_state, m_column, m_row), g, 0, 0, getWidth(), getHeight());
        }
    }

    // paints the cell's data as text
    private static class TextPainter implements Painter
    {
        public Dimension getPreferredSize(PaintContext context)
        {
            FontMetrics fm = context.getComponent().getFontMetrics(context.getPaintFont());
            Object data = context.getPaintData();
            return new Dimension(fm.stringWidth(data == null ? "" : data.toString()) + 4, fm.getHeight());
        }

        public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
        {
            Object data = context.getPaintData();
            if (data == null)
                return;
            FontMetrics fm = g.getFontMetrics();
            g.drawString(data.toString(), x + 2, y + (height - fm.getHeight()) / 2 + fm.getAscent());
        }
    }
}
