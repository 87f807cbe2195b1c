/*
 * Basic event holding the indent, level and message given at construction, plus the creation time
 * in milliseconds. No setters change them afterwards. Subclasses add start, end and exception
 * meaning and override only the visitor dispatch.
 */
package oracle.olapi.log;

public class LogSimpleEvent
    implements LogEvent
{

    private long timeStamp;
    private int level;
    private String message;
    private int indent;
    private static LogEvent placeHolder = null;

    LogSimpleEvent(int indent, int level, String message)
    {
        timeStamp = System.currentTimeMillis();
        this.level = level;
        this.message = message;
        this.indent = indent;
    }

    public long getTimeStamp()
    {
        return timeStamp;
    }

    public int getLevel()
    {
        return level;
    }

    public String getMessage()
    {
        return message;
    }

    public int getIndent()
    {
        return indent;
    }

    public Object acceptVisitor(LogEventVisitor visitor, Object obj)
    {
        return visitor.visitLogSimpleEvent(this, obj);
    }

    static LogEvent getPlaceHolder()
    {
        return placeHolder == null ? (placeHolder = new LogSimpleEvent(0, 1, "Info")) : placeHolder;
    }
}
