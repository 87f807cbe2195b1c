// Stand-in for Oracle's oracle.bali.dbUI.graph.jle.JLENodeWindow (not available): the window of a Node on
// a GraphCanvas, showing its NodeComponent.
package oracle.bali.dbUI.graph.jle;

import javax.swing.JScrollPane;

import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.NodeComponent;

public class JLENodeWindow extends JLEWindow
{
    private final Node m_node;
    private final NodeComponent m_component;

    public JLENodeWindow(Node node, NodeComponent component)
    {
        m_node = node;
        m_component = component;
        setContent(new JScrollPane(component));
        setSize(200, 150);
    }

    public Node getNode()
    {
        return m_node;
    }

    public NodeComponent getNodeComponent()
    {
        return m_component;
    }
}
