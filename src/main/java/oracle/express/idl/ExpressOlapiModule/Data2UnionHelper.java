/*
 * Encodes and decodes a Data2Union on an OlapiStreamable as a presence byte, then the tag as an
 * int, then one scalar handled by the helper for that tag. The read order in SQL2Java must match
 * the write order in Java2SQL exactly, since neither side writes anything else between these
 * values. The tag-to-helper table is the same in both methods and mirrors Data2Union's codes.
 * Data2UnionSequenceHelper calls these methods once per array element.
 */
package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.util.BooleanHelper;
import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.DateHelper;
import oracle.express.idl.util.DoubleHelper;
import oracle.express.idl.util.FloatHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.LongHelper;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;
import oracle.express.idl.util.ShortHelper;
import oracle.express.idl.util.WstringHelper;

/**
 * Utility routines for Data2Union values.
 */
public  class Data2UnionHelper
{
    private Data2UnionHelper()
    {
    } // Data2UnionHelper

    /**
     * Reads a Data2Union from the connection.
     * 
     * @param conn the connection
     * @param is the OlapiStreamable to read data from
     * @return Data2Union read from the server
     */
     public static Data2Union SQL2Java(InterfaceStub conn, OlapiStreamable is)
     {
       OlapiTracer.enter("Data2UnionHelper.SQL2Java");
       // Returned as null when the presence byte is 0.
       Data2Union myVal = null;
       try 
       {
           if (0 != ByteHelper.SQL2Java(conn, is))
           {
               myVal = new Data2Union();
               // Tag 1 is read with IntegerHelper, the same helper that reads the tag itself, and
               // tag 2 with LongHelper. A tag outside 0 to 7 consumes nothing more and returns a
               // union with tag 0 and no value, whose shortValue() then throws.
               switch (IntegerHelper.SQL2Java(conn, is))
               {
               case 0:
                   myVal.shortValue(ShortHelper.SQL2Java(conn, is));
                   break;
               case 1:
                   myVal.longValue(IntegerHelper.SQL2Java(conn, is));
                   break;
               case 2:
                   myVal.longlongValue(LongHelper.SQL2Java(conn, is));
                   break;
               case 3:
                   myVal.floatValue(FloatHelper.SQL2Java(conn, is));
                   break;
               case 4:
                   myVal.doubleValue(DoubleHelper.SQL2Java(conn, is));
                   break;
               case 5:
                   myVal.wstringValue(WstringHelper.SQL2Java(conn, is));
                   break;
               case 6:
                   myVal.booleanValue(BooleanHelper.SQL2Java(conn, is));
                   break;
               case 7:
                   myVal.dateValue(DateHelper.SQL2Java(conn, is));
                   break;
               } // switch
           } // if
       }
       catch (Exception ex)
       {
           // Wraps any failure, such as a stream that ends early, in OlapiException; the leave
           // trace is skipped on this path.
           throw new OlapiException(ex);
       } // catch
       OlapiTracer.leave("Data2UnionHelper.SQL2Java");
       return(myVal);
    } // SQL2Java


    /**
     * Writes a Data2Union to the connection.
     * 
     * @param conn the connection
     * @param os the OlapiStreamable to write to 
     * @param dataSeq the Data2Union to be written
     */
    public static void Java2SQL(InterfaceStub conn, OlapiStreamable os, 
                                Data2Union dataSeq)
    {
        OlapiTracer.enter("Data2UnionHelper.Java2SQL");
        if (null == dataSeq)
            ByteHelper.Java2SQL(conn, os, (byte)0);
        else
        {
            ByteHelper.Java2SQL(conn, os, (byte)1);
            // The tag is widened to int to match the IntegerHelper read in SQL2Java. For a union
            // reset by _default this sends -32768 and no value.
            IntegerHelper.Java2SQL(conn, os, dataSeq.discriminator());
            switch (dataSeq.discriminator())
            {
            case 0:
                // The getter re-checks the tag that was just switched on, so it succeeds here
                // unless a fresh union never had a value set, in which case unboxing throws.
                ShortHelper.Java2SQL(conn, os, dataSeq.shortValue());
                break;
            case 1:
                IntegerHelper.Java2SQL(conn, os, dataSeq.longValue());
                break;
            case 2:
                LongHelper.Java2SQL(conn, os, dataSeq.longlongValue());
                break;
            case 3:
                FloatHelper.Java2SQL(conn, os, dataSeq.floatValue());
                break;
            case 4:
                DoubleHelper.Java2SQL(conn, os, dataSeq.doubleValue());
                break;
            case 5:
                WstringHelper.Java2SQL(conn, os, dataSeq.wstringValue());
                break;
            case 6:
                BooleanHelper.Java2SQL(conn, os, dataSeq.booleanValue());
                break;
            case 7:
                DateHelper.Java2SQL(conn, os, dataSeq.dateValue());
                break;
            } // switch
        } // else
        OlapiTracer.leave("Data2UnionHelper.Java2SQL");
    } // Java2SQL

} // Data2UnionHelper
