/*
 * Carries one DataBlock3Struct in a public, replaceable field; the no-argument constructor leaves
 * it null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * Holder class for structs of DataBlock3Struct.
 */
public class DataBlock3StructHolder
{
     public DataBlock3Struct value;
     public DataBlock3StructHolder()
     {
     }

     public DataBlock3StructHolder (DataBlock3Struct initialValue)
     {
          value = initialValue;
     }
}
