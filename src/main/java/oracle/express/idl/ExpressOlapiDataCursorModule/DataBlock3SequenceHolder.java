/*
 * Carries one DataBlock3Struct array in a public, replaceable field; the no-argument constructor
 * leaves it null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * Holder class for sequence of DataBlock3Struct.
 */
public class DataBlock3SequenceHolder
{
     public DataBlock3Struct[] value;
     public DataBlock3SequenceHolder()
     {
     }

     public DataBlock3SequenceHolder (DataBlock3Struct[] initialValue)
     {
          value = initialValue;
     }
}
