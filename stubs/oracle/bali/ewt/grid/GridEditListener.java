// Stand-in for Oracle's oracle.bali.ewt.grid.GridEditListener (not available): hears a grid cell edit
// start (cellEditing) and its value reach the model (cellEdited).
package oracle.bali.ewt.grid;

import java.util.EventListener;

public interface GridEditListener extends EventListener
{
    void cellEditing(GridEvent e);

    void cellEdited(GridEvent e);
}
