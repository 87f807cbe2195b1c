package oracle.olap.awm.SparsityAdvise;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;

/**
 * The SQL collection type SYS.DBMS_AW$_DIMENSION_SOURCES_T: the dimension
 * sources of a cube that DBMS_AW.ADVISE_SPARSITY and
 * ADVISE_PARTITIONING_LEVEL take.
 */
public class DimSources implements ORAData
{
  public static final String SQL_NAME = "SYS.DBMS_AW$_DIMENSION_SOURCES_T";

  private final DbmsAwDimensionSourceT[] m_sources;

  public DimSources(DbmsAwDimensionSourceT[] sources)
  {
    // The array is copied, so the caller cannot later change the collection; the source objects
    // themselves are shared.
    m_sources = sources.clone();
  }

  public DbmsAwDimensionSourceT[] getArray()
  {
    return m_sources.clone();
  }

  /** The sources as a collection of SQL objects (java.sql.Struct). */
  public Datum toDatum(Connection connection)
    throws SQLException
  {
    // getArray returns a copy, so the ARRAY is built from an array of its own.
    return new ARRAY(ArrayDescriptor.createDescriptor(SQL_NAME, connection),
                     connection, getArray());
  }
}
