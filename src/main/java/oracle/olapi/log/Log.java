/*
 * Keeps one process-wide registry of log sessions keyed by tag, with static methods that forward
 * to a single instance created on first use. Sessions add themselves to the table when created and
 * remove themselves when destroyed. Every method that touches the table synchronizes on the
 * instance.
 */
package oracle.olapi.log;

import java.util.Enumeration;
import java.util.Hashtable;

public class Log {

    public static final int INFO = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;
    public static final int FATAL = 4;
    public static final int MINLEVEL = 1;
    public static final int MAXLEVEL = 4;
    public static final int ALL = 1;
    private static Log _instance = null;
    private Hashtable sessions;

    public static LogSession create(String tag)
    {
        // Creating a session under a tag that is already in use replaces the earlier session's
        // table entry.
        return _getInstance()._create(tag);
    }

    public static LogSession getSession(String tag)
    {
        return _getInstance()._getSession(tag);
    }

    public static boolean hasSessions()
    {
        return _getInstance()._hasSessions();
    }

    public static void destroy(String tag)
    {
        _getInstance()._destroy(tag);
    }

    public static void destroy(LogSession session)
    {
        _getInstance()._destroy(session);
    }

    public static void destroyAll()
    {
        _getInstance()._destroyAll();
    }

    /**
     * Maps a level name, ignoring case, to the int constant of the same name on this class:
     * "warning" gives 2 and "all" gives 1. An unknown name, a null name or a field that is not an
     * int yields 5, which isValidLevel rejects.
     */
    public static int getLevelFromString(String level)
    {
        try
        {
            java.lang.reflect.Field field = (oracle.olapi.log.Log.class).getDeclaredField(level.toUpperCase());
            return field.getInt(null);
        }
        catch(Exception e)
        {
            return 5;
        }
    }

    public static boolean isValidLevel(int level)
    {
        return level >= 1 && level <= 4;
    }

    protected static Log _getInstance()
    {
        if(_instance == null)
            synchronized((oracle.olapi.log.Log.class))
            {
                if(_instance == null)
                    _instance = new Log();
            }
        return _instance;
    }

    synchronized void _registerSession(LogSession session)
    {
        sessions.put(session.getTag(), session);
    }

    synchronized void _unregisterSession(LogSession session)
    {
        sessions.remove(session.getTag());
    }

    private Log()
    {
        sessions = new Hashtable();
    }

    private LogSession _create(String tag)
    {
        return LogSession.createInstance(this, tag);
    }

    private synchronized LogSession _getSession(String tag)
    {
        return (LogSession)sessions.get(tag);
    }

    private synchronized boolean _hasSessions()
    {
        return !sessions.isEmpty();
    }

    private synchronized void _destroy(String tag)
    {
        _destroy(_getSession(tag));
    }

    private synchronized void _destroy(LogSession session)
    {
        // session.destroy calls back into _unregisterSession while this lock is held, which works
        // because Java locks are reentrant.
        if(session != null)
            session.destroy();
    }

    private synchronized void _destroyAll()
    {
        // Iterates over a copy because each destroyed session unregisters itself, which removes
        // its entry from the table during the loop.
        Enumeration enume = ((Hashtable)sessions.clone()).elements();
        while(enume.hasMoreElements()) 
            _destroy((LogSession)enume.nextElement());
    }
}
