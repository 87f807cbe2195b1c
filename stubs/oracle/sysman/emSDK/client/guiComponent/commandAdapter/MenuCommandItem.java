/*
 * Stand-in for the Enterprise Manager SDK's menu command item
 * (oracle.sysman.emSDK.client.guiComponent.commandAdapter.MenuCommandItem): a menu
 * item whose command is its label ('&' marks the mnemonic), with a command id.
 */
package oracle.sysman.emSDK.client.guiComponent.commandAdapter;

import oracle.ewt.lwAWT.lwMenu.LWMenuItem;

public class MenuCommandItem extends LWMenuItem
{
    private final int m_commandID;

    public MenuCommandItem(String label)
    {
        this(0, label);
    }

    public MenuCommandItem(int commandID, String label)
    {
        super(label);
        m_commandID = commandID;
        setActionCommand(label);
    }

    public int getCommandID()
    {
        return m_commandID;
    }
}
