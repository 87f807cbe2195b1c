// Stand-in for Oracle's oracle.bali.ewt.grid.BooleanInputHandler (not available): edits Boolean cells
// with a check box; a click flips the value.
package oracle.bali.ewt.grid;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

public class BooleanInputHandler implements CellInputHandler
{
    private static final BooleanInputHandler INSTANCE = new BooleanInputHandler();

    public static CellInputHandler getCellInputHandler()
    {
        return INSTANCE;
    }

    public Component getEditControl(Grid grid, int column, int row)
    {
        JCheckBox box = new JCheckBox();
        box.setHorizontalAlignment(SwingConstants.CENTER);
        box.setSelected(Boolean.TRUE.equals(grid.getModel().getData(column, row)));
        return box;
    }

    public Object getEditValue(Component control)
    {
        return Boolean.valueOf(((JCheckBox) control).isSelected());
    }
}
