// Stand-in for the tool tip hook of Oracle's oracle.bali.ewt.dTree.DTree (not available): gives the
// tool tip of the item under the mouse (see DTree.setToolTipManager).
package oracle.bali.ewt.dTree;

public interface DTreeToolTipManager
{
    /** The tool tip of item, or null for none. */
    String getItemToolTipValue(DTree tree, DTreeItem item);
}
