// Stand-in for Oracle's oracle.bali.ewt.shuttle.ListPicker (not available): an ItemPicker over a JList
// whose model is a DefaultListModel; items travel as Transferables of ITEM_FLAVOR (the list value).
package oracle.bali.ewt.shuttle;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ListPicker implements ItemPicker
{
    public static final DataFlavor ITEM_FLAVOR = new DataFlavor(Object.class, "list item");

    private final JList m_list;
    private final JScrollPane m_scrollPane;
    private final List<ActionListener> m_actionListeners = new ArrayList<ActionListener>();
    private final PropertyChangeSupport m_changes = new PropertyChangeSupport(this);

    public ListPicker(JList list)
    {
        m_list = list;
        m_scrollPane = new JScrollPane(list);
        list.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                if (!e.getValueIsAdjusting())
                    m_changes.firePropertyChange("selection", null, null);
            }
        });
        list.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if (e.getClickCount() == 2 && isItemSelected())
                {
                    ActionEvent ae = new ActionEvent(ListPicker.this, ActionEvent.ACTION_PERFORMED, "choose");
                    for (ActionListener l : new ArrayList<ActionListener>(m_actionListeners))
                        l.actionPerformed(ae);
                }
            }
        });
    }

    public Component getList()
    {
        return m_list;
    }

    protected DefaultListModel model()
    {
        return (DefaultListModel) m_list.getModel();
    }

    public Component getComponent()
    {
        return m_scrollPane;
    }

    public boolean isReorderable()
    {
        return false;
    }

    public boolean isSelectionUpwardlyMobile()
    {
        return isReorderable() && isItemSelected() && m_list.getMinSelectionIndex() > 0;
    }

    public boolean isSelectionDownwardlyMobile()
    {
        return isReorderable() && isItemSelected() && m_list.getMaxSelectionIndex() < model().getSize() - 1;
    }

    public void moveSelectionUp()
    {
        if (isSelectionUpwardlyMobile())
            move(-1);
    }

    public void moveSelectionDown()
    {
        if (isSelectionDownwardlyMobile())
            move(1);
    }

    // moves each selected item one place, keeping it selected
    private void move(int by)
    {
        int[] selected = m_list.getSelectedIndices();
        DefaultListModel model = model();
        int[] moved = new int[selected.length];
        for (int n = 0; n < selected.length; n++)
        {
            int i = by < 0 ? selected[n] : selected[selected.length - 1 - n];
            Object item = model.remove(i);
            model.add(i + by, item);
            moved[by < 0 ? n : selected.length - 1 - n] = i + by;
        }
        m_list.setSelectedIndices(moved);
    }

    public boolean canAcceptFlavors(DataFlavor[] flavors)
    {
        for (DataFlavor f : flavors)
        {
            if (ITEM_FLAVOR.equals(f))
                return true;
        }
        return false;
    }

    public boolean isSelectableItemPresent()
    {
        return model().getSize() > 0;
    }

    public boolean isItemSelected()
    {
        return !m_list.isSelectionEmpty();
    }

    public void deselectAll()
    {
        m_list.clearSelection();
    }

    public boolean addSelectedItems(Transferable[] items)
    {
        if (items == null)
            return false;
        DefaultListModel model = model();
        int first = model.getSize();
        try
        {
            for (Transferable t : items)
                model.addElement(t.getTransferData(ITEM_FLAVOR));
        }
        catch (UnsupportedFlavorException e)
        {
            return false;
        }
        catch (java.io.IOException e)
        {
            return false;
        }
        if (model.getSize() > first)
            m_list.setSelectionInterval(first, model.getSize() - 1);
        return true;
    }

    public void removeSelectedItems()
    {
        int[] selected = m_list.getSelectedIndices();
        for (int n = selected.length - 1; n >= 0; n--)
            model().remove(selected[n]);
    }

    public void removeAllSelectableItems()
    {
        model().removeAllElements();
    }

    public Transferable[] getSelectedItems()
    {
        return wrap(m_list.getSelectedValues());
    }

    public Transferable[] getAllSelectableItems()
    {
        return wrap(model().toArray());
    }

    private static Transferable[] wrap(Object[] values)
    {
        Transferable[] items = new Transferable[values.length];
        for (int i = 0; i < values.length; i++)
        {
            final Object value = values[i];
            items[i] = new Transferable()
            {
                public DataFlavor[] getTransferDataFlavors()
                {
                    return new DataFlavor[] { ITEM_FLAVOR };
                }

                public boolean isDataFlavorSupported(DataFlavor flavor)
                {
                    return ITEM_FLAVOR.equals(flavor);
                }

                public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
                {
                    if (!ITEM_FLAVOR.equals(flavor))
                        throw new UnsupportedFlavorException(flavor);
                    return value;
                }
            };
        }
        return items;
    }

    public DataFlavor[] getSelectionDataFlavors()
    {
        return new DataFlavor[] { ITEM_FLAVOR };
    }

    public void addActionListener(ActionListener listener)
    {
        m_actionListeners.add(listener);
    }

    public void removeActionListener(ActionListener listener)
    {
        m_actionListeners.remove(listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        m_changes.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_changes.removePropertyChangeListener(listener);
    }
}
