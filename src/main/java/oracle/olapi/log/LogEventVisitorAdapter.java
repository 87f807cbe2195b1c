/*
 * Default visitor that routes each specialised event to the method for its parent type: end goes
 * to start, then to simple, and exception goes to simple, which returns null. Overriding only
 * visitLogSimpleEvent therefore handles every event type, while overriding a specific method
 * changes just that type.
 */
package oracle.olapi.log;

public class LogEventVisitorAdapter
    implements LogEventVisitor
{

    public LogEventVisitorAdapter()
    {
    }

    public Object visitLogSimpleEvent(LogSimpleEvent logsimpleevent, Object obj)
    {
        return null;
    }

    public Object visitLogStartEvent(LogStartEvent logstartevent, Object obj)
    {
        return visitLogSimpleEvent(logstartevent, obj);
    }

    public Object visitLogEndEvent(LogEndEvent logendevent, Object obj)
    {
        return visitLogStartEvent(logendevent, obj);
    }

    public Object visitLogExceptionEvent(LogExceptionEvent logexceptionevent, Object obj)
    {
        return visitLogSimpleEvent(logexceptionevent, obj);
    }
}
