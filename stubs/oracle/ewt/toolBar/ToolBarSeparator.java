/*
 * Stand-in for the older EWT's tool bar separator (oracle.ewt.toolBar.ToolBarSeparator):
 * a gap between tool bar items, with or without a line across it.
 */
package oracle.ewt.toolBar;

import java.awt.Graphics;

import javax.swing.JToolBar;
import javax.swing.UIManager;

public class ToolBarSeparator extends JToolBar.Separator
{
    private final boolean m_line;

    public ToolBarSeparator(boolean line)
    {
        m_line = line;
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (!m_line)
            return;
        g.setColor(UIManager.getColor("Separator.foreground"));
        if (getOrientation() == VERTICAL)
            g.drawLine(getWidth() / 2, 2, getWidth() / 2, getHeight() - 3);
        else
            g.drawLine(2, getHeight() / 2, getWidth() - 3, getHeight() / 2);
    }
}
