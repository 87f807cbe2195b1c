// Stand-in for Oracle's oracle.bali.share.event.ListenerManager (not available): a thread-safe list of
// listeners that hands out a snapshot for firing.
package oracle.bali.share.event;

import java.util.Enumeration;
import java.util.EventListener;
import java.util.Vector;

public class ListenerManager
{
    private final Vector<EventListener> m_listeners = new Vector<EventListener>();

    public ListenerManager()
    {
    }

    public void addListener(EventListener listener)
    {
        if (listener != null && !m_listeners.contains(listener))
            m_listeners.addElement(listener);
    }

    public void removeListener(EventListener listener)
    {
        m_listeners.removeElement(listener);
    }

    /** A snapshot of the listeners, or null when there are none. */
    public Enumeration getListeners()
    {
        if (m_listeners.isEmpty())
            return null;
        return new Vector<EventListener>(m_listeners).elements();
    }
}
