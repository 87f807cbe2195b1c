package oracle.express.idl.util;

import oracle.jdbc.OracleConnection;

/**
 * Registers the Java classes of the OLAP API's call varrays in the type map of a connection
 * that the SPL executor (oracle.express.spl) uses; the same mapping as TypeMapHelper.
 */
public class SPLTypeMapHelper
{
  private SPLTypeMapHelper()
  {
  }

  public static void setTypeMap(OracleConnection conn)
  {
    TypeMapHelper.setTypeMap(conn);
  }
}
