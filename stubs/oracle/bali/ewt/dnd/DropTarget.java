// Stand-in for Oracle's oracle.bali.ewt.dnd.DropTarget (not available): makes a component accept drops,
// handing them to the listener (AWT's DropTarget).
package oracle.bali.ewt.dnd;

import java.awt.Component;
import java.awt.dnd.DropTargetListener;

public class DropTarget extends java.awt.dnd.DropTarget
{
    public DropTarget(Component component, DropTargetListener listener)
    {
        super(component, listener);
    }
}
