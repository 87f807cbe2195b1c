/*
 * Converts a single DataBlock3Struct to and from an OlapiStreamable. It writes a presence byte,
 * then id as a short, then the values union through CursorValues3UnionHelper, then naMask through
 * LongSequenceHelper, then exteriorDependencyGroupIndex as a short. Both methods keep this fixed
 * order, because nothing in the stream marks where each field begins.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.ExpressOlapiModule.LongSequenceHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * Helper class for marshall/unmarshall DataBlock3Struct type
 */
public class DataBlock3StructHelper
{
     /* not instantiable */
     private DataBlock3StructHelper()
     {
     }

     public static DataBlock3Struct SQL2Java(InterfaceStub stub, OlapiStreamable streamable)
     {
          OlapiTracer.enter("DataBlock3StructHelper.SQL2Java");
          boolean isNull;
          DataBlock3Struct value = null;

          try
          {
	       // A byte of 0 yields null and reads nothing further. Otherwise each field is filled in
	       // writing order, and any exception is rethrown as OlapiException, which skips the leave
	       // trace.
	       isNull = (0 == oracle.express.idl.util.ByteHelper.SQL2Java(stub, streamable));
	       if (!isNull)
               {
			value = new DataBlock3Struct();
			value.id = oracle.express.idl.util.ShortHelper.SQL2Java(stub, streamable);
			value.values = CursorValues3UnionHelper.SQL2Java(stub, streamable);
			value.naMask = LongSequenceHelper.SQL2Java(stub, streamable);
			value.exteriorDependencyGroupIndex = oracle.express.idl.util.ShortHelper.SQL2Java(stub, streamable);
               }
          }
          catch (Exception e)
          {
	       throw new OlapiException(e);
          }

          OlapiTracer.leave("DataBlock3StructHelper.SQL2Java");
          return value;
     }


     public static void Java2SQL(InterfaceStub stub,
                                 OlapiStreamable streamable,
                                 DataBlock3Struct value)
     {
          OlapiTracer.enter("DataBlock3StructHelper.Java2SQL");
	  boolean isNull = (null == value);

          oracle.express.idl.util.ByteHelper.Java2SQL(stub, streamable, (byte)(isNull ? 0 : 1));

          if (!isNull)
          {
               oracle.express.idl.util.ShortHelper.Java2SQL(stub, streamable, value.id);
               // A null values union is sent by CursorValues3UnionHelper as a single 0 byte and
               // read back as null. The fields that follow still line up.
               CursorValues3UnionHelper.Java2SQL(stub, streamable, value.values);
               LongSequenceHelper.Java2SQL(stub, streamable, value.naMask);
               oracle.express.idl.util.ShortHelper.Java2SQL(stub, streamable, value.exteriorDependencyGroupIndex);
          }

           OlapiTracer.leave("DataBlock3StructHelper.Java2SQL");
     }
}
