package oracle.olapi.data.source;

/**
 * The object that the cursor managers of a data provider synchronize their
 * server calls on: one call at a time goes over the session's connection.
 */
public interface CursorLock
{
}
