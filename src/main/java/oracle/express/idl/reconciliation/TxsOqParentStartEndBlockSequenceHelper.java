/*
 * Converts arrays between the three parent start-end block union sequence types and
 * TxsOqParentStartEndBlockUnion arrays, keeping length and order. Each element goes through that
 * class's matching constructor on the way in and its detach on the way out. Any per-member
 * handling, such as rebuilding data blocks, therefore happens there and not in this helper.
 */
package oracle.express.idl.reconciliation;

import oracle.express.idl.ExpressOlapiDataCursorModule.ParentStartEndBlock2SequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.ParentStartEndBlock2Union;
import oracle.express.idl.ExpressOlapiDataCursorModule.ParentStartEndBlock2UnionHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.ParentStartEndBlock3SequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.ParentStartEndBlock3Union;
import oracle.express.idl.ExpressOlapiDataCursorModule.ParentStartEndBlock3UnionHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.ParentStartEndBlockSequenceHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.ParentStartEndBlockUnion;
import oracle.express.idl.ExpressOlapiDataCursorModule.ParentStartEndBlockUnionHolder;

public class TxsOqParentStartEndBlockSequenceHelper
{
  private TxsOqParentStartEndBlockSequenceHelper(){}

  /**
   * Allocates the result at the input's length and fills each slot with a new wrapper; a
   * zero-length input returns a zero-length array.
   */
  public static TxsOqParentStartEndBlockUnion[] convertFrom(ParentStartEndBlockUnion[] x)
  {
    TxsOqParentStartEndBlockUnion[] result=new TxsOqParentStartEndBlockUnion[x.length];
    for (int i=0;i<x.length;++i)
      result[i]=new TxsOqParentStartEndBlockUnion(x[i]);
    return result;
  }

  /**
   * result.value is replaced, not filled in place. A single holder serves all elements because
   * detach sets a new union in it on each call, and the loop takes that reference before the next
   * element.
   */
  public static void convertBack(TxsOqParentStartEndBlockUnion[] x,ParentStartEndBlockSequenceHolder result)
  {
    result.value=new ParentStartEndBlockUnion[x.length];
    ParentStartEndBlockUnionHolder h_result=new ParentStartEndBlockUnionHolder();
    for (int i=0;i<x.length;++i)
    {
      x[i].detach(h_result);
      result.value[i]=h_result.value;
    }
  }

  public static TxsOqParentStartEndBlockUnion[] convertFrom(ParentStartEndBlock2Union[] x)
  {
    TxsOqParentStartEndBlockUnion[] result=new TxsOqParentStartEndBlockUnion[x.length];
    for (int i=0;i<x.length;++i)
      result[i]=new TxsOqParentStartEndBlockUnion(x[i]);
    return result;
  }

  /**
   * Identical steps for ParentStartEndBlock2Union; only the holder and array types differ.
   */
  public static void convertBack(TxsOqParentStartEndBlockUnion[] x,ParentStartEndBlock2SequenceHolder result)
  {
    result.value=new ParentStartEndBlock2Union[x.length];
    ParentStartEndBlock2UnionHolder h_result=new ParentStartEndBlock2UnionHolder();
    for (int i=0;i<x.length;++i)
    {
      x[i].detach(h_result);
      result.value[i]=h_result.value;
    }
  }

  public static TxsOqParentStartEndBlockUnion[] convertFrom(ParentStartEndBlock3Union[] x)
  {
    TxsOqParentStartEndBlockUnion[] result=new TxsOqParentStartEndBlockUnion[x.length];
    for (int i=0;i<x.length;++i)
      result[i]=new TxsOqParentStartEndBlockUnion(x[i]);
    return result;
  }

  /**
   * Same again for ParentStartEndBlock3Union, so each nested data block is detached in its version
   * 3 form.
   */
  public static void convertBack(TxsOqParentStartEndBlockUnion[] x,ParentStartEndBlock3SequenceHolder result)
  {
    result.value=new ParentStartEndBlock3Union[x.length];
    ParentStartEndBlock3UnionHolder h_result=new ParentStartEndBlock3UnionHolder();
    for (int i=0;i<x.length;++i)
    {
      x[i].detach(h_result);
      result.value[i]=h_result.value;
    }
  }
}
