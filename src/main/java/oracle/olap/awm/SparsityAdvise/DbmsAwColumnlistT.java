package oracle.olap.awm.SparsityAdvise;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.CHAR;
import oracle.sql.Datum;
import oracle.sql.ORAData;

/**
 * The SQL collection type SYS.DBMS_AW$_COLUMNLIST_T of DBMS_AW's sparsity
 * advice: the column aliases of a dimension source query, one per hierarchy
 * level, top down.
 */
public class DbmsAwColumnlistT implements ORAData
{
  public static final String SQL_NAME = "SYS.DBMS_AW$_COLUMNLIST_T";

  private final CHAR[] m_columns;

  public DbmsAwColumnlistT(CHAR[] columns)
  {
    // The array is copied, so later changes to the caller's array do not reach this collection;
    // the CHAR elements themselves are shared.
    m_columns = columns.clone();
  }

  public CHAR[] getArray()
  {
    // The caller gets a copy and cannot change this collection through it.
    return m_columns.clone();
  }

  /** The column names as a string collection. */
  public Datum toDatum(Connection connection)
    throws SQLException
  {
    String[] names = new String[m_columns.length];
    for (int i = 0; i < names.length; i++)
      names[i] = (m_columns[i] == null) ? null : m_columns[i].toString();
    return new ARRAY(ArrayDescriptor.createDescriptor(SQL_NAME, connection), connection, names);
  }
}
