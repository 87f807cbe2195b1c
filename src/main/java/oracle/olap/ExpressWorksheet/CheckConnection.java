package oracle.olap.ExpressWorksheet;

/**
 * A part of the worksheet that can tell whether it holds a database connection.
 */
public interface CheckConnection
{
    public boolean isConnected();
}
