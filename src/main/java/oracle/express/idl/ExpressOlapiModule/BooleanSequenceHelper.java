package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.util.BooleanHelper;
import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * Utility routines for boolean sequences.
 */
public  class BooleanSequenceHelper
{
    private BooleanSequenceHelper()
    {
    } // BooleanSequenceHelper

    /**
     * Reads a boolean sequence from connection.
     * 
     * @param conn the connection
     * @param is the OlapiStreamable to read data from
     * @return the boolean sequence read from the server
     */
    public static boolean[] SQL2Java(InterfaceStub conn, OlapiStreamable is)
    {
        // Wire layout read here: a presence byte, then an int count, then one boolean per element.
        // Java2SQL below writes the same order.
        OlapiTracer.enter("BooleanSequenceHelper.SQL2Java");
        boolean[] myVal = null;
        try 
        {
            // Any nonzero byte means present. Zero returns null rather than an empty array, so
            // callers must check for null.
            if (0 != ByteHelper.SQL2Java(conn, is))
            {
                // A negative count raises NegativeArraySizeException, which the catch rethrows as
                // OlapiException.
                myVal = new boolean[IntegerHelper.SQL2Java(conn, is)];
                for (int i = 0; i < myVal.length; i++)
                    myVal[i] = BooleanHelper.SQL2Java(conn, is);
            } // if
        }
        catch (Exception ex)
        {
            throw new OlapiException(ex);
        } // catch
        OlapiTracer.leave("BooleanSequenceHelper.SQL2Java");
        return(myVal);
    } // SQL2Java


    /**
     * Writes a boolean sequence to the connection.
     * 
     * @param conn the connection
     * @param os the OlapiStreamable to write to 
     * @param dataSeq the boolean sequence to be written
     */
    public static void Java2SQL(InterfaceStub conn, OlapiStreamable os, 
                                boolean[] dataSeq)
    {
        OlapiTracer.enter("BooleanSequenceHelper.Java2SQL");
        // A null array is sent as a single zero byte. An empty array sends 1 and then count 0, so
        // the reader can tell the two apart.
        if (null == dataSeq)
            ByteHelper.Java2SQL(conn, os, (byte)0);
        else
        {
            ByteHelper.Java2SQL(conn, os, (byte)1);
            IntegerHelper.Java2SQL(conn, os, dataSeq.length);
            for (int i = 0; i < dataSeq.length; i++)
                BooleanHelper.Java2SQL(conn, os, dataSeq[i]);
        } // else
        OlapiTracer.leave("BooleanSequenceHelper.Java2SQL");
    } // Java2SQL

} // BooleanSequenceHelper
