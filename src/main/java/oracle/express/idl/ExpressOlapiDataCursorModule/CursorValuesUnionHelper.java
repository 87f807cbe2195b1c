/*
 * Converts CursorValuesUnion values to and from an OlapiStreamable through an InterfaceStub. Each
 * value goes out as a presence byte, then the discriminator as an integer, then the selected
 * member, with literals handled by DataSequenceUnionHelper. The read and write orders must stay
 * identical, because the stream carries no tags beyond these bytes.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.ExpressModule.WstringSequenceHelper;
import oracle.express.idl.ExpressOlapiModule.DataSequenceUnionHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * Helper class for marshall/unmarshall CursorValuesUnion type
 */
public class CursorValuesUnionHelper
{
     /* not instantiable */
     private CursorValuesUnionHelper()
     {
     }

     /**
      * A presence byte of 0 returns null, and any other byte builds a new union. Failures anywhere
      * in the read, including the nested helpers, are rethrown as OlapiException, and the leave
      * trace is then skipped.
      */
     public static CursorValuesUnion SQL2Java(InterfaceStub stub, OlapiStreamable streamable)
     {
          OlapiTracer.enter("CursorValuesUnionHelper.SQL2Java");
	  boolean isNull;
	  CursorValuesUnion value = null;
	  int discriminator;

	  try
	  {
               isNull = (0 == oracle.express.idl.util.ByteHelper.SQL2Java(stub, streamable));
               if (!isNull)
               {
		        value = new CursorValuesUnion();
		        discriminator = oracle.express.idl.util.IntegerHelper.SQL2Java(stub, streamable);
		        // An unlisted discriminator, for example 3, fills no member, so the returned union
		        // reports discriminator 0 and its literals() gives null.
		        switch (discriminator)
		        {
			case 0:
				value.literals(DataSequenceUnionHelper.SQL2Java(stub, streamable));
				break;
			case 1:
				value.transientSourceIds(WstringSequenceHelper.SQL2Java(stub, streamable));
				break;
			case 2:
				value.persistentSourceIds(PersistentSourceIdSequenceHelper.SQL2Java(stub, streamable));
				break;
		        }
		    }
          }
          catch (Exception e)
          {
	       throw new OlapiException(e);
          }

          OlapiTracer.leave("CursorValuesUnionHelper.SQL2Java");
          return value;
     }


     public static void Java2SQL(InterfaceStub stub,
                                 OlapiStreamable streamable,
                                 CursorValuesUnion value)
     {
          OlapiTracer.enter("CursorValuesUnionHelper.Java2SQL");
	  boolean isNull = (null == value);

          oracle.express.idl.util.ByteHelper.Java2SQL(stub, streamable, (byte)(isNull ? 0 : 1));

          if (!isNull)
          {
               oracle.express.idl.util.IntegerHelper.Java2SQL(stub, streamable, value.discriminator());
               // Each case calls the accessor that belongs to the discriminator it is in, so no
               // BAD_OPERATION can arise here. A discriminator outside 0 to 2, as after
               // _default(), writes only the integer and no body.
               switch(value.discriminator())
               {
               case 0:
                    DataSequenceUnionHelper.Java2SQL(stub, streamable, value.literals());
                    break;
               case 1:
                    WstringSequenceHelper.Java2SQL(stub, streamable, value.transientSourceIds());
                    break;
               case 2:
                    PersistentSourceIdSequenceHelper.Java2SQL(stub, streamable, value.persistentSourceIds());
                    break;
               }
          }

          OlapiTracer.leave("CursorValuesUnionHelper.Java2SQL");
     }
}
