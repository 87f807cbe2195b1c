// Stand-in for Oracle's oracle.bali.ewt.grid.GeneralGridSelectionManager (not available): how a grid
// selects (Grid.setGridSelectionManager). The stand-in reads its three numbers as: cells selectable
// one by one (non-zero), whole rows selected (non-zero), several at once (non-zero).
package oracle.bali.ewt.grid;

import javax.swing.ListSelectionModel;

public class GeneralGridSelectionManager
{
    private final int m_cells;
    private final int m_rows;
    private final int m_multiple;

    public GeneralGridSelectionManager(int cells, int rows, int multiple)
    {
        m_cells = cells;
        m_rows = rows;
        m_multiple = multiple;
    }

    void applyTo(Grid grid)
    {
        grid.setCellSelectionEnabled(m_cells != 0 && m_rows == 0);
        grid.setRowSelectionAllowed(m_rows != 0 || m_cells != 0);
        grid.setSelectionMode(m_multiple != 0 ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                                              : ListSelectionModel.SINGLE_SELECTION);
    }
}
