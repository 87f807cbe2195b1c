/*
 * Wraps a database collection named SYS.GENWSTRINGSEQUENCE as a sequence of Java Strings, held in
 * one MutableArray built either from a String[] or from a fetched ARRAY. The shared instance from
 * getORADataFactory converts fetched values through create, and toDatum turns the held strings
 * back into a Datum of the named type on a given connection. The accessors use the object-array
 * calls of MutableArray, so elements go in and come out as String rather than as Oracle datum
 * objects. create also tries to switch the array to national-character handling before returning
 * it.
 */
package oracle.express.idl.jpubgen;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jpub.runtime.MutableArray;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

public class GenWstringSequence implements ORAData, ORADataFactory
{
    public static final String _SQL_NAME = "SYS.GENWSTRINGSEQUENCE";
    public static final int _SQL_TYPECODE = 2003;

    MutableArray _array;

    private static final GenWstringSequence _GenWstringSequenceFactory = new GenWstringSequence();

    public static ORADataFactory getORADataFactory()
    {
        return _GenWstringSequenceFactory;
    }

    /* constructors */
    public GenWstringSequence()
    {
        this((String[])null);
    }

    public GenWstringSequence(String[] strings)
    {
        // Arrays built here do not receive the setNChar call that create makes.
        _array = new MutableArray(12, strings, null);
    }

    /* ORAData interface */
    public Datum toDatum(Connection connection) throws SQLException
    {
        return _array.toDatum(connection, _SQL_NAME);
    }

    /* ORADataFactory interface */
    public ORAData create(Datum datum, int sqlType) throws SQLException
    {
        // A null Datum maps to a Java null. sqlType is ignored, and a Datum that is not an ARRAY
        // fails the cast with ClassCastException.
        if (datum == null) return null;
        GenWstringSequence sequence = new GenWstringSequence();
        sequence._array = new MutableArray(12, (ARRAY) datum, null);
		try
		{
      	// setNChar is looked up by reflection, so this class still runs against a MutableArray
      	// that lacks the method. If the lookup or the call fails, the sequence is still returned,
      	// just without that setting.
      	Method m = MutableArray.class.getMethod("setNChar",new Class[0]);
      	m.invoke (sequence._array, new Object[0]);
		}
      catch (Exception _e)
      {
			// Every Exception lands here, including one thrown inside setNChar itself (wrapped as
			// InvocationTargetException), not only a missing method. The failure is only reported
			// on standard error.
			System.err.println("Oracle JDBC 11 is recommended to NCHAR properly");
		}        
        return sequence;
    }

    public int length() throws SQLException
    {
        return _array.length();
    }

    public int getBaseType() throws SQLException
    {
        return _array.getBaseType();
    }

    public String getBaseTypeName() throws SQLException
    {
        return _array.getBaseTypeName();
    }

    public ArrayDescriptor getDescriptor() throws SQLException
    {
        return _array.getDescriptor();
    }

    /* array accessor methods */
    public String[] getArray() throws SQLException
    {
        return (String[]) _array.getObjectArray();
    }

    public String[] getArray(long index, int count) throws SQLException
    {
        return (String[]) _array.getObjectArray(index, count);
    }

    public void setArray(String[] strings) throws SQLException
    {
        _array.setObjectArray(strings);
    }

    public void setArray(String[] strings, long index) throws SQLException
    {
        _array.setObjectArray(strings, index);
    }

    public String getElement(long index) throws SQLException
    {
        return (String) _array.getObjectElement(index);
    }

    public void setElement(String string, long index) throws SQLException
    {
        _array.setObjectElement(string, index);
    }
}
