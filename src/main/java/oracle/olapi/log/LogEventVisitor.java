/*
 * Double-dispatch interface with one method per event type. Each event's acceptVisitor calls the
 * matching method, passes the caller's extra argument through and returns the visitor's result.
 */
package oracle.olapi.log;

public interface LogEventVisitor {

    public abstract Object visitLogSimpleEvent(LogSimpleEvent logsimpleevent, Object obj);

    public abstract Object visitLogStartEvent(LogStartEvent logstartevent, Object obj);

    public abstract Object visitLogEndEvent(LogEndEvent logendevent, Object obj);

    public abstract Object visitLogExceptionEvent(LogExceptionEvent logexceptionevent, Object obj);
}
