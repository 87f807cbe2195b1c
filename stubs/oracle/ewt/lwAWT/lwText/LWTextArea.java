/*
 * Stand-in for the older EWT's text area (oracle.ewt.lwAWT.lwText.LWTextArea):
 * a Swing text area that can repaint its text at once or later.
 */
package oracle.ewt.lwAWT.lwText;

import javax.swing.JTextArea;

public class LWTextArea extends JTextArea
{
    /**
     * Paints the visible text now (e.g. while a long command still runs).
     */
    public void paintImmediateInterior()
    {
        paintImmediately(getVisibleRect());
    }

    /**
     * Asks for the visible text to be painted.
     */
    public void repaintInterior()
    {
        repaint(getVisibleRect());
    }
}
