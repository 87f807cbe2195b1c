/*
 * Converts CursorValues3Union values to and from an OlapiStreamable through an InterfaceStub. Each
 * value goes out as a presence byte, then the discriminator as an integer, then only the member
 * that discriminator selects, handled by that member's sequence helper. SQL2Java reads in exactly
 * the order Java2SQL writes, so a change to one method needs the same change in the other.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import oracle.express.idl.ExpressModule.WstringSequenceHelper;
import oracle.express.idl.ExpressOlapiModule.Data3SequenceUnionHelper;
import oracle.express.idl.util.InterfaceStub;
import oracle.express.idl.util.OlapiException;
import oracle.express.idl.util.OlapiStreamable;
import oracle.express.idl.util.OlapiTracer;

/**
 * Helper class for marshall/unmarshall CursorValues3Union type
 */
public class CursorValues3UnionHelper
{
       /* not instantiable */
     private CursorValues3UnionHelper()
     {
     }

     /**
      * A presence byte of 0 yields null, and any other byte starts a new union that is filled from
      * the stream. Any exception from the stream or a nested helper is rethrown as OlapiException,
      * and the leave trace is then skipped.
      */
     public static CursorValues3Union SQL2Java(InterfaceStub stub, OlapiStreamable streamable)
     {
          OlapiTracer.enter("CursorValues3UnionHelper.SQL2Java");
		boolean isNull;
		CursorValues3Union value = null;
		int discriminator;

		try
		{
               isNull = (0 == oracle.express.idl.util.ByteHelper.SQL2Java(stub, streamable));
               if (!isNull)
               {
			   value = new CursorValues3Union();
			   discriminator = oracle.express.idl.util.IntegerHelper.SQL2Java(stub, streamable);
			   // Discriminators 0, 1 and 2 select literals, transient ids and persistent ids. Any
			   // other value matches no case, so the union keeps its initial state of
			   // discriminator 0 with no member, and literals() then returns null.
			   switch (discriminator)
			   {
				case 0:
					value.literals(Data3SequenceUnionHelper.SQL2Java(stub, streamable));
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

          OlapiTracer.leave("CursorValues3UnionHelper.SQL2Java");
          return value;
     }


     public static void Java2SQL(InterfaceStub stub,
                                 OlapiStreamable streamable,
                                 CursorValues3Union value)
     {
          OlapiTracer.enter("CursorValues3UnionHelper.Java2SQL");
		boolean isNull = (null == value);

          oracle.express.idl.util.ByteHelper.Java2SQL(stub, streamable, (byte)(isNull ? 0 : 1));

          if (!isNull)
          {
               oracle.express.idl.util.IntegerHelper.Java2SQL(stub, streamable, value.discriminator());
               // The switch uses the discriminator that was just written, so each accessor matches
               // its member and cannot throw BAD_OPERATION. For a value outside 0 to 2, such as
               // Short.MIN_VALUE after _default(), only the discriminator is written.
               switch(value.discriminator())
               {
               case 0:
                    Data3SequenceUnionHelper.Java2SQL(stub, streamable, value.literals());
                    break;
               case 1:
                    WstringSequenceHelper.Java2SQL(stub, streamable, value.transientSourceIds());
                    break;
               case 2:
                    PersistentSourceIdSequenceHelper.Java2SQL(stub, streamable, value.persistentSourceIds());
                    break;
               }
          }

          OlapiTracer.leave("CursorValues3UnionHelper.Java2SQL");
     }
}
