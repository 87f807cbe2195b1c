/*
 * Converts DataBlock2Struct arrays to and from an OlapiStreamable. Each array goes out as a
 * presence byte, then the element count as an integer, then each element through
 * DataBlock2StructHelper. A null array and an empty array stay distinct: null writes only byte 0,
 * while an empty array writes byte 1 and then a count of 0.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * Helper class for marshall/unmarshall DataBlock2Sequence type
 */
public class DataBlock2SequenceHelper
{
     /** Not instantiable. */
     private DataBlock2SequenceHelper()
     {
     }

     public static DataBlock2Struct[] SQL2Java(InterfaceStub stub, OlapiStreamable streamable)
     {
          OlapiTracer.enter("DataBlock2SequenceHelper.SQL2Java");
          boolean isNull;
          DataBlock2Struct[] value = null;
          int length;

          try
          {
               isNull = (0 == oracle.express.idl.util.ByteHelper.SQL2Java(stub, streamable));
               if (!isNull)
               {
                    // The count comes straight from the stream. A negative count makes the array
                    // allocation fail, and that failure is rethrown as OlapiException.
                    length = oracle.express.idl.util.IntegerHelper.SQL2Java(stub, streamable);
                    value = new DataBlock2Struct[length];
                    for (int i = 0; i < length; i++)
                    {
                         // The loop reads exactly as many elements as the count says, matching the
                         // count that Java2SQL writes ahead of its elements.
                         value[i] = DataBlock2StructHelper.SQL2Java(stub, streamable);
                    }
               }
          }
          catch (Exception e)
          {
               throw new OlapiException(e);
          }

          OlapiTracer.leave("DataBlock2SequenceHelper.SQL2Java");
          return value;
     }


     public static void Java2SQL(InterfaceStub stub,
                                 OlapiStreamable streamable,
                                 DataBlock2Struct[] value)
     {
          OlapiTracer.enter("DataBlock2SequenceHelper.Java2SQL");
          boolean isNull = (null == value);

          oracle.express.idl.util.ByteHelper.Java2SQL(stub, streamable, (byte)(isNull ? 0 : 1));

          if (!isNull)
          {
               oracle.express.idl.util.IntegerHelper.Java2SQL(stub, streamable, value.length);
               for (int i = 0; i < value.length; i++)
               {
                    // DataBlock2StructHelper writes its own presence byte for each element, so
                    // null entries are carried and read back as null.
                    DataBlock2StructHelper.Java2SQL(stub, streamable, value[i]);
               }
          }

          OlapiTracer.leave("DataBlock2SequenceHelper.Java2SQL");
     }
}
