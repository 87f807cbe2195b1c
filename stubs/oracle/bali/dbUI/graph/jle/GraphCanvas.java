// Stand-in for Oracle's oracle.bali.dbUI.graph.jle.GraphCanvas (not available): a scrollable desktop on
// which each Node has a window (JLENodeWindow) and edges are drawn as lines from port row to port row.
// Selecting a port in one node window and then a targetable port in another links them. Adding or
// removing an edge fires the property "edgeCount" (new value: the added edge; old value: the removed
// one), except in create mode. Canvas units are pixels.
package oracle.bali.dbUI.graph.jle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JDesktopPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import oracle.bali.dbUI.graph.Edge;
import oracle.bali.dbUI.graph.EdgeImpl;
import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.NodeComponent;
import oracle.bali.dbUI.graph.Port;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.jle.geom.Dimension2D;
import oracle.bali.jle.geom.Point2D;

public class GraphCanvas extends JScrollPane
{
    private final Content m_content = new Content();
    private final Map<Node, JLENodeWindow> m_windows = new LinkedHashMap<Node, JLENodeWindow>();
    private final List<Edge> m_edges = new ArrayList<Edge>();
    private final Set<Edge> m_selectedEdges = new HashSet<Edge>();
    private boolean m_createMode;
    private boolean m_multipleSelection;
    private Port m_pendingSource;
    private final PropertyChangeListener m_portListener = new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent e)
        {
            portSelected((NodeComponent) e.getSource(), (Port) e.getNewValue());
        }
    };

    /** The desktop the windows lie on; it draws the edges. */
    public class Content extends JDesktopPane
    {
        public void addItem(JLEWindow window)
        {
            add(window);
            window.setVisible(true);
            repaint();
        }

        public void removeItem(JLEWindow window)
        {
            remove(window);
            repaint();
        }

        protected void paintComponent(Graphics g)
        {
            super.paintComponent(g);
            Graphics2D g2 = (Graphics2D) g.create();
            for (Edge edge : m_edges)
            {
                Point from = portPoint(edge.getSourcePort(0));
                Point to = portPoint(edge.getTargetPort(0));
                if (from == null || to == null)
                    continue;
                boolean selected = m_selectedEdges.contains(edge);
                g2.setColor(selected ? Color.blue : Color.darkGray);
                g2.setStroke(new BasicStroke(selected ? 2f : 1f));
                int mid = (from.x + to.x) / 2;
                g2.drawLine(from.x, from.y, mid, from.y);
                g2.drawLine(mid, from.y, mid, to.y);
                g2.drawLine(mid, to.y, to.x, to.y);
            }
            g2.dispose();
        }
    }

    public GraphCanvas()
    {
        setViewportView(m_content);
        m_content.setPreferredSize(new Dimension(1000, 1000));
        m_content.setBackground(Color.white);
    }

    /** Makes the view of node; subclasses give their own. */
    protected NodeComponent createNodeComponent(Node node)
    {
        return new NodeComponent(node);
    }

    public JLENodeWindow addNode(Node node)
    {
        NodeComponent component = createNodeComponent(node);
        JLENodeWindow window = new JLENodeWindow(node, component);
        m_windows.put(node, window);
        component.addPropertyChangeListener("portSelectionCount", m_portListener);
        m_content.addItem(window);
        return window;
    }

    public JLENodeWindow getNodeWindow(Node node)
    {
        return m_windows.get(node);
    }

    public int getNodeCount()
    {
        return m_windows.size();
    }

    public Node getNode(int index)
    {
        return getNodes()[index];
    }

    public Node[] getNodes()
    {
        return m_windows.keySet().toArray(new Node[m_windows.size()]);
    }

    /** Takes the window's node, and the edges to it, off the canvas. */
    public void removeNodeWindow(JLENodeWindow window)
    {
        for (Edge edge : getEdges())
        {
            if (windowOf(edge.getSourcePort(0)) == window || windowOf(edge.getTargetPort(0)) == window)
                removeEdge(edge);
        }
        m_windows.remove(window.getNode());
        window.getNodeComponent().removePropertyChangeListener("portSelectionCount", m_portListener);
        m_content.removeItem(window);
    }

    public void removeAllNodes()
    {
        for (JLENodeWindow window : new ArrayList<JLENodeWindow>(m_windows.values()))
            removeNodeWindow(window);
    }

    public boolean isCreateMode()
    {
        return m_createMode;
    }

    /** While in create mode (the canvas being filled) edge changes fire no events. */
    public void setCreateMode(boolean createMode)
    {
        m_createMode = createMode;
    }

    public void addEdge(Edge edge)
    {
        m_edges.add(edge);
        m_content.repaint();
        if (!m_createMode)
            firePropertyChange("edgeCount", null, edge);
    }

    public void removeEdge(Edge edge)
    {
        if (!m_edges.remove(edge))
            return;
        m_selectedEdges.remove(edge);
        m_content.repaint();
        if (!m_createMode)
            firePropertyChange("edgeCount", edge, null);
    }

    public void removeAllEdges()
    {
        for (Edge edge : getEdges())
            removeEdge(edge);
    }

    public Edge[] getEdges()
    {
        return m_edges.toArray(new Edge[m_edges.size()]);
    }

    public int getEdgeCount()
    {
        return m_edges.size();
    }

    public boolean isEdgeDefined(Port source, Port target)
    {
        for (Edge edge : m_edges)
        {
            if (edge.getSourcePort(0) == source && edge.getTargetPort(0) == target)
                return true;
        }
        return false;
    }

    public void setEdgeSelected(Edge edge, boolean selected)
    {
        if (selected && !m_multipleSelection)
            m_selectedEdges.clear();
        if (selected)
            m_selectedEdges.add(edge);
        else
            m_selectedEdges.remove(edge);
        m_content.repaint();
    }

    public void deselectAllEdges()
    {
        m_selectedEdges.clear();
        m_content.repaint();
    }

    public void setMultipleSelectionAllowed(boolean allowed)
    {
        m_multipleSelection = allowed;
    }

    public double getEngineUnitsPerPixelX()
    {
        return 1.0;
    }

    public double getEngineUnitsPerPixelY()
    {
        return 1.0;
    }

    public Dimension2D getJLECanvasSize()
    {
        Dimension d = m_content.getPreferredSize();
        return new Dimension2D(d.width, d.height);
    }

    public void setJLECanvasSize(double width, double height)
    {
        m_content.setPreferredSize(new Dimension((int) width, (int) height));
        m_content.revalidate();
    }

    public Point2D getJLECanvasOrigin()
    {
        return new Point2D(0, 0);
    }

    /** The component that receives drops on the canvas. */
    public Component getGlassComponent()
    {
        return m_content;
    }

    public Content getContentItem()
    {
        return m_content;
    }

    // a port chosen after a port of another window is linked to it, if it takes links
    private void portSelected(NodeComponent component, Port port)
    {
        Port source = m_pendingSource;
        m_pendingSource = port;
        if (source == null || port == null || !port.isTargetable() || windowOf(source) == windowOf(port)
                || isEdgeDefined(source, port))
            return;
        m_pendingSource = null;
        addEdge(new EdgeImpl(source, port, null));
    }

    private JLENodeWindow windowOf(Port port)
    {
        Object node = port.getParent();
        while (node != null)
        {
            JLENodeWindow window = m_windows.get(node);
            if (window != null)
                return window;
            node = node instanceof Port ? ((Port) node).getParent() : null;
        }
        return null;
    }

    // the end of an edge at port: the side of its window, at the height of the port's row
    private Point portPoint(Port port)
    {
        JLENodeWindow window = windowOf(port);
        if (window == null)
            return null;
        Component shown = window.isIcon() ? window.getDesktopIcon() : window;
        Rectangle bounds = shown.getBounds();
        int y = bounds.y + bounds.height / 2;
        Grid grid = window.getNodeComponent().getSpreadTable().getGrid();
        int row = window.getNodeComponent().getPortIndex(port);
        if (!window.isIcon() && row >= 0 && grid.isShowing())
        {
            Rectangle cell = grid.getCellRect(row, 0, true);
            Point p = SwingUtilities.convertPoint(grid, 0, cell.y + cell.height / 2, m_content);
            y = Math.max(bounds.y, Math.min(bounds.y + bounds.height, p.y));
        }
        boolean isSource = false;
        for (Edge edge : m_edges)
            isSource |= edge.getSourcePort(0) == port;
        return new Point(isSource ? bounds.x + bounds.width : bounds.x, y);
    }
}
