/*
 * Builds a handler from properties; LogHandlerCreator creates implementations reflectively, and a
 * null result means no handler.
 */
package oracle.olapi.log;

import java.util.Properties;

public interface LogHandlerFactory {

    public abstract LogHandler createLogHandler(Properties properties);
}
