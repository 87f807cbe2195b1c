/*
 * Marks the opening of a nested block; the factory raises the session's nesting level after
 * creating one, and LogEndEvent extends it. It dispatches to visitLogStartEvent, and its
 * placeholder is built lazily.
 */
package oracle.olapi.log;

public class LogStartEvent extends LogSimpleEvent {

    private static LogStartEvent placeHolder = null;

    public LogStartEvent(int indent, int level, String message)
    {
        super(indent, level, message);
    }

    public Object acceptVisitor(LogEventVisitor visitor, Object obj)
    {
        return visitor.visitLogStartEvent(this, obj);
    }

    static LogEvent getPlaceHolder()
    {
        return placeHolder == null ? (placeHolder = new LogStartEvent(0, 1, "Info")) : placeHolder;
    }
}
