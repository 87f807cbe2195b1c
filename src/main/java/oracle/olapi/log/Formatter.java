/*
 * Turns each log event into one text line, choosing the format by visitor dispatch on the event's
 * type. Each line holds the date, the time, a padded level name and the indented message. End
 * events add the elapsed milliseconds. Exception events append the stack trace, printed into a
 * StringWriter that is reused across calls.
 */
package oracle.olapi.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Date;

class Formatter extends LogEventVisitorAdapter {

    private StringWriter sWriter = new StringWriter();
    private PrintWriter exWriter = new PrintWriter(sWriter);
    /**
     * Source of indentation: an event's indent is the number of leading spaces taken from this
     * string.
     */
    private static String INDENT = "                         ";
    private static final MessageFormat simpleEventFormat = new MessageFormat("{0, date} {0, time} [{1}] : {2}");
    private static final MessageFormat durationEventFormat = new MessageFormat("{0, date} {0, time} [{1}] : {2} ({3} ms)");
    private static final MessageFormat exceptionEventFormat = new MessageFormat("{0, date} {0, time} [{1}] : {2}\n{3}");

    public Formatter()
    {
    }

    private void resetExWriter()
    {
        sWriter.getBuffer().setLength(0);
    }

    private String getIndentedMessage(LogEvent event)
    {
        // An indent at or beyond the padding length uses the whole padding, so deeper nesting adds
        // no more spaces; indent 3 puts three spaces before the message.
        if(event.getIndent() >= INDENT.length())
            return INDENT + event.getMessage();
        else
            return INDENT.substring(0, event.getIndent()) + event.getMessage();
    }

    /**
     * Start events also reach this method through the adapter's fallback, so they print in the
     * simple format.
     */
    public Object visitLogSimpleEvent(LogSimpleEvent event, Object obj)
    {
        return simpleEventFormat.format(new Object[] {
            new Date(event.getTimeStamp()), getInfoText(event.getLevel()), getIndentedMessage(event)
        });
    }

    public Object visitLogEndEvent(LogEndEvent event, Object obj)
    {
        // The date shown is the start event's time, so the line gives when the timed block began,
        // followed by how long it took.
        return durationEventFormat.format(new Object[] {
            new Date(event.getStartEvent().getTimeStamp()), getInfoText(event.getLevel()), getIndentedMessage(event), new Long(event.getElapsedInMillis())
        });
    }

    public Object visitLogExceptionEvent(LogExceptionEvent event, Object obj)
    {
        // This buffer is shared by every exception event this instance formats, so it is emptied
        // before each stack trace is printed.
        resetExWriter();
        event.getThrowable().printStackTrace(exWriter);
        exWriter.flush();
        return exceptionEventFormat.format(new Object[] {
            new Date(event.getTimeStamp()), getInfoText(event.getLevel()), getIndentedMessage(event), sWriter.toString()
        });
    }

    /**
     * Each name is padded to seven characters so messages line up; any level outside 1 to 4 gets
     * seven blanks.
     */
    private String getInfoText(int level)
    {
        switch(level)
        {
        case 3:
            return "ERROR  ";

        case 2:
            return "WARNING";

        case 1:
            return "INFO   ";

        case 4:
            return "FATAL  ";
        }
        return "       ";
    }
}
