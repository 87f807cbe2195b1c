// Stand-in for Oracle BI Beans' oracle.dss.graph.gui.GraphToolBar (not available): buttons that
// switch a Graph between bars and lines.
package oracle.dss.graph.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import oracle.dss.graph.Graph;

public class GraphToolBar extends JToolBar
{
    public GraphToolBar()
    {
        setFloatable(false);
    }

    public void setDataView(final Graph graph)
    {
        removeAll();
        ButtonGroup group = new ButtonGroup();
        String[] names = { "Bar", "Line" };
        for (int i = 0; i < names.length; i++)
        {
            final int type = i == 0 ? Graph.BAR : Graph.LINE;
            JToggleButton button = new JToggleButton(names[i], graph.getGraphType() == type);
            button.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    graph.setGraphType(type);
                }
            });
            group.add(button);
            add(button);
        }
    }
}
