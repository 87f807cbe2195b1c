/*
 * Stand-in for the older EWT's tool bar listener
 * (oracle.ewt.toolBar.ToolBarActionListener): told when a tool bar button is pressed.
 */
package oracle.ewt.toolBar;

import java.util.EventListener;

public interface ToolBarActionListener extends EventListener
{
    public void toolBarItemActionPerformed(ToolBarEvent e);
}
