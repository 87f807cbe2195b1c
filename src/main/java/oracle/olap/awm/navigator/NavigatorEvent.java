package oracle.olap.awm.navigator;

import java.util.EventObject;

import oracle.olap.awm.navigator.node.BaseNode;

/**
 * A change of the selected node of a {@link Navigator}.
 */
public class NavigatorEvent extends EventObject {
  private final BaseNode m_node;

  public NavigatorEvent(final Navigator source, final BaseNode node) {
    super(source);
    m_node = node;
  }

  /**
   * @return the node now selected, or null if none is
   */
  public BaseNode getNode() {
    return m_node;
  }
}
