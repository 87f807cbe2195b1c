// Stand-in for Oracle's oracle.bali.ewt.dTree.DTreeSelection (not available): the selected items of a
// DTree (DTree.getSelection / setSelection).
package oracle.bali.ewt.dTree;

import java.util.ArrayList;
import java.util.List;

public class DTreeSelection
{
    private final List<DTreeItem> m_items = new ArrayList<DTreeItem>();

    DTreeSelection(List<DTreeItem> items)
    {
        m_items.addAll(items);
    }

    public void addRange(DTreeRange range)
    {
        for (DTreeItem item : range.getItems())
        {
            if (item != null && !m_items.contains(item))
                m_items.add(item);
        }
    }

    public int getCount()
    {
        return m_items.size();
    }

    public DTreeItem[] getItems()
    {
        return m_items.toArray(new DTreeItem[m_items.size()]);
    }

    /** The first selected item, or null. */
    public DTreeItem getFirstItem()
    {
        return m_items.isEmpty() ? null : m_items.get(0);
    }
}
