package oracle.olap.awm.util;

/**
 * An Oracle SQL data type as text, e.g. NUMBER(10,2) or VARCHAR2(30): the
 * type's name, its size (precision or length) and its scale, the last two
 * empty when not given.
 */
public class OracleSQLDataType {
  private String m_dataType = "";
  private String m_size = "";
  private String m_scale = "";

  public OracleSQLDataType(final String sqlText) {
    final String text = (sqlText == null) ? "" : sqlText.trim();
    final int open = text.indexOf('(');
    if (open < 0) {
      m_dataType = text.toUpperCase();
      return;
    }
    m_dataType = text.substring(0, open).trim().toUpperCase();
    final int close = text.indexOf(')', open);
    final String args = text.substring(open + 1, (close < 0) ? text.length() : close);
    final int comma = args.indexOf(',');
    if (comma >= 0) {
      m_size = args.substring(0, comma).trim();
      m_scale = args.substring(comma + 1).trim();
    }
    else {
      m_size = args.trim();
    }
  }

  public String getDataType() {
    return m_dataType;
  }

  public void setDataType(final String dataType) {
    m_dataType = (dataType == null) ? "" : dataType.toUpperCase();
  }

  public String getDataTypeSize() {
    return m_size;
  }

  public void setDataTypeSize(final String size) {
    m_size = (size == null) ? "" : size.trim();
  }

  public String getDataTypeScale() {
    return m_scale;
  }

  public void setDataTypeScale(final String scale) {
    m_scale = (scale == null) ? "" : scale.trim();
  }

  /**
   * @return the SQL text: the name, then (size) or (size,scale) when a size is set
   */
  public String toString() {
    if (m_size.length() == 0)
      return m_dataType;
    if (m_scale.length() == 0)
      return m_dataType + "(" + m_size + ")";
    return m_dataType + "(" + m_size + "," + m_scale + ")";
  }
}
