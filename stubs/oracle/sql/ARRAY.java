/*
 * Stand-in for Oracle's JDBC class oracle.sql.ARRAY (not available here): a SQL collection
 * value. Elements of RAW collections are held as byte[], of string collections as String.
 */
package oracle.sql;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Map;

public class ARRAY extends Datum implements java.sql.Array
{
    private final ArrayDescriptor m_descriptor;
    private final Object[] m_elements;

    /**
     * @param descriptor the collection type
     * @param elements byte[][] for RAW collections, String[] for string collections
     */
    public ARRAY(ArrayDescriptor descriptor, Object[] elements)
    {
        m_descriptor = descriptor;
        m_elements = elements;
    }

    /** @param elements an array of the collection's element values */
    public ARRAY(ArrayDescriptor descriptor, java.sql.Connection connection, Object elements)
    {
        this(descriptor, (Object[]) elements);
    }

    public ArrayDescriptor getDescriptor()
    {
        return m_descriptor;
    }

    public int length()
    {
        return m_elements.length;
    }

    public String getBaseTypeName()
    {
        return m_descriptor.getName();
    }

    public int getBaseType()
    {
        return m_descriptor.getBaseType();
    }

    public Object getArray()
    {
        return m_elements.clone();
    }

    public Object getArray(Map<String, Class<?>> map)
    {
        return getArray();
    }

    public Object getArray(long index, int count)
    {
        Object[] part = (Object[]) java.lang.reflect.Array.newInstance(
            m_elements.getClass().getComponentType(), count);
        System.arraycopy(m_elements, (int) index - 1, part, 0, count);
        return part;
    }

    public Object getArray(long index, int count, Map<String, Class<?>> map)
    {
        return getArray(index, count);
    }

    public ResultSet getResultSet() throws SQLException
    {
        // Every getResultSet form throws in this stub. Under JDBC, Oracle's ARRAY returns one row
        // per element, holding the index and then the value.
        throw new SQLFeatureNotSupportedException("ARRAY.getResultSet");
    }

    public ResultSet getResultSet(Map<String, Class<?>> map) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("ARRAY.getResultSet");
    }

    public ResultSet getResultSet(long index, int count) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("ARRAY.getResultSet");
    }

    public ResultSet getResultSet(long index, int count, Map<String, Class<?>> map) throws SQLException
    {
        throw new SQLFeatureNotSupportedException("ARRAY.getResultSet");
    }

    public void free()
    {
    }
}
