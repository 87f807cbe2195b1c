// Stand-in for Oracle's oracle.bali.ewt.dTree.DTreeDeferredParent (not available): an item whose
// children are made by its model (a DTreeItemFactory) only when it is expanded; collapsing drops them,
// so the next expand loads them afresh.
package oracle.bali.ewt.dTree;

import java.util.List;

public class DTreeDeferredParent extends DTreeSimpleParent
{
    private final DTreeItemFactory m_model;
    private boolean m_loaded;

    public DTreeDeferredParent(DTreeItemFactory model)
    {
        m_model = model;
    }

    public DTreeItemFactory getModel()
    {
        return m_model;
    }

    /** Whether the item may have children (shows an expand handle before loading). */
    public boolean isExpandable()
    {
        return true;
    }

    public boolean isLeaf()
    {
        return m_loaded ? getChildCount() == 0 : !isExpandable();
    }

    public void setExpanded(boolean expanded)
    {
        if (expanded && !m_loaded && isExpandable())
        {
            List items = m_model != null ? m_model.createItems(this) : null;
            m_loaded = true;
            if (items != null)
            {
                for (Object item : items)
                    add((DTreeItem) item);
            }
            itemsChanged();
        }
        else if (!expanded && m_loaded)
        {
            removeAllChildren();
            m_loaded = false;
            itemsChanged();
        }
        super.setExpanded(expanded);
    }
}
