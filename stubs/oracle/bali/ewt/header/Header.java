// Stand-in for Oracle's oracle.bali.ewt.header.Header (not available): the column header of a grid, a
// JTableHeader whose labels come from a TwoDModel (item i = label of model column i).
package oracle.bali.ewt.header;

import java.awt.Component;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import oracle.bali.ewt.model.TwoDModel;

public class Header extends JTableHeader
{
    private TwoDModel m_model;
    private HeaderToolTipManager m_toolTipManager;
    private GeneralHeaderSelectionManager m_selectionManager;
    private KeyListener m_keyHandler;
    private MouseListener m_itemInputHandler;
    private boolean m_canMoveItems;
    private boolean m_itemsReact = true;
    private final TableModelListener m_labelListener = new TableModelListener()
    {
        public void tableChanged(TableModelEvent e)
        {
            labelColumns();
            repaint();
        }
    };

    public Header(JTable table, TwoDModel model)
    {
        super(table.getColumnModel());
        setTable(table);
        setModel(model);
        setReorderingAllowed(false);
        final TableCellRenderer base = getDefaultRenderer();
        setDefaultRenderer(new TableCellRenderer()
        {
            public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus,
                                                           int row, int column)
            {
                int index = t != null ? t.convertColumnIndexToModel(column) : column;
                Object label = m_model != null && index >= 0 && index < m_model.getColumnCount()
                               ? m_model.getData(index) : value;
                return base.getTableCellRendererComponent(t, label, selected, focus, row, column);
            }
        });
    }

    public TwoDModel getModel()
    {
        return m_model;
    }

    public void setModel(TwoDModel model)
    {
        if (m_model != null)
            m_model.removeTableModelListener(m_labelListener);
        m_model = model;
        if (model != null)
            model.addTableModelListener(m_labelListener);
        labelColumns();
        repaint();
    }

    public void columnAdded(TableColumnModelEvent e)
    {
        super.columnAdded(e);
        labelColumns();
    }

    /** The columns' header values are the model's labels, so the grid names its columns by them. */
    private void labelColumns()
    {
        for (int i = 0; m_model != null && i < getColumnModel().getColumnCount(); i++)
        {
            TableColumn column = getColumnModel().getColumn(i);
            if (column.getModelIndex() < m_model.getColumnCount())
                column.setHeaderValue(m_model.getData(column.getModelIndex()));
        }
    }

    public void setCanMoveItems(boolean canMove)
    {
        m_canMoveItems = canMove;
        setReorderingAllowed(m_canMoveItems && m_itemsReact);
    }

    public void setHeaderSelectionManager(GeneralHeaderSelectionManager manager)
    {
        m_selectionManager = manager;
    }

    public void setHeaderKeyHandler(KeyListener handler)
    {
        if (m_keyHandler != null)
            removeKeyListener(m_keyHandler);
        m_keyHandler = handler;
        if (handler != null)
            addKeyListener(handler);
    }

    /** Sets what mouse input on items does; null: items don't react (no moving). */
    public void setItemInputHandler(MouseListener handler)
    {
        if (m_itemInputHandler != null)
            removeMouseListener(m_itemInputHandler);
        m_itemInputHandler = handler;
        if (handler != null)
            addMouseListener(handler);
        m_itemsReact = handler != null;
        setReorderingAllowed(m_canMoveItems && m_itemsReact);
    }

    public void setToolTipManager(HeaderToolTipManager manager)
    {
        m_toolTipManager = manager;
    }

    public String getToolTipText(MouseEvent e)
    {
        int column = columnAtPoint(e.getPoint());
        if (m_toolTipManager == null || column < 0)
            return super.getToolTipText(e);
        return m_toolTipManager.getItemToolTipValue(this, getTable().convertColumnIndexToModel(column));
    }
}
