/*
 * Writes log events as lines to a PrintWriter. addMessage formats each event with the Formatter
 * visitor and prints it, flushing at once only when autoFlush is set. stop flushes what is still
 * buffered.
 */
package oracle.olapi.log;

import java.io.PrintWriter;

public class WriterLogHandler {

    /** Writes each event, formatted by the log's Formatter, as a line to a writer. */
    public static class Handler implements LogHandler {

        private PrintWriter writer;
        private boolean autoFlush;
        private Formatter formatter = new Formatter();

        public Handler(PrintWriter writer, boolean autoFlush) {
            this.writer = writer;
            this.autoFlush = autoFlush;
        }

        public void start() throws Exception {
        }

        public void stop() {
            writer.flush();
        }

        /**
         * Synchronized on the handler, so concurrent callers each print and flush a whole line in
         * turn.
         */
        public synchronized void addMessage(LogEvent logEvent) {
            writer.println(logEvent.acceptVisitor(formatter, null));
            if (autoFlush)
                writer.flush();
        }
    }
}
