/*
 * Carries one CursorValues3Union in a public, replaceable field; the no-argument constructor
 * leaves it null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

/**
 * Holder class for unions of CursorValues3Union.
 */
public class CursorValues3UnionHolder
{
     public CursorValues3Union value;
     public CursorValues3UnionHolder()
     {
     }

     public CursorValues3UnionHolder (CursorValues3Union initialValue)
     {
          value = initialValue;
     }
}
