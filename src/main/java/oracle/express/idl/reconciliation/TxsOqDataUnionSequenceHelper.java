/*
 * Converts whole arrays between the three data-union sequence types and TxsOqDataUnion arrays,
 * element by element and in order. The work is delegated to TxsOqDataUnion's conversion
 * constructors and detach methods, so any per-member handling happens there.
 */
package oracle.express.idl.reconciliation;

import oracle.express.idl.ExpressOlapiModule.Data2Union;
import oracle.express.idl.ExpressOlapiModule.Data2UnionHolder;
import oracle.express.idl.ExpressOlapiModule.Data2UnionSequenceHolder;
import oracle.express.idl.ExpressOlapiModule.Data3Union;
import oracle.express.idl.ExpressOlapiModule.Data3UnionHolder;
import oracle.express.idl.ExpressOlapiModule.Data3UnionSequenceHolder;
import oracle.express.idl.ExpressOlapiModule.DataUnion;
import oracle.express.idl.ExpressOlapiModule.DataUnionHolder;
import oracle.express.idl.ExpressOlapiModule.DataUnionSequenceHolder;

public class TxsOqDataUnionSequenceHelper
{
  private TxsOqDataUnionSequenceHelper(){}

  /**
   * Builds a new array of the same length, so an empty input gives an empty result.
   */
  public static TxsOqDataUnion[] convertFrom(DataUnion[] x)
  {
    TxsOqDataUnion[] result=new TxsOqDataUnion[x.length];
    for (int i=0;i<x.length;++i)
      result[i]=new TxsOqDataUnion(x[i]);
    return result;
  }

  /**
   * One holder is reused for every element. Each detach puts a new union in h_result.value, and
   * copying that reference out before the next call keeps the elements distinct.
   */
  public static void convertBack(TxsOqDataUnion[] x,DataUnionSequenceHolder result)
  {
    result.value=new DataUnion[x.length];
    DataUnionHolder h_result=new DataUnionHolder();
    for (int i=0;i<x.length;++i)
    {
      x[i].detach(h_result);
      result.value[i]=h_result.value;
    }
  }

  public static TxsOqDataUnion[] convertFrom(Data2Union[] x)
  {
    TxsOqDataUnion[] result=new TxsOqDataUnion[x.length];
    for (int i=0;i<x.length;++i)
      result[i]=new TxsOqDataUnion(x[i]);
    return result;
  }

  /**
   * Same reuse of a single holder as the DataUnion version, with Data2Union types.
   */
  public static void convertBack(TxsOqDataUnion[] x,Data2UnionSequenceHolder result)
  {
    result.value=new Data2Union[x.length];
    Data2UnionHolder h_result=new Data2UnionHolder();
    for (int i=0;i<x.length;++i)
    {
      x[i].detach(h_result);
      result.value[i]=h_result.value;
    }
  }

  public static TxsOqDataUnion[] convertFrom(Data3Union[] x)
  {
    TxsOqDataUnion[] result=new TxsOqDataUnion[x.length];
    for (int i=0;i<x.length;++i)
      result[i]=new TxsOqDataUnion(x[i]);
    return result;
  }

  /**
   * Same steps again with Data3Union, the only one of the three that carries NUMBER values back.
   */
  public static void convertBack(TxsOqDataUnion[] x,Data3UnionSequenceHolder result)
  {
    result.value=new Data3Union[x.length];
    Data3UnionHolder h_result=new Data3UnionHolder();
    for (int i=0;i<x.length;++i)
    {
      x[i].detach(h_result);
      result.value[i]=h_result.value;
    }
  }
}
