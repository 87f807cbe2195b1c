/*
 * Stand-in for the older EWT's splitter (oracle.ewt.splitter.Splitter): two
 * components with a movable divider between them.
 */
package oracle.ewt.splitter;

import java.awt.Component;

import javax.swing.JSplitPane;

public class Splitter extends JSplitPane
{
    /**
     * The first component above the second when vertical, else left of it.
     */
    public Splitter(Component first, Component second, boolean vertical)
    {
        super(vertical ? VERTICAL_SPLIT : HORIZONTAL_SPLIT, true, first, second);
    }

    /**
     * Puts the divider at the position in pixels from the top (or left).
     */
    public void setSplitterPosition(int position)
    {
        setDividerLocation(position);
    }
}
