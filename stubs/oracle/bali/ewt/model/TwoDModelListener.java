// Stand-in for Oracle's oracle.bali.ewt.model.TwoDModelListener (not available): hears changes of a
// TwoDModel (rows/columns added or removed, cells changed).
package oracle.bali.ewt.model;

import java.util.EventListener;

public interface TwoDModelListener extends EventListener
{
    void rowsAdded(TwoDModelEvent e);

    void rowsRemoved(TwoDModelEvent e);

    void columnsAdded(TwoDModelEvent e);

    void columnsRemoved(TwoDModelEvent e);

    void invalidateRows(TwoDModelEvent e);

    void invalidateColumns(TwoDModelEvent e);

    void invalidateCells(TwoDModelEvent e);
}
