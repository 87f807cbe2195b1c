/*
 * Stand-in for the older EWT's window helpers (oracle.ewt.util.WindowUtils).
 */
package oracle.ewt.util;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;

public class WindowUtils
{
    /**
     * The frame that holds the component, or null.
     */
    public static Frame parentFrame(Component component)
    {
        for (Component c = component; c != null; c = c.getParent())
        {
            if (c instanceof Frame)
                return (Frame) c;
        }
        return null;
    }

    /**
     * Puts the window in the middle of the screen.
     */
    public static void centerWindow(Window window)
    {
        window.setLocationRelativeTo(null);
    }
}
