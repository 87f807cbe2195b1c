// Stand-in for Oracle's oracle.bali.ewt.dTree.DTreeRootItem (not available): the root item of a DTree
// (see DTree.setRoot); not shown itself, its items are the tree's top level.
package oracle.bali.ewt.dTree;

public interface DTreeRootItem extends DTreeItem
{
}
