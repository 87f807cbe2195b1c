/*
 * Stand-in for the Enterprise Manager SDK's command adapter
 * (oracle.sysman.emSDK.client.guiComponent.commandAdapter.CommandAdapter): joins
 * an application component to its WebApplication. It puts the component's menus
 * into the menu bar (before Help) and its tool bar into the window, and passes
 * the commands of the application's own menu items (those the WebApplication made,
 * e.g. File > Exit) to the command listeners as CommandEvents.
 */
package oracle.sysman.emSDK.client.guiComponent.commandAdapter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import oracle.sysman.emSDK.client.appContainer.WebApplication;

public class CommandAdapter
{
    private final WebApplication m_application;
    private final List<CommandListener> m_listeners = new ArrayList<CommandListener>();

    public CommandAdapter(WebApplication application)
    {
        m_application = application;
        ActionListener issue = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                issueCommand(new CommandEvent(e.getSource(), e.getActionCommand()));
            }
        };
        JMenu[] own = { application.getFileMenu(), application.getHelpMenu() };
        for (int m = 0; m < own.length; m++)
        {
            Component[] items = own[m].getMenuComponents();
            for (int i = 0; i < items.length; i++)
            {
                if (items[i] instanceof MenuCommandItem)
                    ((MenuCommandItem) items[i]).addActionListener(issue);
            }
        }
    }

    public void addCommandListener(CommandListener listener)
    {
        m_listeners.add(listener);
    }

    /**
     * Puts the menus into the application's menu bar, in order, before Help.
     */
    public void addMenus(JMenu[] menus)
    {
        JMenuBar bar = m_application.getMenuBar();
        for (int i = 0; i < menus.length; i++)
        {
            int help = bar.getComponentIndex(m_application.getHelpMenu());
            bar.add(menus[i], help < 0 ? bar.getComponentCount() : help);
        }
        bar.revalidate();
    }

    public void addToolBar(JToolBar toolBar)
    {
        m_application.addToolBar(toolBar);
    }

    private void issueCommand(CommandEvent event)
    {
        CommandListener[] listeners = m_listeners.toArray(new CommandListener[m_listeners.size()]);
        for (int i = 0; i < listeners.length; i++)
            listeners[i].commandIssued(event);
    }
}
