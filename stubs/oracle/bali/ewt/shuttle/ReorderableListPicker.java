// Stand-in for Oracle's oracle.bali.ewt.shuttle.ReorderableListPicker (not available): a ListPicker whose
// selected items the Shuttle's up/down buttons move.
package oracle.bali.ewt.shuttle;

import javax.swing.JList;

public class ReorderableListPicker extends ListPicker
{
    public ReorderableListPicker(JList list)
    {
        super(list);
    }

    public boolean isReorderable()
    {
        return true;
    }
}
