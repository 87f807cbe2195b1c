package oracle.express.idl.ExpressConnectionModule;

/**
 * This interface represents a handle to a database on an OLAP server.
 */
@SuppressWarnings("all")
public interface DatabaseInterface {
}
