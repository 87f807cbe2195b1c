/*
 * The part of a session that LogEventFactory relies on: whether any handler is registered, and the
 * nesting counter that sets event indents.
 */
package oracle.olapi.log;

public interface LogSessionState
{

    public abstract String getTag();

    public abstract boolean hasHandlers();

    public abstract void incNestingLevel();

    public abstract void decNestingLevel();

    public abstract int getNestingLevel();
}
