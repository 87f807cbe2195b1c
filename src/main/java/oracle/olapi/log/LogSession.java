/*
 * One named logging context that builds events through a LogEventFactory bound to its own nesting
 * counter and delivers them to the handlers registered for their level. Making an event does not
 * send it; callers pass it to addMessage. Handlers sit in four lists, one per level. A handler
 * registered at a level is placed in that list and every higher one, so it receives that level and
 * all more severe ones.
 */
package oracle.olapi.log;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class LogSession implements LogSessionState
{

    private String tag = null;
    private Log instance;
    /**
     * Indexed by level minus one; each list holds the handlers that receive events of that level.
     */
    private Vector logHandlers[];
    /**
     * Maps each handler to the level it was registered at, serving both as the set of current
     * handlers and as the record of which lists hold it.
     */
    private Hashtable allHandlers;
    /**
     * Current block depth, copied into new events as their indent; decNestingLevel keeps it from
     * going below 0.
     */
    private int nestingLevel;
    private LogEventFactory factory;

    private LogSession(Log instance, String tag)
    {
        this.instance = instance;
        this.tag = tag;
        logHandlers = new Vector[4];
        factory = new LogEventFactory(this);
        for(int index = 0; index < logHandlers.length; index++)
            logHandlers[index] = new Vector(2, 2);

        allHandlers = new Hashtable();
        // Called last, once the handler lists, the table and the factory exist.
        init();
    }

    static LogSession createInstance(Log instance, String tag)
    {
        LogSession session = new LogSession(instance, tag);
        // Registration replaces any session already stored under the same tag.
        instance._registerSession(session);
        return session;
    }

    public final void destroy()
    {
        try
        {
            // Handlers are stopped before the session is unregistered; any exception is printed
            // and swallowed.
            removeAllHandlers();
            cleanup();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public String getTag()
    {
        return tag;
    }

    public boolean hasHandlers()
    {
        return !allHandlers.isEmpty();
    }

    public void incNestingLevel()
    {
        nestingLevel++;
    }

    public void decNestingLevel()
    {
        if(nestingLevel > 0)
            nestingLevel--;
    }

    public int getNestingLevel()
    {
        return nestingLevel;
    }

    public LogEvent createEvent(int level, String string)
    {
        return factory.createSimpleEvent(level, string);
    }

    public LogStartEvent createStartEvent(int level, String string)
    {
        return factory.createStartEvent(level, string);
    }

    public LogEndEvent createElapsedEvent(LogEvent evt, String message)
    {
        return factory.createElapsedEvent(evt, message);
    }

    public LogEndEvent createElapsedEvent(LogEvent evt)
    {
        return factory.createElapsedEvent(evt, evt.getMessage());
    }

    public LogEndEvent createEndEvent(LogStartEvent startEvt, String message)
    {
        return factory.createEndEvent(startEvt, message);
    }

    public LogEndEvent createEndEvent(LogStartEvent startEvt)
    {
        return factory.createEndEvent(startEvt, startEvt.getMessage());
    }

    public LogEvent createExceptionEvent(int level, String string, Throwable cause)
    {
        return factory.createExceptionEvent(level, string, cause);
    }

    public void addMessage(LogEvent logEvent)
    {
        // Only the list for the event's own level is read; an ERROR event, for example, goes to
        // the handlers in logHandlers[2].
        for(Enumeration handlers = logHandlers[getIndex(logEvent.getLevel())].elements(); handlers.hasMoreElements(); ((LogHandler)handlers.nextElement()).addMessage(logEvent));
    }

    protected int getIndex(int level)
    {
        return level - 1;
    }

    public void addHandler(LogHandler handler, int level)
        throws Exception
    {
        if(handler != null)
        {
            // Re-adding a known handler moves it to the new level without restarting it. A new
            // handler is started first, and if start throws it is never registered.
            if(allHandlers.containsKey(handler))
                _removeHandler(handler);
            else
                handler.start();
            _addHandler(handler, level);
        }
    }

    public void removeHandler(LogHandler handler)
    {
        if(handler != null && allHandlers.containsKey(handler))
        {
            _removeHandler(handler);
            handler.stop();
        }
    }

    public void removeAllHandlers()
    {
        // Each handler is stopped while iterating over a copy of the table, and only then are the
        // lists replaced and the table cleared.
        for(Enumeration handlers = ((Hashtable)allHandlers.clone()).keys(); handlers.hasMoreElements(); ((LogHandler)handlers.nextElement()).stop());
        for(int index = 0; index < logHandlers.length; index++)
            logHandlers[index] = new Vector();

        allHandlers.clear();
    }

    public void addHandlers(String handlerString, Properties properties)
        throws Exception
    {
        if(handlerString == null)
            return;
        // The list holds handler ids and level names separated by ':', ',' or spaces, read in
        // pairs such as "h1:warning,h2:error"; each id is looked up in properties for its
        // description.
        String keys = ":, ";
        StringTokenizer handlers = new StringTokenizer(handlerString, keys, false);
        do
        {
            if(!handlers.hasMoreElements())
                break;
            // A failure in one pair, such as a handler whose start throws, is swallowed and the
            // loop moves on; a missing last level token throws, and the loop then ends because no
            // tokens remain.
            try
            {
                String handlerId = handlers.nextToken();
                int level = Log.getLevelFromString(handlers.nextToken());
                // An unknown level name skips this pair; continue returns to the loop condition,
                // and the next pair is read.
                if(!Log.isValidLevel(level))
                    continue;
                String handlerDescription = properties.getProperty(handlerId);
                LogHandler handler = LogHandlerCreator.createHandlerFromString(handlerDescription, properties);
                if(handler != null)
                    addHandler(handler, level);
            }
            catch(Exception e) { }
        } while(true);
    }

    protected void init()
    {
    }

    private void _addHandler(LogHandler handler, int level)
    {
        if(!Log.isValidLevel(level))
            return;
        int indexMax = getIndex(4);
        // Level 2 adds the handler to indexes 3, 2 and 1, so it sees WARNING, ERROR and FATAL but
        // not INFO.
        for(int index = indexMax; index >= getIndex(level); index--)
            logHandlers[index].addElement(handler);

        allHandlers.put(handler, new Integer(level));
    }

    private void _removeHandler(LogHandler handler)
    {
        // The stored level marks the lowest list that holds the handler, so only the lists from
        // there up are searched.
        Integer smallestLevel = (Integer)allHandlers.get(handler);
        if(smallestLevel != null)
        {
            int indexMin = getIndex(smallestLevel.intValue());
            int indexMax = getIndex(4);
            for(int index = indexMax; index >= indexMin; index--)
                logHandlers[index].removeElement(handler);

            allHandlers.remove(handler);
        }
    }

    protected void cleanup()
    {
        instance._unregisterSession(this);
    }
}
