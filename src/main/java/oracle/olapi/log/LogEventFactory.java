/*
 * Creates events for one session, reading and updating that session's nesting counter. When the
 * session has no handlers, it returns shared placeholder events instead of new ones. Start events
 * raise the counter and end events lower it, so events logged between them are indented one step
 * deeper.
 */
package oracle.olapi.log;

class LogEventFactory {

    private LogSessionState state;

    LogEventFactory(LogSessionState state)
    {
        this.state = state;
    }

    LogEvent createSimpleEvent(int level, String string)
    {
        return state.hasHandlers() ? (LogEvent)new LogSimpleEvent(state.getNestingLevel(), level, string) : LogSimpleEvent.getPlaceHolder();
    }

    LogStartEvent createStartEvent(int level, String string)
    {
        LogStartEvent logStartEvent;
        try
        {
            logStartEvent = state.hasHandlers() ? new LogStartEvent(state.getNestingLevel(), level, string) : (LogStartEvent)LogStartEvent.getPlaceHolder();
        }
        finally
        {
            // This runs in finally so the counter rises even if building the event throws, which
            // keeps the later end event's decrement balanced.
            state.incNestingLevel();
        }
        return logStartEvent;
    }

    LogEndEvent createEndEvent(LogStartEvent startEvt, String message)
    {
        // Lowered before the end event is built; the end event takes its indent from the start
        // event, so this step only restores the level for later events.
        state.decNestingLevel();
        return state.hasHandlers() ? new LogEndEvent(startEvt, message) : (LogEndEvent)LogEndEvent.getPlaceHolder();
    }

    LogEndEvent createElapsedEvent(LogEvent event, String message)
    {
        LogEndEvent logEndEvent;
        try
        {
            // For a positive level, this decrement and the increment in finally cancel out, so a
            // mid-block elapsed event leaves the block open.
            state.decNestingLevel();
            logEndEvent = state.hasHandlers() ? new LogEndEvent(event, message) : (LogEndEvent)LogEndEvent.getPlaceHolder();
        }
        finally
        {
            state.incNestingLevel();
        }
        return logEndEvent;
    }

    LogEvent createExceptionEvent(int level, String message, Throwable exception)
    {
        return state.hasHandlers() ? (LogEvent)new LogExceptionEvent(state.getNestingLevel(), level, message, exception) : LogExceptionEvent.getPlaceHolder();
    }
}
