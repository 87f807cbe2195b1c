/*
 * Stand-in for the Enterprise Manager SDK's command listener
 * (oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandListener): told
 * of the commands the application's own menu items issue (see CommandAdapter).
 */
package oracle.sysman.emSDK.client.guiComponent.commandAdapter;

import java.util.EventListener;

public interface CommandListener extends EventListener
{
    public void commandIssued(CommandEvent evt);
}
