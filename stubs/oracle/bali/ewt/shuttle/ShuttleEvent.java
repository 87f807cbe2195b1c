// Stand-in for Oracle's oracle.bali.ewt.shuttle.ShuttleEvent (not available): a change made by a Shuttle.
package oracle.bali.ewt.shuttle;

import java.util.EventObject;

public class ShuttleEvent extends EventObject
{
    public ShuttleEvent(Shuttle source)
    {
        super(source);
    }
}
