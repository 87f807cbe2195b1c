/*
 * Stand-in for the Enterprise Manager SDK's application component
 * (oracle.sysman.emSDK.client.appComponent.BaseAppComponent): the panel of an
 * application that a WebApplication hosts. The application starts it
 * (initClient, then start) and ends it (stop, destroy); initClient puts it into
 * the application's window.
 */
package oracle.sysman.emSDK.client.appComponent;

import java.awt.BorderLayout;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import oracle.sysman.emSDK.client.appContainer.WebApplication;

public class BaseAppComponent extends JPanel
{
    private final WebApplication m_container;

    public BaseAppComponent(WebApplication container)
    {
        m_container = container;
        container.setAppComponent(this);
    }

    /**
     * The application that hosts this component.
     */
    public WebApplication getContainer()
    {
        return m_container;
    }

    /**
     * Sets the component up; subclasses call this first. Puts the component into
     * the middle of the application's window.
     */
    public void initClient()
    {
        m_container.add(this, BorderLayout.CENTER);
        m_container.revalidate();
    }

    /**
     * Called after initClient and whenever the application goes on again.
     */
    public void start()
    {
    }

    /**
     * Called when the application stops.
     */
    public void stop()
    {
    }

    /**
     * Called when the application ends, after stop.
     */
    public void destroy()
    {
    }

    /**
     * The image at the path relative to the component class's package, or null.
     */
    public Image getImage(String path)
    {
        URL url = getClass().getResource(path);
        return url == null ? null : new ImageIcon(url).getImage();
    }
}
