/*
 * Reads and writes one ValueCursorBlockStruct: a presence byte, then indexBlock through
 * IndexBlockStructHelper, starts through LongSequenceHelper, and dependencyValueCursorBlockIndex
 * as a short. ValueCursorBlockSequenceHelper calls these methods once per array element. Reading
 * mirrors writing field by field, so adding or reordering a field means changing both methods
 * together.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.ExpressOlapiModule.LongSequenceHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;

public class ValueCursorBlockStructHelper
{

    private ValueCursorBlockStructHelper()
    {
    }

    public static ValueCursorBlockStruct SQL2Java(InterfaceStub stub, OlapiStreamable stream)
    {
        oracle.express.idl.util.OlapiTracer.enter("ValueCursorBlockStructHelper.SQL2Java");
        ValueCursorBlockStruct tempValue = null;
        try
        {
            // Zero means a null struct was written, so none of the three fields are read.
            if(0 != oracle.express.idl.util.ByteHelper.SQL2Java(stub, stream))
            {
                tempValue = new ValueCursorBlockStruct();
                tempValue.indexBlock = IndexBlockStructHelper.SQL2Java(stub, stream);
                // The value returned by LongSequenceHelper is assigned straight to the int[]
                // field.
                tempValue.starts = LongSequenceHelper.SQL2Java(stub, stream);
                // The short comes last because Java2SQL writes it after starts.
                tempValue.dependencyValueCursorBlockIndex = oracle.express.idl.util.ShortHelper.SQL2Java(stub, stream);
            }
        }
        catch(Exception e)
        {
            throw new OlapiException(e);
        }
        oracle.express.idl.util.OlapiTracer.leave("ValueCursorBlockStructHelper.SQL2Java");
        return tempValue;
    }

    public static void Java2SQL(InterfaceStub stub, OlapiStreamable stream, ValueCursorBlockStruct value)
    {
        oracle.express.idl.util.OlapiTracer.enter("ValueCursorBlockStructHelper.Java2SQL");
        if(null == value)
        {
            oracle.express.idl.util.ByteHelper.Java2SQL(stub, stream, (byte)0);
        } else
        {
            oracle.express.idl.util.ByteHelper.Java2SQL(stub, stream, (byte)1);
            // The flag here covers only the whole struct; null nested values are handed to their
            // helpers unchanged.
            IndexBlockStructHelper.Java2SQL(stub, stream, value.indexBlock);
            LongSequenceHelper.Java2SQL(stub, stream, value.starts);
            oracle.express.idl.util.ShortHelper.Java2SQL(stub, stream, value.dependencyValueCursorBlockIndex);
        }
        oracle.express.idl.util.OlapiTracer.leave("ValueCursorBlockStructHelper.Java2SQL");
    }
}
