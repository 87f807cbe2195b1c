/*
 * Stand-in for the Enterprise Manager SDK's splash renderer
 * (oracle.sysman.emSDK.client.guiComponent.splashScreen.EMSplashRenderer): run
 * (on its own thread) it shows an EMSplashScreen until cancelProgress is called.
 * Both happen on the event thread in the order they were asked for; without a
 * display nothing is shown.
 */
package oracle.sysman.emSDK.client.guiComponent.splashScreen;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

public class EMSplashRenderer implements Runnable
{
    private final Frame m_owner;
    private final String m_title;
    private final String m_message;
    private EMSplashScreen m_window;
    private boolean m_cancelled;

    EMSplashRenderer(Frame owner, String title, String message)
    {
        m_owner = owner;
        m_title = title;
        m_message = message;
    }

    public void run()
    {
        if (GraphicsEnvironment.isHeadless())
            return;
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (m_cancelled)
                    return;
                m_window = new EMSplashScreen(m_owner, m_title, m_message);
                m_window.setVisible(true);
            }
        });
    }

    public void cancelProgress()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                m_cancelled = true;
                if (m_window != null)
                {
                    m_window.dispose();
                    m_window = null;
                }
            }
        });
    }
}
