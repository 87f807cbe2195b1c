package oracle.olapi.syntax;

import java.util.HashMap;
import java.util.Map;

/**
 * The data type of an expression's values.  Each type belongs to a category
 * (character, large object, numeric, date-time) that function argument
 * descriptors match against.
 */
public final class DataType
{
  /** Category bit of the character types. */
  public static final int CHARACTER_CATEGORY = 1;
  /** Category bit of the large object types. */
  public static final int LOB_CATEGORY = 2;
  /** Category bit of the numeric types. */
  public static final int NUMERIC_CATEGORY = 4;
  /** Category bit of the date-time types. */
  public static final int DATETIME_CATEGORY = 8;
  /** All categories. */
  public static final int ANY_CATEGORY = 15;

  private static final Map<String, DataType> TYPES = new HashMap<String, DataType>();

  public static final DataType NUMBER = new DataType("NUMBER", NUMERIC_CATEGORY);
  public static final DataType INTEGER = new DataType("INTEGER", NUMERIC_CATEGORY);
  public static final DataType DECIMAL = new DataType("DECIMAL", NUMERIC_CATEGORY);
  public static final DataType FLOAT = new DataType("FLOAT", NUMERIC_CATEGORY);
  public static final DataType BINARY_FLOAT = new DataType("BINARY_FLOAT", NUMERIC_CATEGORY);
  public static final DataType BINARY_DOUBLE = new DataType("BINARY_DOUBLE", NUMERIC_CATEGORY);
  public static final DataType VARCHAR2 = new DataType("VARCHAR2", CHARACTER_CATEGORY);
  public static final DataType NVARCHAR2 = new DataType("NVARCHAR2", CHARACTER_CATEGORY);
  public static final DataType CHAR = new DataType("CHAR", CHARACTER_CATEGORY);
  public static final DataType CLOB = new DataType("CLOB", LOB_CATEGORY);
  public static final DataType DATE = new DataType("DATE", DATETIME_CATEGORY);
  public static final DataType TIMESTAMP = new DataType("TIMESTAMP", DATETIME_CATEGORY);
  /** The type of <code>NULL</code>: it fits every category. */
  public static final DataType NULL_TYPE = new DataType("NULL", ANY_CATEGORY);
  /** The type of a name not resolved yet: it fits no category. */
  static final DataType UNRESOLVED = new DataType("UNRESOLVED", 0);

  private final String m_Name;
  private final int m_Category;

  private DataType(String name, int category)
  {
    m_Name = name;
    m_Category = category;
    if (0 != category)
      TYPES.put(name, this);
  }

  /**
   * Returns the type of the given name (case ignored), or null.
   */
  public static DataType getDataType(String name)
  {
    if (null == name)
      return null;
    return TYPES.get(name.trim().toUpperCase());
  }

  public String getName()
  {
    return m_Name;
  }

  /**
   * Whether this type belongs to one of the categories in the mask.
   */
  public boolean matchesCategory(int categoryMask)
  {
    return (m_Category & categoryMask) != 0;
  }

  /**
   * Returns the type that holds the values of both this type and the other
   * without loss.
   */
  public DataType getLosslessType(DataType other)
  {
    if (null == other || this == other || other == NULL_TYPE)
      return this;
    if (this == NULL_TYPE)
      return other;
    if (m_Category == NUMERIC_CATEGORY && other.m_Category == NUMERIC_CATEGORY)
      return NUMBER;
    if (this == CLOB || other == CLOB)
      return CLOB;
    if (m_Category == DATETIME_CATEGORY && other.m_Category == DATETIME_CATEGORY)
      return TIMESTAMP;
    return VARCHAR2;
  }

  public String toString()
  {
    return m_Name;
  }
}
