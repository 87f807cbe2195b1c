/*
 * Finds the log session for a tag or, when none exists, creates it and configures its handlers
 * from properties. It takes every entry whose key starts with "log.<tag>." (ignoring case) and
 * strips that prefix. It then loads an optional properties file over those entries and reads the
 * "handlers" list from the result. The properties default to the system properties and are ignored
 * when the session already exists.
 */
package oracle.olapi.log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

public class LogLocator
{

    public static final String LOG_PROPERTY_KEY = "properties";
    public static final String LOG_HANDLERLIST_KEY = "handlers";
    public static final String LOG_HANDLER_PREFIX = "log.";
    private String tag;
    private LogSession session;

    public static LogLocator createInstance(String tag, Properties properties)
    {
        return new LogLocator(tag, properties);
    }

    public static LogLocator createInstance(String tag)
    {
        return createInstance(tag, System.getProperties());
    }

    private LogLocator(String tag, Properties properties)
    {
        session = null;
        try
        {
            this.tag = tag;
            // Reusing an existing session means a second locator with the same tag shares its
            // handlers.
            session = Log.getSession(tag);
            if(session == null)
            {
                session = Log.create(tag);
                // For tag "olap", the entries log.olap.handlers=h1:warning and log.olap.h1 holding
                // a class=... description become handlers=h1:warning and h1, giving one handler
                // for WARNING and above.
                String propertyPrefix = "log." + tag + ".";
                String fileName = (String)properties.get(propertyPrefix + "properties");
                Properties localProperties = loadProperties(properties, propertyPrefix, fileName);
                String handlerString = (String)localProperties.get("handlers");
                session.addHandlers(handlerString, localProperties);
            }
        }
        catch(Exception e)
        {
            // Errors are printed and swallowed, so a session may exist with fewer handlers than
            // configured.
            e.printStackTrace();
        }
    }

    public void destroy()
    {
        // Destroying the session stops and removes all its handlers and drops it from the
        // registry, which affects every other holder of the same session.
        session.destroy();
        session = null;
        tag = null;
    }

    public LogSession getSession()
    {
        return session;
    }

    protected Properties loadProperties(Properties properties, String prefix, String resourceName)
    {
        InputStream inputStream = null;
        Properties localProperties = new Properties();
        try
        {
            if(properties != null)
            {
                String lowerCasePrefix = prefix.toLowerCase();
                String key = null;
                Enumeration keys = properties.propertyNames();
                while(keys.hasMoreElements()) 
                {
                    key = (String)keys.nextElement();
                    // An empty prefix copies every key; only the part after the prefix is kept,
                    // with its original case, so "LOG.OLAP.Handlers" becomes "Handlers".
                    if(lowerCasePrefix.length() == 0 || key.toLowerCase().startsWith(lowerCasePrefix))
                        localProperties.put(key.substring(lowerCasePrefix.length()), properties.get(key));
                }
            }
            if(resourceName != null)
            {
                // "file:conf/olap.properties" reads conf/olap.properties from the file system; any
                // other name is a resource looked up relative to this class.
                if(resourceName.startsWith("file:"))
                {
                    int pos = resourceName.indexOf(':');
                    String fileName = resourceName.substring(pos + 1);
                    inputStream = new FileInputStream(fileName);
                }
                else
                {
                    inputStream = this.getClass().getResourceAsStream(resourceName);
                }
                // Loaded entries are added after the prefixed ones, so the file wins on duplicate
                // keys.
                localProperties.load(inputStream);
            }
        }
        catch(Exception xc)
        {
            // a missing or unreadable properties source leaves only the prefixed entries
        }
        finally
        {
            if(inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch(IOException exc)
                {
                }
            }
        }
        return localProperties;
    }
}
