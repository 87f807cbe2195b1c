// Stand-in for Oracle's oracle.bali.ewt.grid.ComboBoxInputHandler (not available): edits a cell by
// choosing one of the items given with setItems.
package oracle.bali.ewt.grid;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ComboBoxInputHandler implements CellInputHandler
{
    private JComboBox m_combo;
    private Object m_value;

    public ComboBoxInputHandler()
    {
    }

    private JComboBox getCombo()
    {
        if (m_combo == null)
        {
            m_combo = new JComboBox();
            m_combo.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
        }
        return m_combo;
    }

    /** The combo box; it shows the cell's value. */
    public Component getEditControl(Grid grid, int column, int row)
    {
        JComboBox combo = getCombo();
        m_value = grid.getModel().getData(column, row);
        if (m_value != null && !m_value.equals(combo.getSelectedItem()))
            combo.setSelectedItem(m_value);
        return combo;
    }

    /** The choices; the cell's value stays selected. */
    public void setItems(String[] items)
    {
        DefaultComboBoxModel model = new DefaultComboBoxModel(items);
        if (m_value != null)
            model.setSelectedItem(m_value);
        getCombo().setModel(model);
    }

    public Object getEditValue(Component control)
    {
        return ((JComboBox) control).getSelectedItem();
    }
}
