/*
 * Builds handlers from text descriptions. The description's key=value pairs are laid over a copy
 * of the given properties, and the "class" entry names the factory class to instantiate.
 */
package oracle.olapi.log;

import java.util.Properties;
import java.util.StringTokenizer;

public class LogHandlerCreator {

    public static final String CLASS_KEY = "class";

    private LogHandlerCreator()
    {
    }

    public static LogHandler createHandlerFromString(String str, Properties properties)
    {
        // Any failure, including a missing description or class, yields null instead of throwing.
        try
        {
            Properties props = makeProperties(str, properties);
            return createLogHandler(props.getProperty("class"), props);
        }
        catch(Exception e)
        {
            return null;
        }
    }

    public static LogHandler createLogHandler(String className, Properties properties)
        throws Exception
    {
        if(className == null)
            return null;
        else
            return ((LogHandlerFactory)Class.forName(className).newInstance()).createLogHandler(properties);
    }

    private static Properties makeProperties(String str, Properties properties)
    {
        Properties properties1 = (Properties)properties.clone();
        String keys = "=, ";
        // Tokens split on '=', ',' or space and are taken in pairs, so "size=50 autoflush=false"
        // sets size and autoflush; an unpaired last token is dropped.
        StringTokenizer tokens = new StringTokenizer(str, keys, false);
        while(tokens.hasMoreElements()) 
        {
            String key = tokens.nextToken();
            if(tokens.hasMoreElements())
                properties1.put(key, tokens.nextToken());
        }
        return properties1;
    }
}
