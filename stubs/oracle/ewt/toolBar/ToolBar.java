/*
 * Stand-in for the older EWT's tool bar (oracle.ewt.toolBar.ToolBar): a Swing tool
 * bar of buttons and separators.
 */
package oracle.ewt.toolBar;

import java.awt.Component;

import javax.swing.JToolBar;

public class ToolBar extends JToolBar
{
    public void addItem(Component item)
    {
        add(item);
    }

    /**
     * Lays the items out in a row (true) or in a column (false).
     */
    public void setHorizontal(boolean horizontal)
    {
        setOrientation(horizontal ? HORIZONTAL : VERTICAL);
    }
}
