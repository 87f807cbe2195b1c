/*
 * Stand-in for the older EWT's clipboard access (oracle.ewt.util.ClipboardProxy):
 * the system clipboard, or one clipboard inside this program where the system's
 * can't be had (no display, or not allowed).
 */
package oracle.ewt.util;

import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

public class ClipboardProxy
{
    private static Clipboard s_local;

    public static synchronized Clipboard getSystemClipboard()
    {
        try
        {
            return Toolkit.getDefaultToolkit().getSystemClipboard();
        }
        catch (HeadlessException e)
        {
        }
        catch (SecurityException e)
        {
        }
        if (s_local == null)
            s_local = new Clipboard("ClipboardProxy");
        return s_local;
    }
}
