/*
 * Wraps a database collection named SYS.GENRAWSEQUENCE as a sequence of RAW elements, all held in
 * one MutableArray built either from a Java RAW[] or from a fetched ARRAY. A JDBC caller reading
 * such a value passes the shared instance from getORADataFactory, and its create method builds a
 * fresh wrapper around the returned ARRAY. In the other direction, toDatum turns the held elements
 * into a Datum of the named collection type on the given connection. The other methods forward
 * straight to the MutableArray, so element counts, index ranges and errors follow that class.
 */
package oracle.express.idl.jpubgen;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jpub.runtime.MutableArray;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.RAW;

public class GenRawSequence implements ORAData, ORADataFactory
{
    public static final String _SQL_NAME = "SYS.GENRAWSEQUENCE";
    public static final int _SQL_TYPECODE = 2003;

    MutableArray _array;

    /**
     * Used only as a factory. create never reads this object's own array, so one instance can be
     * shared across callers without any per-call state.
     */
    private static final GenRawSequence _GenRawSequenceFactory = new GenRawSequence();

    public static ORADataFactory getORADataFactory()
    {
        return _GenRawSequenceFactory;
    }

    /* constructors */
    public GenRawSequence()
    {
        this((RAW[])null);
    }

    public GenRawSequence(RAW[] raws)
    {
        _array = new MutableArray(-2, raws, null);
    }

    /* ORAData interface */
    public Datum toDatum(Connection connection) throws SQLException
    {
        return _array.toDatum(connection, _SQL_NAME);
    }

    /* ORADataFactory interface */
    public ORAData create(Datum datum, int sqlType) throws SQLException
    {
        // A null Datum becomes a Java null rather than an empty wrapper. The sqlType argument is
        // not consulted.
        if (datum == null) return null;
        GenRawSequence sequence = new GenRawSequence();
        // Replaces the empty array that the no-arg constructor made, using the same element type
        // code as the RAW[] constructor. A Datum that is not an ARRAY fails here with
        // ClassCastException.
        sequence._array = new MutableArray(-2, (ARRAY) datum, null);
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
    public RAW[] getArray() throws SQLException
    {
        // The cast relies on the MutableArray having been set up for RAW elements, which both
        // constructors and create do.
        return (RAW[]) _array.getOracleArray();
    }

    public RAW[] getArray(long index, int count) throws SQLException
    {
        return (RAW[]) _array.getOracleArray(index, count);
    }

    public void setArray(RAW[] raws) throws SQLException
    {
        _array.setOracleArray(raws);
    }

    public void setArray(RAW[] raws, long index) throws SQLException
    {
        _array.setOracleArray(raws, index);
    }

    public RAW getElement(long index) throws SQLException
    {
        return (RAW) _array.getOracleElement(index);
    }

    public void setElement(RAW raw, long index) throws SQLException
    {
        _array.setOracleElement(raw, index);
    }
}
