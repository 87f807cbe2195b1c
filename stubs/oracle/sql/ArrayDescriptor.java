/*
 * Stand-in for Oracle's JDBC class oracle.sql.ArrayDescriptor (not available here): names a SQL
 * collection type (e.g. SYS.GENRAWSEQUENCE) and the JDBC type code of its elements.
 */
package oracle.sql;

import java.sql.Connection;
import java.sql.Types;

public class ArrayDescriptor
{
    private final String m_sqlName;
    private final int m_baseType;

    public ArrayDescriptor(String sqlName, int baseType)
    {
        m_sqlName = sqlName;
        m_baseType = baseType;
    }

    /** The collection type of that name; the stand-in has no type dictionary to read its element type from. */
    public static ArrayDescriptor createDescriptor(String sqlName, Connection connection)
    {
        // The connection is ignored here. Oracle reads the element type from the database.
        return new ArrayDescriptor(sqlName, Types.OTHER);
    }

    public String getName()
    {
        return m_sqlName;
    }

    public int getBaseType()
    {
        return m_baseType;
    }
}
