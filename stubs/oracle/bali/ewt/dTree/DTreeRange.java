// Stand-in for Oracle's oracle.bali.ewt.dTree.DTreeRange (not available): count consecutive items of a
// parent, from index start.
package oracle.bali.ewt.dTree;

public class DTreeRange
{
    private final DTreeItem m_parent;
    private final int m_start;
    private final int m_count;

    public DTreeRange(DTreeItem parent, int start, int count)
    {
        m_parent = parent;
        m_start = start;
        m_count = count;
    }

    DTreeItem[] getItems()
    {
        int n = Math.max(0, Math.min(m_count, m_parent.getItemCount() - m_start));
        DTreeItem[] items = new DTreeItem[n];
        for (int i = 0; i < n; i++)
            items[i] = m_parent.getItem(m_start + i);
        return items;
    }
}
