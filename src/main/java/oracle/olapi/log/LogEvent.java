/*
 * Read-only view of a log entry: its severity, creation time, message and nesting indent, plus a
 * visitor hook that lets formatters choose behaviour by concrete type. The level constants match
 * those on Log.
 */
package oracle.olapi.log;

import java.io.Serializable;

public interface LogEvent extends Serializable {

    public static final int INFO = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;
    public static final int FATAL = 4;

    public abstract int getLevel();

    public abstract long getTimeStamp();

    public abstract String getMessage();

    public abstract Object acceptVisitor(LogEventVisitor logeventvisitor, Object obj);

    public abstract int getIndent();
}
