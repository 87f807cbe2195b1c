/*
 * Carries one CursorValuesUnion in a public, replaceable field; the no-argument constructor leaves
 * it null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * Holder class for unions of CursorValuesUnion.
 */
public class CursorValuesUnionHolder
{
     public CursorValuesUnion value;
     public CursorValuesUnionHolder()
     {
     }

     public CursorValuesUnionHolder (CursorValuesUnion initialValue)
     {
          value = initialValue;
     }
}
