package oracle.olap.awm.navigator;

import java.util.List;
import java.util.Vector;

import oracle.bali.ewt.dTree.DTreeSimpleRoot;

import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.TopLevelNode;

/**
 * The root of a navigator tree (not shown itself) and the kinds of tree AWM
 * shows. Its one item is the "Databases" node, below which the databases the
 * user added are listed; the tree's kind goes to every node it shows.
 */
public class RootNodeModel extends DTreeSimpleRoot {
  /** The 11g modeler: databases, schemas, workspaces and their OLAP API objects. */
  public static final int OLAP_MODELER_NAVIGATOR = 0;
  /** The 10g OLAP catalog view. */
  public static final int OLAP_CATALOG_NAVIGATOR = 1;
  /** The 10g model view (AWXML). */
  public static final int OLAP_MODEL_VIEW_NAVIGATOR = 2;
  /** The workspace objects view (OLAP DML objects). */
  public static final int WORKSPACE_NAVIGATOR = 3;
  /** The tree of the build wizard's object choice. */
  public static final int OLAP_MODELER_BUILD_AW = 4;
  /** The tree of the calculation plan's object choice. */
  public static final int OLAP_MODELER_BUILD_CALCPLAN = 5;

  private final int m_treeType;
  private final TopLevelNode m_topLevelNode;

  public RootNodeModel(final int treeType) {
    m_treeType = treeType;
    m_topLevelNode = new TopLevelNode();
    m_topLevelNode.setTreeType(treeType);
    addItem(m_topLevelNode);
  }

  public int getTreeType() {
    return m_treeType;
  }

  public TopLevelNode getTopLevelNode() {
    return m_topLevelNode;
  }
}
