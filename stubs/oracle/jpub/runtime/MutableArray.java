/*
 * Stand-in for Oracle's JPublisher runtime class oracle.jpub.runtime.MutableArray (not
 * available here): the element store behind the generated collection classes
 * (GenRawSequence, GenWstringSequence). Indices are 1-based as in SQL collections.
 */
package oracle.jpub.runtime;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORADataFactory;
import oracle.sql.RAW;

public class MutableArray
{
    private final int m_sqlType;
    private Object[] m_elements;
    private ArrayDescriptor m_descriptor;

    /**
     * @param sqlType the JDBC type code of the elements (-2 RAW, 12 string)
     * @param elements the elements (RAW[] or String[]), or null
     */
    public MutableArray(int sqlType, Object[] elements, ORADataFactory factory)
    {
        m_sqlType = sqlType;
        m_elements = (null == elements) ? null : elements.clone();
    }

    public MutableArray(int sqlType, ARRAY array, ORADataFactory factory)
    {
        m_sqlType = sqlType;
        m_descriptor = array.getDescriptor();
        Object[] values = (Object[]) array.getArray();
        if (isRaw())
        {
            RAW[] raws = new RAW[values.length];
            for (int i = 0; i < values.length; i++)
            {
                raws[i] = (null == values[i]) ? null : new RAW((byte[]) values[i]);
            }
            m_elements = raws;
        }
        else
        {
            m_elements = values;
        }
    }

    private boolean isRaw()
    {
        return java.sql.Types.BINARY == m_sqlType || java.sql.Types.VARBINARY == m_sqlType;
    }

    private Object[] elements()
    {
        if (null == m_elements)
        {
            m_elements = isRaw() ? new RAW[0] : (Object[]) new String[0];
        }
        return m_elements;
    }

    /** Element strings are national character data; the stand-in keeps them as Java strings. */
    public void setNChar()
    {
    }

    public int length()
    {
        return elements().length;
    }

    public int getBaseType()
    {
        return m_sqlType;
    }

    public String getBaseTypeName()
    {
        return isRaw() ? "RAW" : "NVARCHAR2";
    }

    public ArrayDescriptor getDescriptor()
    {
        return m_descriptor;
    }

    /**
     * The connection is not used in this stub. The descriptor is built from the name and element
     * type alone, while the JPublisher runtime looks the collection type up in the database
     * through the connection.
     */
    public Datum toDatum(Connection connection, String sqlName) throws SQLException
    {
        m_descriptor = new ArrayDescriptor(sqlName, m_sqlType);
        Object[] values = elements();
        if (isRaw())
        {
            byte[][] bytes = new byte[values.length][];
            for (int i = 0; i < values.length; i++)
            {
                bytes[i] = (null == values[i]) ? null : ((RAW) values[i]).getBytes();
            }
            return new ARRAY(m_descriptor, bytes);
        }
        String[] strings = new String[values.length];
        System.arraycopy(values, 0, strings, 0, values.length);
        return new ARRAY(m_descriptor, strings);
    }

    public Object getOracleArray()
    {
        return elements().clone();
    }

    public Object getOracleArray(long index, int count)
    {
        return part(index, count);
    }

    public Object getObjectArray()
    {
        return elements().clone();
    }

    public Object getObjectArray(long index, int count)
    {
        return part(index, count);
    }

    private Object[] part(long index, int count)
    {
        Object[] all = elements();
        Object[] part = (Object[]) java.lang.reflect.Array.newInstance(all.getClass().getComponentType(), count);
        System.arraycopy(all, (int) index - 1, part, 0, count);
        return part;
    }

    public void setOracleArray(Object[] values)
    {
        m_elements = values.clone();
    }

    public void setOracleArray(Object[] values, long index)
    {
        put(values, index);
    }

    public void setObjectArray(Object[] values)
    {
        m_elements = values.clone();
    }

    public void setObjectArray(Object[] values, long index)
    {
        put(values, index);
    }

    private void put(Object[] values, long index)
    {
        int start = (int) index - 1;
        Object[] all = elements();
        if (all.length < start + values.length)
        {
            Object[] grown = (Object[]) java.lang.reflect.Array.newInstance(
                all.getClass().getComponentType(), start + values.length);
            System.arraycopy(all, 0, grown, 0, all.length);
            all = grown;
        }
        System.arraycopy(values, 0, all, start, values.length);
        m_elements = all;
    }

    public Object getOracleElement(long index)
    {
        return elements()[(int) index - 1];
    }

    public Object getObjectElement(long index)
    {
        return elements()[(int) index - 1];
    }

    public void setOracleElement(Object value, long index)
    {
        put(new Object[] { value }, index);
    }

    public void setObjectElement(Object value, long index)
    {
        put(new Object[] { value }, index);
    }
}
