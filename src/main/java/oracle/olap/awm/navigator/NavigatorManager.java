package oracle.olap.awm.navigator;

/**
 * Puts the tree of a kind into a navigator.
 */
public class NavigatorManager {
  private NavigatorManager() {
  }

  /**
   * Gives the navigator a new tree of the kind: the "Databases" node over the
   * databases the user added.
   * @param navigator the navigator
   * @param treeType one of RootNodeModel's kinds
   * @param expand whether to open the "Databases" node so the databases show
   */
  public static void showTree(final Navigator navigator, final int treeType, final boolean expand) {
    final RootNodeModel root = new RootNodeModel(treeType);
    navigator.setRoot(root);
    if (expand)
      root.getTopLevelNode().setExpandedAndWait(true);
    navigator.setSelectedNode(root.getTopLevelNode());
  }
}
