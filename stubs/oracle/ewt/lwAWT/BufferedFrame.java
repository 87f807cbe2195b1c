/*
 * Stand-in for the older EWT's top-level window (oracle.ewt.lwAWT.BufferedFrame):
 * an AWT frame holding lightweight (here Swing) components, which Swing paints
 * double-buffered.
 */
package oracle.ewt.lwAWT;

import java.awt.Frame;

public class BufferedFrame extends Frame
{
    public BufferedFrame(String title)
    {
        super(title);
    }
}
