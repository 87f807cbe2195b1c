// Stand-in for Oracle's oracle.bali.ewt.shuttle.ShuttleListener (not available): hears items moved to
// the "to" side, removed from it, or reordered in it.
package oracle.bali.ewt.shuttle;

import java.util.EventListener;

public interface ShuttleListener extends EventListener
{
    void shuttleItemsMoved(ShuttleEvent e);

    void shuttleItemsRemoved(ShuttleEvent e);

    void shuttleItemsReordered(ShuttleEvent e);
}
