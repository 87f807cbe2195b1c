/*
 * Registers Java classes for two SQL object type names in a connection's type map, so the driver
 * maps those types to the named classes. Any failure, including a class that cannot be loaded,
 * becomes an OlapiException.
 */
package oracle.express.idl.util;

import java.util.Map;

import oracle.jdbc.OracleConnection;

public class TypeMapHelper
  {
    private TypeMapHelper()
    {
    }

    //--------------------------------------------------
    public static void setTypeMap(OracleConnection conn)
    {
      OlapiTracer.enter("TypeMapHelper.setTypeMap");
      try
      {
        Map map = conn.getTypeMap();
        map.put (
          "SYS.GENWSTRINGSEQUENCE",
          Class.forName("oracle.express.idl.jpubgen.GenWstringSequence")
        );
        map.put (
          "SYS.GENRAWSEQUENCE",
          Class.forName("oracle.express.idl.jpubgen.GenRawSequence")
        );
        // Writes the map back, so the entries apply even if getTypeMap returned a copy.
        conn.setTypeMap(map);
      }
      catch (Exception e)
      {
        throw new OlapiException(e);
      }
      OlapiTracer.leave("TypeMapHelper.setTypeMap");
    }
  }
//end of file
