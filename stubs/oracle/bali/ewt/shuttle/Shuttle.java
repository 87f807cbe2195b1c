// Stand-in for Oracle's oracle.bali.ewt.shuttle.Shuttle (not available): two ItemPickers side by side with
// buttons that move the selected (or all) items from the "from" side to the "to" side and back, and
// up/down buttons when the "to" side is reorderable. Labels added with the constraint "FromHeader" or
// "ToHeader" go above the sides. setButtonsShown takes the sum of MOVE (1), MOVE_ALL (2), REMOVE (4)
// and REMOVE_ALL (8).
package oracle.bali.ewt.shuttle;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

public class Shuttle extends JPanel
{
    public static final int MOVE = 1;
    public static final int MOVE_ALL = 2;
    public static final int REMOVE = 4;
    public static final int REMOVE_ALL = 8;

    private ItemPicker m_from;
    private ItemPicker m_to;
    private final JButton m_move = new JButton(">");
    private final JButton m_moveAll = new JButton(">>");
    private final JButton m_remove = new JButton("<");
    private final JButton m_removeAll = new JButton("<<");
    private final JButton m_up = new JButton("\u2191");
    private final JButton m_down = new JButton("\u2193");
    private final JPanel m_reorder = new JPanel(new GridLayout(0, 1, 0, 5));
    private final List<ShuttleListener> m_listeners = new ArrayList<ShuttleListener>();
    private final Listener m_listener = new Listener();

    public Shuttle()
    {
        super(new GridBagLayout());
        JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 5));
        for (JButton b : new JButton[] { m_move, m_moveAll, m_remove, m_removeAll })
        {
            buttons.add(b);
            b.addActionListener(m_listener);
        }
        m_reorder.add(m_up);
        m_reorder.add(m_down);
        m_up.addActionListener(m_listener);
        m_down.addActionListener(m_listener);
        add(buttons, cell(1, 1, 0));
        add(m_reorder, cell(3, 1, 0));
        update();
    }

    private static GridBagConstraints cell(int x, int y, double weight)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.weightx = weight;
        c.weighty = y == 1 ? 1.0 : 0.0;
        c.fill = weight > 0 ? GridBagConstraints.BOTH : GridBagConstraints.NONE;
        c.anchor = y == 1 ? GridBagConstraints.CENTER : GridBagConstraints.WEST;
        c.insets = new Insets(0, 4, 0, 4);
        return c;
    }

    protected void addImpl(Component comp, Object constraints, int index)
    {
        if ("FromHeader".equals(constraints))
            constraints = cell(0, 0, 0);
        else if ("ToHeader".equals(constraints))
            constraints = cell(2, 0, 0);
        super.addImpl(comp, constraints, index);
    }

    public void setFromPicker(ItemPicker picker)
    {
        m_from = setPicker(m_from, picker, 0);
    }

    public void setToPicker(ItemPicker picker)
    {
        m_to = setPicker(m_to, picker, 2);
    }

    private ItemPicker setPicker(ItemPicker old, ItemPicker picker, int x)
    {
        if (old != null)
        {
            remove(old.getComponent());
            old.removePropertyChangeListener(m_listener);
            old.removeActionListener(m_listener);
        }
        if (picker != null)
        {
            add(picker.getComponent(), cell(x, 1, 1.0));
            picker.addPropertyChangeListener(m_listener);
            picker.addActionListener(m_listener);
        }
        revalidate();
        update();
        return picker;
    }

    public void setButtonsShown(int buttons)
    {
        m_move.setVisible((buttons & MOVE) != 0);
        m_moveAll.setVisible((buttons & MOVE_ALL) != 0);
        m_remove.setVisible((buttons & REMOVE) != 0);
        m_removeAll.setVisible((buttons & REMOVE_ALL) != 0);
    }

    public void addShuttleListener(ShuttleListener listener)
    {
        m_listeners.add(listener);
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        if (m_from != null)
            m_from.getComponent().setEnabled(enabled);
        if (m_to != null)
            m_to.getComponent().setEnabled(enabled);
        update();
    }

    private void update()
    {
        boolean on = isEnabled() && m_from != null && m_to != null;
        m_move.setEnabled(on && m_from.isItemSelected());
        m_moveAll.setEnabled(on);
        m_remove.setEnabled(on && m_to.isItemSelected());
        m_removeAll.setEnabled(on);
        m_reorder.setVisible(m_to != null && m_to.isReorderable());
        m_up.setEnabled(on && m_to.isSelectionUpwardlyMobile());
        m_down.setEnabled(on && m_to.isSelectionDownwardlyMobile());
    }

    // takes items out of one side and, if the other takes them, removes them from the first
    private boolean transfer(ItemPicker source, ItemPicker target, boolean all)
    {
        Transferable[] items = all ? source.getAllSelectableItems() : source.getSelectedItems();
        if (items != null && items.length > 0)
        {
            if (!target.canAcceptFlavors(source.getSelectionDataFlavors()) || !target.addSelectedItems(items))
                return false;
        }
        if (all)
            source.removeAllSelectableItems();
        else
            source.removeSelectedItems();
        return true;
    }

    private void fire(int kind)
    {
        ShuttleEvent e = new ShuttleEvent(this);
        for (ShuttleListener l : new ArrayList<ShuttleListener>(m_listeners))
        {
            if (kind == 0)
                l.shuttleItemsMoved(e);
            else if (kind == 1)
                l.shuttleItemsRemoved(e);
            else
                l.shuttleItemsReordered(e);
        }
    }

    private class Listener implements ActionListener, PropertyChangeListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if (m_from == null || m_to == null || !isEnabled())
                return;
            Object src = e.getSource();
            if (src == m_move || (src == m_from && m_from.isItemSelected()))
            {
                if (transfer(m_from, m_to, false))
                    fire(0);
            }
            else if (src == m_moveAll)
            {
                if (transfer(m_from, m_to, true))
                    fire(0);
            }
            else if (src == m_remove || (src == m_to && m_to.isItemSelected()))
            {
                if (transfer(m_to, m_from, false))
                    fire(1);
            }
            else if (src == m_removeAll)
            {
                if (transfer(m_to, m_from, true))
                    fire(1);
            }
            else if (src == m_up || src == m_down)
            {
                if (src == m_up)
                    m_to.moveSelectionUp();
                else
                    m_to.moveSelectionDown();
                fire(2);
            }
            update();
        }

        public void propertyChange(PropertyChangeEvent e)
        {
            update();
        }
    }
}
