// Stand-in for Oracle BI Beans' oracle.dss.datautil.client.DataUtilException (not available).
package oracle.dss.datautil.client;

public class DataUtilException extends Exception
{
    public DataUtilException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
