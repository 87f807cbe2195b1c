// Stand-in for Oracle's oracle.bali.ewt.grid.NullInputHandler (not available): makes cells read-only.
package oracle.bali.ewt.grid;

import java.awt.Component;

public class NullInputHandler implements CellInputHandler
{
    private static final NullInputHandler INSTANCE = new NullInputHandler();

    public static CellInputHandler getCellInputHandler()
    {
        return INSTANCE;
    }

    public Component getEditControl(Grid grid, int column, int row)
    {
        return null;
    }

    public Object getEditValue(Component control)
    {
        return null;
    }
}
