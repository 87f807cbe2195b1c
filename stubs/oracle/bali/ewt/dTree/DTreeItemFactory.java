// Stand-in for Oracle's oracle.bali.ewt.dTree.DTreeItemFactory (not available): the model of a
// DTreeDeferredParent, which makes the parent's child items when it is expanded.
package oracle.bali.ewt.dTree;

import java.util.List;

public interface DTreeItemFactory
{
    /**
     * Creates the child items (DTreeItem) of parent. Called each time parent is expanded while it holds
     * no loaded children (first expand, and again after a collapse, which drops them).
     */
    List createItems(DTreeDeferredParent parent);
}
