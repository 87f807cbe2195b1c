/*
 * Tests the Log registry and LogSession. Handlers registered at a level get events of that level
 * and above, and handlers can also be built by name from Properties. Further tests cover a writer
 * handler's output for an exception and the indentation and timing of nested start and end events.
 * Recorder keeps what it receives in static fields, so tearDown destroys every session and resets
 * those fields after each test.
 */
package oracle.olapi.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class LogSessionTest
{
    /** Records what reaches it; created by name through LogHandlerCreator. */
    public static class Recorder implements LogHandlerFactory, LogHandler
    {
        /**
         * Static, so the instance the test creates and the one built through the factory write to
         * the same list that the assertions read.
         */
        static final List<String> messages = new ArrayList<String>();
        static int stops;

        /**
         * Returns itself, so the factory instance is also the registered handler.
         */
        public LogHandler createLogHandler(Properties properties) { return this; }
        public void start() { }
        public void stop() { stops++; }
        public void addMessage(LogEvent event) { messages.add(event.getMessage()); }
    }

    @After
    public void tearDown()
    {
        // Sessions are destroyed before the static state is reset, so anything their handlers send
        // while stopping is cleared too.
        Log.destroyAll();
        Recorder.messages.clear();
        Recorder.stops = 0;
    }

    @Test
    public void handlerReceivesItsLevelAndAbove() throws Exception
    {
        LogSession session = Log.create("levels");
        Recorder recorder = new Recorder();
        session.addHandler(recorder, Log.WARNING);
        session.addMessage(session.createEvent(Log.INFO, "info"));
        session.addMessage(session.createEvent(Log.ERROR, "error"));
        // adding it again moves it to the new level instead of doubling it
        session.addHandler(recorder, Log.INFO);
        session.addMessage(session.createEvent(Log.INFO, "info2"));
        session.addMessage(session.createEvent(Log.FATAL, "fatal"));
        // "info" was below WARNING; after re-adding the handler at INFO, "info2" and "fatal" each
        // arrive once.
        assertEquals(java.util.Arrays.asList("error", "info2", "fatal"), Recorder.messages);
    }

    @Test
    public void bufferedHandlerFromPropertiesFlushesToNestedHandler() throws Exception
    {
        Properties props = new Properties();
        // Each property value is a list of key=value settings; this one buffers two events and
        // forwards them to the handler defined under "rec".
        props.setProperty("buf", "class=oracle.olapi.log.BufferedLogHandler size=2 next=rec");
        props.setProperty("rec", "class=" + Recorder.class.getName());
        LogSession session = Log.create("buffered");
        // The bogus entry doesn't make the call throw, and hasHandlers confirms that "buf" was
        // registered.
        session.addHandlers("buf:error, bogus:nolevel", props);
        assertTrue(session.hasHandlers());

        session.addMessage(session.createEvent(Log.ERROR, "one"));
        // The first event is still held in the buffer of size 2.
        assertTrue(Recorder.messages.isEmpty());
        session.addMessage(session.createEvent(Log.FATAL, "two"));
        // The second event fills the buffer, so both are forwarded at once.
        assertEquals(2, Recorder.messages.size());
        session.addMessage(session.createEvent(Log.ERROR, "three"));
        // The third event starts a new buffer and stays cached.
        assertEquals(2, Recorder.messages.size());

        // destroying the session stops the handlers, which sends what is cached, and unregisters it
        assertSame(session, Log.getSession("buffered"));
        Log.destroy("buffered");
        assertEquals(java.util.Arrays.asList("one", "two", "three"), Recorder.messages);
        // Only the Recorder behind the buffer counts stops, so one stop shows it was stopped once.
        assertEquals(1, Recorder.stops);
        assertNull(Log.getSession("buffered"));
        assertFalse(Log.hasSessions());
    }

    @Test
    public void writerHandlerWritesAnExceptionWithItsStackTrace() throws Exception
    {
        LogSession session = Log.create("writer");
        java.io.StringWriter out = new java.io.StringWriter();
        session.addHandler(new WriterLogHandler.Handler(new java.io.PrintWriter(out), true), Log.ERROR);
        session.addMessage(session.createExceptionEvent(Log.ERROR, "failed", new IllegalStateException("no cube")));
        // The message is followed by a newline and the exception's class and message, the first
        // line of its stack trace.
        assertTrue(out.toString(), out.toString().contains("failed\njava.lang.IllegalStateException: no cube"));
    }

    @Test
    public void nestedEventsAreIndentedAndEndEventMeasuresFromItsStart() throws Exception
    {
        LogSession session = Log.create("nested");
        // without handlers the session hands out shared place holders
        assertSame(session.createEvent(Log.INFO, "a"), session.createEvent(Log.INFO, "b"));
        session.addHandler(new Recorder(), Log.INFO);
        LogStartEvent start = session.createStartEvent(Log.INFO, "work");
        LogEvent inner = session.createEvent(Log.INFO, "step");
        // The sleep guarantees that at least 5 ms pass between creating the start event and the
        // end event.
        Thread.sleep(5);
        LogEndEvent end = session.createEndEvent(start);
        assertEquals(0, start.getIndent());
        // Events created between a start event and its end event are indented one level deeper.
        assertEquals(1, inner.getIndent());
        assertEquals(0, end.getIndent());
        assertSame(start, end.getStartEvent());
        assertTrue(end.getElapsedInMillis() >= 5);
        assertEquals(Log.INFO, Log.getLevelFromString("info"));
        // An unknown level name gives a value that isValidLevel rejects.
        assertFalse(Log.isValidLevel(Log.getLevelFromString("verbose")));
    }
}
