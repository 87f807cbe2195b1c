package oracle.olap.awm.navigator;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeToolTipManager;

/**
 * Gives each tree item its label as tool tip, so labels cut off by a narrow
 * tree can be read.
 */
public class SimpleTreeToolTipManager implements DTreeToolTipManager {
  public SimpleTreeToolTipManager() {
  }

  public String getItemToolTipValue(final DTree tree, final DTreeItem item) {
    final String label = item.getLabel();
    return (label == null || label.length() == 0) ? null : label;
  }
}
