/*
 * Base for handlers that wrap another handler and pass start, stop and events through to it.
 * Subclasses override the calls they change and call super to forward.
 */
package oracle.olapi.log;

import java.util.Properties;

public abstract class LogNestedHandler implements LogHandler {

    public static final String BASEHANDLER_KEY = "next";
    protected LogHandler baseHandler;

    public LogNestedHandler(LogHandler baseHandler)
    {
        this.baseHandler = baseHandler;
    }

    public LogHandler getBaseHandler()
    {
        return baseHandler;
    }

    public void start()
        throws Exception
    {
        baseHandler.start();
    }

    public void stop()
    {
        baseHandler.stop();
    }

    public void addMessage(LogEvent logEvent)
    {
        baseHandler.addMessage(logEvent);
    }

    public static LogHandler createNestedInstance(Properties properties)
    {
        try
        {
            // Two lookups are made: "next" names a property key, and that key's value is the
            // wrapped handler's description, for example next=inner with inner holding class=...
            // pairs. A missing entry or any failure yields null.
            String s = properties.getProperty(properties.getProperty("next"));
            return s == null ? null : LogHandlerCreator.createHandlerFromString(s, properties);
        }
        catch(Exception e)
        {
            return null;
        }
    }
}
