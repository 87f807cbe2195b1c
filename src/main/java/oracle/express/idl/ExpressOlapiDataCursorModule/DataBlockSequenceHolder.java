/*
 * Carries one DataBlockStruct array in a public, replaceable field; the no-argument constructor
 * leaves it null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * Holder class for sequence of DataBlockStruct.
 */
public class DataBlockSequenceHolder
{
     public DataBlockStruct[] value;
     public DataBlockSequenceHolder()
     {
     }

     public DataBlockSequenceHolder (DataBlockStruct[] initialValue)
     {
          value = initialValue;
     }
}
