/*
 * Event that carries a Throwable alongside the usual indent, level and message, and is dispatched
 * to visitLogExceptionEvent. Its placeholder is built once on first use with level 1 and a new
 * Exception, so formatting it still has a stack trace to print.
 */
package oracle.olapi.log;

public class LogExceptionEvent extends LogSimpleEvent {

    private Throwable throwable;
    private static LogEvent placeHolder = null;

    LogExceptionEvent(int indent, int level, String message, Throwable cause)
    {
        super(indent, level, message);
        throwable = cause;
    }

    public Throwable getThrowable()
    {
        return throwable;
    }

    public Object acceptVisitor(LogEventVisitor visitor, Object obj)
    {
        return visitor.visitLogExceptionEvent(this, obj);
    }

    static LogEvent getPlaceHolder()
    {
        return placeHolder == null ? (placeHolder = new LogExceptionEvent(0, 1, "Info", new Exception())) : placeHolder;
    }
}
