/*
 * Stand-in for the older EWT's scroll box (oracle.ewt.scrolling.scrollBox.ScrollBox):
 * a Swing scroll pane around one component.
 */
package oracle.ewt.scrolling.scrollBox;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class ScrollBox extends JScrollPane
{
    /** Scroll bar policy: shown when needed. */
    public static final int BAR_AS_NEEDED = 0;
    /** Scroll bar policy: always shown. */
    public static final int BAR_ALWAYS = 1;
    /** Scroll bar policy: never shown. */
    public static final int BAR_NEVER = 2;

    /**
     * A scroll box around the view with the vertical and horizontal scroll bar
     * policies (BAR_AS_NEEDED, BAR_ALWAYS or BAR_NEVER).
     */
    public ScrollBox(Component view, int vertical, int horizontal)
    {
        super(view,
              vertical == BAR_ALWAYS ? ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS
              : vertical == BAR_NEVER ? ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER
              : ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
              horizontal == BAR_ALWAYS ? ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS
              : horizontal == BAR_NEVER ? ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
              : ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }
}
