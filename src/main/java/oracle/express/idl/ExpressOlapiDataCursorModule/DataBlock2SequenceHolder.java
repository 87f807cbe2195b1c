/*
 * Carries one DataBlock2Struct array in a public, replaceable field; the no-argument constructor
 * leaves it null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * Holder class for sequence of DataBlock2Struct.
 */
public class DataBlock2SequenceHolder
{
     public DataBlock2Struct[] value;
     public DataBlock2SequenceHolder()
     {
     }

     public DataBlock2SequenceHolder (DataBlock2Struct[] initialValue)
     {
          value = initialValue;
     }
}
