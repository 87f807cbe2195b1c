// Stand-in for Oracle's oracle.bali.ewt.util.WindowUtils (not available): window placement helpers.
package oracle.bali.ewt.util;

import java.awt.Component;
import java.awt.Window;

public final class WindowUtils
{
    private WindowUtils()
    {
    }

    /** Centres the window on the screen. */
    public static void centerWindow(Window window)
    {
        window.setLocationRelativeTo(null);
    }

    /** Centres the window over the component (on the screen if it is null or not shown). */
    public static void centerWindow(Window window, Component over)
    {
        window.setLocationRelativeTo(over != null && over.isShowing() ? over : null);
    }
}
