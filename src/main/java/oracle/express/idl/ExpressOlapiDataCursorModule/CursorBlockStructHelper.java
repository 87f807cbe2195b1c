/*
 * Reads and writes a CursorBlockStruct as a marker byte followed by its six array fields, with
 * each field delegated to that field's sequence helper. The stream carries no field names, so
 * SQL2Java and Java2SQL must visit the fields in the same order. Swapping two fields on one side
 * only would load data into the wrong field or misread every later byte. Any exception raised
 * while reading is rethrown wrapped in OlapiException.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiTracer;

/**
 * This is a helper class that implements the SQL2Java and Java2SQL static methods for
 * the module member struct with the identifier CursorBlockStruct.
 */
public class CursorBlockStructHelper {
    private CursorBlockStructHelper () {
    }

    public static CursorBlockStruct SQL2Java(oracle.express.idl.util.InterfaceStub stub, oracle.express.idl.util.OlapiStreamable streamIn) {
        OlapiTracer.enter("CursorBlockStructHelper.SQL2Java");
        CursorBlockStruct retval = null;
        try {
            // A zero marker means a null struct, and nothing further is consumed for it.
            if (0 != oracle.express.idl.util.ByteHelper.SQL2Java(stub, streamIn)) {
                retval = new CursorBlockStruct();
                retval.valueCursorBlocks = ValueCursorBlockSequenceHelper.SQL2Java(stub, streamIn);
                retval.compoundCursorBlocks = CompoundCursorBlockSequenceHelper.SQL2Java(stub, streamIn);
                retval.dataBlocks = DataBlockSequenceHelper.SQL2Java(stub, streamIn);
                // One helper reads both parent arrays, so order alone puts the first into
                // parentStartBlocks and the second into parentEndBlocks, matching Java2SQL.
                retval.parentStartBlocks = ParentStartEndBlockSequenceHelper.SQL2Java(stub, streamIn);
                retval.parentEndBlocks = ParentStartEndBlockSequenceHelper.SQL2Java(stub, streamIn);
                // The nested sequence reads an outer count, then one dependency block sequence for
                // each group.
                retval.dependencyGroups = DependencyBlockSequenceSequenceHelper.SQL2Java(stub, streamIn);
            }
        } catch (Exception ex) {
            throw new OlapiException(ex);
        }
        OlapiTracer.leave("CursorBlockStructHelper.SQL2Java");
        return retval;
    }

    public static void Java2SQL(oracle.express.idl.util.InterfaceStub stub, oracle.express.idl.util.OlapiStreamable streamOut, CursorBlockStruct arg) {
        OlapiTracer.enter("CursorBlockStructHelper.Java2SQL");
        // A null struct is written as a single 0 byte. A non-null struct whose fields are null
        // gets a 0 byte for each null field from that field's sequence helper.
        if (null == arg) {
            oracle.express.idl.util.ByteHelper.Java2SQL(stub, streamOut, (byte) 0);
        } else {
            oracle.express.idl.util.ByteHelper.Java2SQL(stub, streamOut, (byte) 1);
            ValueCursorBlockSequenceHelper.Java2SQL(stub, streamOut, arg.valueCursorBlocks);
            CompoundCursorBlockSequenceHelper.Java2SQL(stub, streamOut, arg.compoundCursorBlocks);
            DataBlockSequenceHelper.Java2SQL(stub, streamOut, arg.dataBlocks);
            // Start blocks must be written before end blocks because SQL2Java assigns them by
            // position.
            ParentStartEndBlockSequenceHelper.Java2SQL(stub, streamOut, arg.parentStartBlocks);
            ParentStartEndBlockSequenceHelper.Java2SQL(stub, streamOut, arg.parentEndBlocks);
            DependencyBlockSequenceSequenceHelper.Java2SQL(stub, streamOut, arg.dependencyGroups);
        }
        OlapiTracer.leave("CursorBlockStructHelper.Java2SQL");
    }


}
