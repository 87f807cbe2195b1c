// Stand-in for Oracle's oracle.bali.ewt.table.TableEditListener (not available): hears a SpreadTable
// cell edit start (cellEditing) and its value reach the model (cellEdited).
package oracle.bali.ewt.table;

import java.util.EventListener;

public interface TableEditListener extends EventListener
{
    void cellEditing(TableEvent e);

    void cellEdited(TableEvent e);
}
