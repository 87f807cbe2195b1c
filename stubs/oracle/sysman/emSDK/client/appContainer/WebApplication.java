/*
 * Stand-in for the Enterprise Manager SDK's application container
 * (oracle.sysman.emSDK.client.appContainer.WebApplication): the window of one
 * application, a BufferedFrame holding this panel with a menu bar (a File menu
 * with Exit, a Help menu shown once it has items), a place for a tool bar, the application's component
 * and a status bar. The component registers itself (BaseAppComponent); start()
 * sets it up and shows the window, stop() and destroy() end it. Closing the
 * window is left to the component.
 */
package oracle.sysman.emSDK.client.appContainer;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import oracle.ewt.lwAWT.BufferedFrame;
import oracle.ewt.lwAWT.lwMenu.LWMenu;
import oracle.ewt.lwAWT.lwMenu.LWPopupMenu;
import oracle.sysman.emSDK.client.appComponent.BaseAppComponent;
import oracle.sysman.emSDK.client.guiComponent.commandAdapter.MenuCommandItem;

public class WebApplication extends JPanel
{
    /** Reading direction: left to right. */
    public static final int LEFT_TO_RIGHT = 1;
    /** Reading direction: right to left. */
    public static final int RIGHT_TO_LEFT = 2;

    private final BufferedFrame m_frame = new BufferedFrame("");
    private final JMenuBar m_menuBar = new JMenuBar();
    private final JPanel m_top = new JPanel(new BorderLayout());
    private final JLabel m_statusBar = new JLabel(" ");
    private final LWMenu m_fileMenu = new LWMenu("&File", new LWPopupMenu());
    private final LWMenu m_helpMenu = new LWMenu("&Help", new LWPopupMenu());
    private BaseAppComponent m_component;
    private boolean m_started;

    public WebApplication()
    {
        super(new BorderLayout());
        MenuCommandItem exit = new MenuCommandItem("E&xit");
        exit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                stop();
                destroy();
                m_frame.dispose();
            }
        });
        m_fileMenu.add(exit);
        // the Help menu shows once the application puts items into it
        m_helpMenu.setVisible(false);
        m_helpMenu.getPopupMenu().addContainerListener(new ContainerListener()
        {
            public void componentAdded(ContainerEvent e)
            {
                m_helpMenu.setVisible(true);
            }

            public void componentRemoved(ContainerEvent e)
            {
                m_helpMenu.setVisible(m_helpMenu.getMenuComponentCount() > 0);
            }
        });
        m_menuBar.add(m_fileMenu);
        m_menuBar.add(m_helpMenu);
        m_top.add(m_menuBar, BorderLayout.NORTH);
        add(m_top, BorderLayout.NORTH);
        add(m_statusBar, BorderLayout.SOUTH);
        m_frame.add(this, BorderLayout.CENTER);
    }

    /**
     * Called by the component's constructor.
     */
    public void setAppComponent(BaseAppComponent component)
    {
        m_component = component;
    }

    /**
     * The window of the application.
     */
    public Frame getFrame()
    {
        return m_frame;
    }

    /**
     * Shows the name in the window's title and in the status bar.
     */
    public void setAppName(String name)
    {
        m_frame.setTitle(name);
        m_statusBar.setText(name);
    }

    public void setStatusBarVisible(boolean visible)
    {
        m_statusBar.setVisible(visible);
    }

    public LWMenu getFileMenu()
    {
        return m_fileMenu;
    }

    public LWMenu getHelpMenu()
    {
        return m_helpMenu;
    }

    public JMenuBar getMenuBar()
    {
        return m_menuBar;
    }

    /**
     * Shows a tool bar: a horizontal one under the menu bar, a vertical one on
     * the leading side.
     */
    public void addToolBar(JToolBar toolBar)
    {
        if (toolBar.getOrientation() == JToolBar.HORIZONTAL)
            m_top.add(toolBar, BorderLayout.CENTER);
        else
            add(toolBar, BorderLayout.LINE_START);
        revalidate();
    }

    /**
     * Lays the window out LEFT_TO_RIGHT or RIGHT_TO_LEFT; any other value takes
     * the direction of the default locale.
     */
    public void setReadingDirection(int direction)
    {
        ComponentOrientation orientation =
            direction == LEFT_TO_RIGHT ? ComponentOrientation.LEFT_TO_RIGHT
            : direction == RIGHT_TO_LEFT ? ComponentOrientation.RIGHT_TO_LEFT
            : ComponentOrientation.getOrientation(Locale.getDefault());
        m_frame.applyComponentOrientation(orientation);
    }

    /**
     * Sets the component up the first time, shows the window and starts the
     * component.
     */
    public void start()
    {
        if (!m_started)
        {
            m_started = true;
            m_component.initClient();
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            m_frame.setSize(screen.width * 2 / 3, screen.height * 2 / 3);
            m_frame.setLocationRelativeTo(null);
        }
        m_frame.setVisible(true);
        m_component.start();
    }

    public void stop()
    {
        if (m_component != null)
            m_component.stop();
    }

    public void destroy()
    {
        if (m_component != null)
            m_component.destroy();
    }
}
