package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * Utility routines for Data2Union sequences.
 */
public  class Data2UnionSequenceHelper
{
    private Data2UnionSequenceHelper()
    {
    } // Data2UnionSequenceHelper

    /**
     * Reads a Data2Union sequence from the connection.
     * 
     * @param conn the connection
     * @param is the OlapiStreamable to read data from
     * @return Data2Union-sequence read from the server
     */
     public static Data2Union[] SQL2Java(InterfaceStub conn, OlapiStreamable is)
     {
       // Layout: presence byte, int count, then each element in Data2UnionHelper format, with its
       // own presence byte.
       OlapiTracer.enter("Data2UnionSequenceHelper.SQL2Java");
       Data2Union[] myVal = null;
       try 
       {
           if (0 != ByteHelper.SQL2Java(conn, is))
           {
               // A negative count raises NegativeArraySizeException, which the catch rethrows as
               // OlapiException.
               myVal = new Data2Union[IntegerHelper.SQL2Java(conn, is)];
               for (int i = 0; i < myVal.length; i++)
                   myVal[i] = Data2UnionHelper.SQL2Java(conn, is);
           } // if
       }
       catch (Exception ex)
       {
           throw new OlapiException(ex);
       } // catch
       OlapiTracer.leave("Data2UnionSequenceHelper.SQL2Java");
       return(myVal);
    } // SQL2Java


    /**
     * Writes a Data2Union sequence to the connection.
     * 
     * @param conn the connection
     * @param os the OlapiStreamable to write to 
     * @param dataSeq the Data2Union sequence to be written
     */
    public static void Java2SQL(InterfaceStub conn, OlapiStreamable os, 
                                Data2Union[] dataSeq)
    {
        OlapiTracer.enter("Data2UnionSequenceHelper.Java2SQL");
        // A null array sends one zero byte, while an empty array sends 1 and count 0. A null
        // element inside the array is sent as its own zero byte.
        if (null == dataSeq)
            ByteHelper.Java2SQL(conn, os, (byte)0);
        else
        {
            ByteHelper.Java2SQL(conn, os, (byte)1);
            IntegerHelper.Java2SQL(conn, os, dataSeq.length);
            for (int i = 0; i < dataSeq.length; i++)
                Data2UnionHelper.Java2SQL(conn, os, dataSeq[i]);
        } // else
        OlapiTracer.leave("Data2UnionSequenceHelper.Java2SQL");
    } // Java2SQL

} // Data2UnionSequenceHelper
