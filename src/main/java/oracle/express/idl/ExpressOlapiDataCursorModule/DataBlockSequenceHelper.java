/*
 * Converts DataBlockStruct arrays to and from an OlapiStreamable. Each array goes out as a
 * presence byte, then the element count as an integer, then each element through
 * DataBlockStructHelper. The null and empty cases differ on the stream: null writes only byte 0,
 * while an empty array writes byte 1 and then a count of 0.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * Helper class for marshall/unmarshall DataBlockSequence type
 */
public class DataBlockSequenceHelper
{
     /** Not instantiable. */
     private DataBlockSequenceHelper()
     {
     }

     public static DataBlockStruct[] SQL2Java(InterfaceStub stub, OlapiStreamable streamable)
     {
          OlapiTracer.enter("DataBlockSequenceHelper.SQL2Java");
          boolean isNull;
          DataBlockStruct[] value = null;
          int length;

          try
          {
               isNull = (0 == oracle.express.idl.util.ByteHelper.SQL2Java(stub, streamable));
               if (!isNull)
               {
                    // The count is used unchecked to size the array. A negative count fails the
                    // allocation, and that failure is rethrown as OlapiException.
                    length = oracle.express.idl.util.IntegerHelper.SQL2Java(stub, streamable);
                    value = new DataBlockStruct[length];
                    for (int i = 0; i < length; i++)
                    {
                         // The loop runs once per counted element and leaves nothing unread before
                         // returning, so a later read on the same stream starts in the right
                         // place.
                         value[i] = DataBlockStructHelper.SQL2Java(stub, streamable);
                    }
               }
          }
          catch (Exception e)
          {
               throw new OlapiException(e);
          }

          OlapiTracer.leave("DataBlockSequenceHelper.SQL2Java");
          return value;
     }


     public static void Java2SQL(InterfaceStub stub,
                                 OlapiStreamable streamable,
                                 DataBlockStruct[] value)
     {
          OlapiTracer.enter("DataBlockSequenceHelper.Java2SQL");
          boolean isNull = (null == value);

          oracle.express.idl.util.ByteHelper.Java2SQL(stub, streamable, (byte)(isNull ? 0 : 1));

          if (!isNull)
          {
               // The reader relies on this count to know where the sequence ends, so exactly
               // value.length elements must follow it.
               oracle.express.idl.util.IntegerHelper.Java2SQL(stub, streamable, value.length);
               for (int i = 0; i < value.length; i++)
               {
                    DataBlockStructHelper.Java2SQL(stub, streamable, value[i]);
               }
          }

          OlapiTracer.leave("DataBlockSequenceHelper.Java2SQL");
     }
}
