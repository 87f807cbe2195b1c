package oracle.olap.awm.navigator.node;

/**
 * Describes a kind of navigator node: its class, the class of data object it
 * shows (null for a folder) and the kinds of node that can appear below it.
 */
public class NodeInfo {
  private final Class m_nodeClass;
  private final Class m_dataObjectClass;
  private final NodeInfo[] m_children;

  public NodeInfo(final Class nodeClass, final Class dataObjectClass) {
    this(nodeClass, dataObjectClass, new NodeInfo[0]);
  }

  public NodeInfo(final Class nodeClass, final Class dataObjectClass, final NodeInfo[] children) {
    m_nodeClass = nodeClass;
    m_dataObjectClass = dataObjectClass;
    m_children = children;
  }

  public Class getNodeClass() {
    return m_nodeClass;
  }

  public Class getDataObjectClass() {
    return m_dataObjectClass;
  }

  public NodeInfo[] getChildren() {
    return m_children;
  }
}
