/*
 * Carries one DataBlock2Struct in a public, replaceable field; the no-argument constructor leaves
 * it null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * Holder class for structs of DataBlock2Struct.
 */
public class DataBlock2StructHolder
{
     public DataBlock2Struct value;
     public DataBlock2StructHolder()
     {
     }

     public DataBlock2StructHolder (DataBlock2Struct initialValue)
     {
          value = initialValue;
     }
}
