package oracle.olap.awm.util.jdbc.plsql;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Calls a PL/SQL procedure or function.
 */
public class PLSQLWrapper {
  private PLSQLWrapper() {
  }

  /**
   * Calls the procedure with the given IN arguments.
   * @param conn the connection
   * @param returnType the java.sql.Types code of a function's result, or null for a procedure
   * @param name the procedure's name, e.g. "dbms_output.disable"
   * @param args the IN arguments, or null for none
   * @return the function's result, or null for a procedure
   */
  public static Object execute(final Connection conn, final Integer returnType, final String name, final Object[] args)
    throws SQLException {
    final int argCount = (args == null) ? 0 : args.length;
    final StringBuffer call = new StringBuffer("{ ");
    if (returnType != null)
      call.append("? = ");
    call.append("call ").append(name);
    if (argCount > 0) {
      call.append('(');
      for (int i = 0; i < argCount; i++)
        call.append((i == 0) ? "?" : ", ?");
      call.append(')');
    }
    call.append(" }");

    final CallableStatement stmt = conn.prepareCall(call.toString());
    try {
      int index = 1;
      if (returnType != null)
        stmt.registerOutParameter(index++, returnType.intValue());
      for (int i = 0; i < argCount; i++)
        stmt.setObject(index++, args[i]);
      stmt.execute();
      return (returnType != null) ? stmt.getObject(1) : null;
    }
    finally {
      stmt.close();
    }
  }
}
