// Stand-in for Oracle's oracle.bali.ewt.grid.ProxyInputHandler (not available): hands each cell edit to
// the handler getCellInputHandler chooses for that cell (by default the one given).
package oracle.bali.ewt.grid;

import java.awt.Component;

public class ProxyInputHandler implements CellInputHandler
{
    private final CellInputHandler m_handler;
    private CellInputHandler m_current;

    public ProxyInputHandler(CellInputHandler handler)
    {
        m_handler = handler;
    }

    /** The handler for cell (column, row). */
    public CellInputHandler getCellInputHandler(Grid grid, int column, int row)
    {
        return m_handler;
    }

    public Component getEditControl(Grid grid, int column, int row)
    {
        m_current = getCellInputHandler(grid, column, row);
        return m_current != null ? m_current.getEditControl(grid, column, row) : null;
    }

    public Object getEditValue(Component control)
    {
        return m_current.getEditValue(control);
    }
}
