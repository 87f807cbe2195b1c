/*
 * Converts a single DataBlock2Struct to and from an OlapiStreamable. It writes a presence byte,
 * then id as a short, then the values union through CursorValues2UnionHelper, then naMask through
 * LongSequenceHelper, then exteriorDependencyGroupIndex as a short. The stream holds no field
 * names, so the reader must take the fields in exactly this order.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.ExpressOlapiModule.LongSequenceHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * Helper class for marshall/unmarshall DataBlock2Struct type
 */
public class DataBlock2StructHelper
{
     /* not instantiable */
     private DataBlock2StructHelper()
     {
     }

     public static DataBlock2Struct SQL2Java(InterfaceStub stub, OlapiStreamable streamable)
     {
          OlapiTracer.enter("DataBlock2StructHelper.SQL2Java");
          boolean isNull;
          DataBlock2Struct value = null;

          try
          {
	       // A presence byte of 0 returns null without reading any fields, and any other byte
	       // reads all four fields in turn. Exceptions from the nested helpers are rethrown as
	       // OlapiException, and the leave trace is then skipped.
	       isNull = (0 == oracle.express.idl.util.ByteHelper.SQL2Java(stub, streamable));
	       if (!isNull)
               {
			value = new DataBlock2Struct();
			value.id = oracle.express.idl.util.ShortHelper.SQL2Java(stub, streamable);
			value.values = CursorValues2UnionHelper.SQL2Java(stub, streamable);
			value.naMask = LongSequenceHelper.SQL2Java(stub, streamable);
			value.exteriorDependencyGroupIndex = oracle.express.idl.util.ShortHelper.SQL2Java(stub, streamable);
               }
          }
          catch (Exception e)
          {
	       throw new OlapiException(e);
          }

          OlapiTracer.leave("DataBlock2StructHelper.SQL2Java");
          return value;
     }


     public static void Java2SQL(InterfaceStub stub,
                                 OlapiStreamable streamable,
                                 DataBlock2Struct value)
     {
          OlapiTracer.enter("DataBlock2StructHelper.Java2SQL");
	  boolean isNull = (null == value);

          oracle.express.idl.util.ByteHelper.Java2SQL(stub, streamable, (byte)(isNull ? 0 : 1));

          if (!isNull)
          {
               // The fields are written in the same sequence SQL2Java reads them. Swapping any two
               // of them, even the two shorts, would misalign every field after them.
               oracle.express.idl.util.ShortHelper.Java2SQL(stub, streamable, value.id);
               CursorValues2UnionHelper.Java2SQL(stub, streamable, value.values);
               LongSequenceHelper.Java2SQL(stub, streamable, value.naMask);
               oracle.express.idl.util.ShortHelper.Java2SQL(stub, streamable, value.exteriorDependencyGroupIndex);
          }

           OlapiTracer.leave("DataBlock2StructHelper.Java2SQL");
     }
}
