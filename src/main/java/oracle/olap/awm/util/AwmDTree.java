package oracle.olap.awm.util;

import oracle.bali.ewt.dTree.DTree;

import oracle.olap.awm.navigator.SimpleTreeToolTipManager;

/**
 * A tree of AWM's dialogs (not the navigator): shows each item's label as its
 * tool tip.
 */
public class AwmDTree extends DTree {
  public AwmDTree() {
    setToolTipManager(new SimpleTreeToolTipManager());
  }
}
