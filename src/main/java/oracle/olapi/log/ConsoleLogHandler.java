/*
 * Factory for a handler that writes events to standard error through the writer-based handler,
 * taking autoflush from the "autoflush" property.
 */
package oracle.olapi.log;

import java.io.PrintWriter;
import java.util.Properties;

public class ConsoleLogHandler implements LogHandlerFactory {

    public static final boolean DEFAULT_AUTOFLUSH = true;

    public LogHandler createLogHandler(Properties properties) {
        // Any value other than "true", in any letter case, turns autoflush off; a missing entry
        // keeps it on.
        return new ConsoleLogHandler.Handler(Boolean.valueOf(properties.getProperty("autoflush", "true")).booleanValue());
    }

    public static class Handler extends WriterLogHandler.Handler {

        public Handler(boolean autoFlush) {
            super(new PrintWriter(System.err), autoFlush);
        }

        public Handler() {
            this(true);
        }
    }
}
