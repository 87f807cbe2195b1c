/*
 * Stand-in for the older EWT's tool bar event (oracle.ewt.toolBar.ToolBarEvent):
 * a press of a tool bar button; its command is the button's item id.
 */
package oracle.ewt.toolBar;

import java.awt.event.ActionEvent;

public class ToolBarEvent extends ActionEvent
{
    public ToolBarEvent(Object source, String command)
    {
        super(source, ACTION_PERFORMED, command);
    }
}
