// Stand-in for Oracle's oracle.bali.dbUI.graph.NodeComponent (not available): the view of a Node in its
// window, a SpreadTable with one row per port (ports of ports follow their port). Selecting a row fires
// the property "portSelectionCount" with the selected Port as new value.
package oracle.bali.dbUI.graph;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.graphics.Appearance;
import oracle.bali.ewt.grid.ComplexAppearanceManager;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.TwoDModel;
import oracle.bali.ewt.table.SpreadTable;

public class NodeComponent extends JPanel
{
    private final Node m_node;
    private final List<Port> m_ports = new ArrayList<Port>();
    private final SpreadTable m_table;
    private PortAppearanceProvider m_appearanceProvider;

    // the rows follow the node's ports as they are added
    private final TwoDModel m_model = new TwoDModel()
    {
        public int getRowCount()
        {
            refreshPorts();
            return m_ports.size();
        }

        public int getColumnCount()
        {
            return 1;
        }

        public Object getData(int column, int row)
        {
            return row < m_ports.size() ? m_ports.get(row) : null;
        }

        public void setData(int column, int row, Object data)
        {
        }

        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    };

    public NodeComponent(Node node)
    {
        super(new BorderLayout());
        m_node = node;
        m_table = new SpreadTable(m_model, new ArrayOneDModel(new String[] { "" }), null);
        m_table.setColumnHeaderVisible(false);
        m_table.getGrid().getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                int row = m_table.getGrid().getSelectedRow();
                if (!e.getValueIsAdjusting() && row >= 0 && row < m_ports.size())
                    firePropertyChange("portSelectionCount", null, m_ports.get(row));
            }
        });
        add(m_table, BorderLayout.CENTER);
    }

    public Node getNode()
    {
        return m_node;
    }

    public SpreadTable getSpreadTable()
    {
        return m_table;
    }

    /** The row of port, or -1. */
    public int getPortIndex(Port port)
    {
        refreshPorts();
        return m_ports.indexOf(port);
    }

    public void setPortAppearanceProvider(PortAppearanceProvider provider)
    {
        m_appearanceProvider = provider;
        m_ports.clear();
        refreshPorts();
    }

    private void refreshPorts()
    {
        List<Port> ports = new ArrayList<Port>();
        collect(m_node, ports);
        if (ports.equals(m_ports))
            return;
        m_ports.clear();
        m_ports.addAll(ports);
        ComplexAppearanceManager appearances = new ComplexAppearanceManager();
        for (int i = 0; m_appearanceProvider != null && i < ports.size(); i++)
        {
            Appearance a = m_appearanceProvider.getPortAppearance(ports.get(i), new Appearance());
            if (a != null)
                appearances.setRowAppearance(i, a);
        }
        if (m_table != null)
        {
            m_table.getGrid().setAppearanceManager(appearances);
            m_table.revalidate();
        }
    }

    private static void collect(Node node, List<Port> ports)
    {
        for (int i = 0; i < node.getPortCount(); i++)
        {
            Port port = node.getPort(i);
            ports.add(port);
            if (port instanceof Node && port != node)
                collect((Node) port, ports);
        }
    }
}
