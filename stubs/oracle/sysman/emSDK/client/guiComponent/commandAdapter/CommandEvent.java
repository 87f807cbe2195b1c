/*
 * Stand-in for the Enterprise Manager SDK's command event
 * (oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandEvent): a command
 * (the label of the item that issued it, '&' included) and the item (the source).
 */
package oracle.sysman.emSDK.client.guiComponent.commandAdapter;

import java.util.EventObject;

public class CommandEvent extends EventObject
{
    private final String m_command;

    public CommandEvent(Object source, String command)
    {
        super(source);
        m_command = command;
    }

    public String getCommand()
    {
        return m_command;
    }
}
