/*
 * Moves a Data2SequenceUnion across an OlapiStreamable in a fixed order: a presence byte, then the
 * tag as an int, then the array handled by the sequence helper for that tag. SQL2Java and Java2SQL
 * mirror each other step for step. A change to the tag codes or the order in one therefore needs
 * the same change in the other and in Data2SequenceUnion. Both methods wrap their work in enter
 * and leave trace calls.
 */
package oracle.express.idl.ExpressOlapiModule;

import oracle.express.idl.ExpressModule.WstringSequenceHelper;
import oracle.express.idl.util.ByteHelper;
import oracle.express.idl.util.IntegerHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * Utility routines for Data2SequenceUnion values.
 */
public  class Data2SequenceUnionHelper
{
    private Data2SequenceUnionHelper()
    {
    } // Data2SequenceUnionHelper

    /**
     * Reads a Data2SequenceUnion from the connection.
     * 
     * @param conn the connection
     * @param is the OlapiStreamable to read data from
     * @return Data2SequenceUnion read from the server
     */
     public static Data2SequenceUnion SQL2Java(InterfaceStub conn, OlapiStreamable is)
     {
       OlapiTracer.enter("Data2SequenceUnionHelper.SQL2Java");
       // This stays null when the presence byte is 0, and in that case nothing more is read from
       // the stream.
       Data2SequenceUnion myVal = null;
       try 
       {
           if (0 != ByteHelper.SQL2Java(conn, is))
           {
               myVal = new Data2SequenceUnion();
               // The tag decides which sequence helper reads the payload. A tag outside 0 to 8
               // matches no case, reads nothing further and leaves the union with tag 0 and a null
               // array.
               switch (IntegerHelper.SQL2Java(conn, is))
               {
               case 0:
                   myVal.shortValues(ShortSequenceHelper.SQL2Java(conn, is));
                   break;
               case 1:
                   myVal.longValues(LongSequenceHelper.SQL2Java(conn, is));
                   break;
               case 2:
                   myVal.longlongValues(LongLongSequenceHelper.SQL2Java(conn, is));
                   break;
               case 3:
                   myVal.floatValues(FloatSequenceHelper.SQL2Java(conn, is));
                   break;
               case 4:
                   myVal.doubleValues(DoubleSequenceHelper.SQL2Java(conn, is));
                   break;
               case 5:
                   myVal.wstringValues(WstringSequenceHelper.SQL2Java(conn, is));
                   break;
               case 6:
                   myVal.booleanValues(BooleanSequenceHelper.SQL2Java(conn, is));
                   break;
               case 7:
                   myVal.dateValues(DateSequenceHelper.SQL2Java(conn, is));
                   break;
               case 8:
                   myVal.dataUnionValues(Data2UnionSequenceHelper.SQL2Java(conn, is));
                   break;
               } // switch
           } // if
       }
       catch (Exception ex)
       {
           // Any failure while reading leaves as an OlapiException wrapping the cause, and the
           // leave trace below is then not reached.
           throw new OlapiException(ex);
       } // catch
       OlapiTracer.leave("Data2SequenceUnionHelper.SQL2Java");
       return(myVal);
    } // SQL2Java


    /**
     * Writes a Data2SequenceUnion to the connection.
     * 
     * @param conn the connection
     * @param os the OlapiStreamable to write to 
     * @param dataSeq the Data2SequenceUnion to be written
     */
    public static void Java2SQL(InterfaceStub conn, OlapiStreamable os, 
                                Data2SequenceUnion dataSeq)
    {
        OlapiTracer.enter("Data2SequenceUnionHelper.Java2SQL");
        // A null union is sent as the single byte 0, which SQL2Java turns back into null.
        if (null == dataSeq)
            ByteHelper.Java2SQL(conn, os, (byte)0);
        else
        {
            ByteHelper.Java2SQL(conn, os, (byte)1);
            // The short tag widens to int here because SQL2Java reads it with IntegerHelper. A
            // union reset by _default sends -32768 and, since that matches no case below, no
            // payload.
            IntegerHelper.Java2SQL(conn, os, dataSeq.discriminator());
            switch (dataSeq.discriminator())
            {
            case 0:
                // Each getter re-checks the tag the switch just matched, so it does not throw
                // here; a null array inside the union is passed to the sequence helper as it is.
                ShortSequenceHelper.Java2SQL(conn, os, dataSeq.shortValues());
                break;
            case 1:
                LongSequenceHelper.Java2SQL(conn, os, dataSeq.longValues());
                break;
            case 2:
                LongLongSequenceHelper.Java2SQL(conn, os, dataSeq.longlongValues());
                break;
            case 3:
                FloatSequenceHelper.Java2SQL(conn, os, dataSeq.floatValues());
                break;
            case 4:
                DoubleSequenceHelper.Java2SQL(conn, os, dataSeq.doubleValues());
                break;
            case 5:
                WstringSequenceHelper.Java2SQL(conn, os, dataSeq.wstringValues());
                break;
            case 6:
                BooleanSequenceHelper.Java2SQL(conn, os, dataSeq.booleanValues());
                break;
            case 7:
                DateSequenceHelper.Java2SQL(conn, os, dataSeq.dateValues());
                break;
            case 8:
                Data2UnionSequenceHelper.Java2SQL(conn, os, dataSeq.dataUnionValues());
                break;
            } // switch
        } // else
        OlapiTracer.leave("Data2SequenceUnionHelper.Java2SQL");
    } // Java2SQL

} // Data2SequenceUnionHelper
