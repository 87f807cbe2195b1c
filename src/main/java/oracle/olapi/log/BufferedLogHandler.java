/*
 * Builds a handler that holds log events in memory and forwards them in batches to a wrapped
 * handler built from the same properties. The factory reads the batch size and builds the wrapped
 * handler through LogNestedHandler. It returns null when either step fails. Handler forwards its
 * whole cache each time the cache fills, and again on stop.
 */
package oracle.olapi.log;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class BufferedLogHandler implements LogHandlerFactory {

    public static final int DEFAULT_CACHE_SIZE = 20;
    public static final String BUFFERSIZE_KEY = "size";

    public LogHandler createLogHandler(Properties properties) {
        try {
            // A missing "size" entry parses as "0", and 0 or any negative value falls back to 20;
            // a non-numeric value throws, so the factory returns null.
            int size = Integer.parseInt(properties.getProperty(BUFFERSIZE_KEY, "0"));
            if (size <= 0)
                size = DEFAULT_CACHE_SIZE;
            LogHandler baseHandler = LogNestedHandler.createNestedInstance(properties);
            // Without a wrapped handler there is nowhere to forward events, so no handler is
            // built.
            return (baseHandler == null) ? null : new BufferedLogHandler.Handler(baseHandler, size);
        } catch (Exception e) {
            return null;
        }
    }

    public static class Handler extends LogNestedHandler {

        private Vector cache = null;
        private int maxSize = 0;

        public Handler(LogHandler baseHandler, int size) {
            super(baseHandler);
            maxSize = size;
        }

        public Handler(LogHandler baseHandler) {
            this(baseHandler, DEFAULT_CACHE_SIZE);
        }

        public synchronized void start() throws Exception {
            // The cache must exist before events arrive; it is created here only when none exists
            // yet, for example after stop has cleared it.
            if (cache == null)
                resetLog();
            super.start();
        }

        public synchronized void stop() {
            // Pending events are forwarded before the wrapped handler stops so none are dropped,
            // and clearing the cache makes later sendLog calls return at once.
            sendLog();
            cache = null;
            super.stop();
        }

        public synchronized void addMessage(LogEvent logEvent) {
            cache.addElement(logEvent);
            // With a size of 20, the twentieth event triggers the forwarding of all twenty.
            if (cache.size() >= maxSize)
                sendLog();
        }

        public int getMaxSize() {
            return maxSize;
        }

        public void resetLog() {
            cache = new Vector(maxSize);
        }

        public synchronized void sendLog() {
            if (cache == null)
                return;
            // The cache is copied and replaced before forwarding, so the list being forwarded is
            // never the one addMessage appends to.
            Vector c = (Vector)cache.clone();
            resetLog();
            for (Enumeration e = c.elements(); e.hasMoreElements(); super.addMessage((LogEvent)e.nextElement()));
        }
    }
}
