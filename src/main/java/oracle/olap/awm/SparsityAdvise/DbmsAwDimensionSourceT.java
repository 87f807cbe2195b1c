package oracle.olap.awm.SparsityAdvise;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Struct;
import java.util.Map;

import oracle.sql.CHAR;

/**
 * The SQL object type SYS.DBMS_AW$_DIMENSION_SOURCE_T of DBMS_AW's sparsity
 * advice: one dimension of a cube, the fact column of its members, how its
 * hierarchy is given (dimtype: none, a measure, parent-child or level columns),
 * the query that yields its members and their ancestors (sourcevalue, with the
 * columns hiercols), and whether the cube may be partitioned by it (partby).
 */
public class DbmsAwDimensionSourceT implements Struct
{
  public static final String SQL_NAME = "SYS.DBMS_AW$_DIMENSION_SOURCE_T";

  private CHAR m_dimname;
  private CHAR m_columnname;
  private CHAR m_sourcevalue;
  private BigDecimal m_dimtype;
  private DbmsAwColumnlistT m_hiercols;
  private BigDecimal m_partby;

  public DbmsAwDimensionSourceT()
  {
  }

  public CHAR getDimname()
  {
    return m_dimname;
  }

  public void setDimname(CHAR dimname)
  {
    m_dimname = dimname;
  }

  public CHAR getColumnname()
  {
    return m_columnname;
  }

  public void setColumnname(CHAR columnname)
  {
    m_columnname = columnname;
  }

  public CHAR getSourcevalue()
  {
    return m_sourcevalue;
  }

  public void setSourcevalue(CHAR sourcevalue)
  {
    m_sourcevalue = sourcevalue;
  }

  public void setDimtype(BigDecimal dimtype)
  {
    m_dimtype = dimtype;
  }

  public void setHiercols(DbmsAwColumnlistT hiercols)
  {
    m_hiercols = hiercols;
  }

  public void setPartby(BigDecimal partby)
  {
    m_partby = partby;
  }

  public String getSQLTypeName()
  {
    return SQL_NAME;
  }

  /**
   * The attributes in the type's order: DIMNAME, COLUMNNAME, SOURCEVALUE (text),
   * DIMTYPE (number), HIERCOLS (the column names), PARTBY (number).
   */
  public Object[] getAttributes()
    throws SQLException
  {
    return new Object[] { text(m_dimname), text(m_columnname), text(m_sourcevalue), m_dimtype,
                          (m_hiercols == null) ? null : m_hiercols.toDatum(null), m_partby };
  }

  public Object[] getAttributes(Map<String, Class<?>> map)
    throws SQLException
  {
    return getAttributes();
  }

  private static String text(CHAR value)
  {
    return (value == null) ? null : value.toString();
  }
}
