/*
 * Marks the end of a timed block, taking its indent and level from the start event and stamping
 * its own creation time. The elapsed time is the gap between the two stamps. A shared placeholder
 * stands in when no handler is listening.
 */
package oracle.olapi.log;

public class LogEndEvent extends LogStartEvent {

    private LogEvent start;
    private static LogEvent placeHolder = null;

    LogEndEvent(LogEvent start, String message)
    {
        super(start.getIndent(), start.getLevel(), message);
        this.start = start;
    }

    private LogEndEvent(LogEvent startEvent)
    {
        this(startEvent, startEvent.getMessage());
    }

    public long getElapsedInMillis()
    {
        // The absolute value keeps the result non-negative: a start at 1000 ms and an end at 1250
        // ms give 250.
        return Math.abs(getTimeStamp() - start.getTimeStamp());
    }

    public LogEvent getStartEvent()
    {
        return start;
    }

    public Object acceptVisitor(LogEventVisitor visitor, Object obj)
    {
        return visitor.visitLogEndEvent(this, obj);
    }

    static LogEvent getPlaceHolder()
    {
        // Built lazily from the simple placeholder, so it shares that event's indent, level and
        // message.
        return placeHolder == null ? (placeHolder = new LogEndEvent(LogSimpleEvent.getPlaceHolder())) : placeHolder;
    }
}
