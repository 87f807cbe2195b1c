/*
 * Receiver of log events; LogSession starts a handler when first adding it and stops it when
 * removing it.
 */
package oracle.olapi.log;

public interface LogHandler {

    public abstract void start()
        throws Exception;

    public abstract void stop();

    public abstract void addMessage(LogEvent logevent);
}
