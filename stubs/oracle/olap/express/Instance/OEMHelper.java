/*
 * Stand-in for the OLAP Worksheet's host helper (oracle.olap.express.Instance.OEMHelper):
 * keeps the frame that hosts the worksheet, the owner of its dialogs.
 */
package oracle.olap.express.Instance;

import java.awt.Component;
import java.awt.Frame;

public class OEMHelper
{
    private static Frame s_frame;

    public static void setFrame(Frame frame)
    {
        s_frame = frame;
    }

    /**
     * The frame that holds the component; the host frame for null or for a
     * component outside any frame.
     */
    public static Frame getDataDrivenTreeFrame(Component component)
    {
        for (Component c = component; c != null; c = c.getParent())
        {
            if (c instanceof Frame)
                return (Frame) c;
        }
        return s_frame;
    }
}
