/*
 * Holds a block that is either a data block or a multiplier block, bridging three union types of
 * ExpressOlapiDataCursorModule and one local form. The constructors wrap a source data block in a
 * new TxsOqDataBlockStruct and keep a multiplier block as the same object. Detach reverses this by
 * asking the data block wrapper to detach into a struct holder for the matching version. The two
 * setters change the discriminator and the object together, and each getter throws BAD_OPERATION
 * when the other member is set.
 */
package oracle.express.idl.reconciliation;

import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlock2StructHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlock3StructHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.DataBlockStructHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.MultiplierBlockStruct;
import oracle.express.idl.ExpressOlapiDataCursorModule.ParentStartEndBlock2Union;
import oracle.express.idl.ExpressOlapiDataCursorModule.ParentStartEndBlock2UnionHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.ParentStartEndBlock3Union;
import oracle.express.idl.ExpressOlapiDataCursorModule.ParentStartEndBlock3UnionHolder;
import oracle.express.idl.ExpressOlapiDataCursorModule.ParentStartEndBlockUnion;
import oracle.express.idl.ExpressOlapiDataCursorModule.ParentStartEndBlockUnionHolder;
import oracle.express.idl.util.OlapiException;

public class TxsOqParentStartEndBlockUnion
{
  // -32768 marks a union with no member set
  public TxsOqParentStartEndBlockUnion(){_disc=(short)(-32768);}

  /**
   * A discriminator other than 0 or 1 matches no case, so _disc keeps its Java default of 0 with
   * no object, unlike the -32768 of the no-argument constructor.
   */
  public TxsOqParentStartEndBlockUnion(ParentStartEndBlockUnion x)
  {
    switch (x.discriminator())
    {
      case 0:dataBlock(new TxsOqDataBlockStruct(x.dataBlock())); return;
      case 1:multiplierBlock(x.multiplierBlock()); return;
      default:
    }
  }

  public void detach(ParentStartEndBlockUnionHolder x)
  {
    x.value=new ParentStartEndBlockUnion();
    switch (discriminator())
    {
      // The block is detached into a fresh DataBlockStructHolder, and only the struct that holder
      // ends up with is stored in the new union.
      case 0:{DataBlockStructHolder h_result=new DataBlockStructHolder();
        dataBlock().detach(h_result);
        x.value.dataBlock(h_result.value);}
        return;
      // Multiplier blocks are shared by reference between the source union and this object, in
      // both directions.
      case 1:x.value.multiplierBlock(multiplierBlock()); return;
      default:
    }
  }

  public TxsOqParentStartEndBlockUnion(ParentStartEndBlock2Union x)
  {
    switch (x.discriminator())
    {
      case 0:dataBlock(new TxsOqDataBlockStruct(x.dataBlock())); return;
      case 1:multiplierBlock(x.multiplierBlock()); return;
      default:
    }
  }

  public void detach(ParentStartEndBlock2UnionHolder x)
  {
    x.value=new ParentStartEndBlock2Union();
    switch (discriminator())
    {
      // Same as the first detach but with the Data2 block holder, so the nested block matches the
      // version of the outer union.
      case 0:{DataBlock2StructHolder h_result=new DataBlock2StructHolder();
        dataBlock().detach(h_result);
        x.value.dataBlock(h_result.value);}
        return;
      case 1:x.value.multiplierBlock(multiplierBlock()); return;
      default:
    }
  }

  public TxsOqParentStartEndBlockUnion(ParentStartEndBlock3Union x)
  {
    switch (x.discriminator())
    {
      case 0:dataBlock(new TxsOqDataBlockStruct(x.dataBlock())); return;
      case 1:multiplierBlock(x.multiplierBlock()); return;
      default:
    }
  }

  public void detach(ParentStartEndBlock3UnionHolder x)
  {
    x.value=new ParentStartEndBlock3Union();
    switch (discriminator())
    {
      case 0:{DataBlock3StructHolder h_result=new DataBlock3StructHolder();
        dataBlock().detach(h_result);
        x.value.dataBlock(h_result.value);}
        return;
      case 1:x.value.multiplierBlock(multiplierBlock()); return;
      default:
    }
  }

  private Object _object;
  private short _disc;
  /**
   * The tag is checked before the cast, so asking for a data block while a multiplier block is set
   * throws BAD_OPERATION rather than a ClassCastException.
   */
  public TxsOqDataBlockStruct dataBlock(){if(_disc!=0)throw new OlapiException("BAD_OPERATION","dataBlock");return((TxsOqDataBlockStruct)_object);}
  public void dataBlock(TxsOqDataBlockStruct x){_disc=(short)0;_object=x;}
  public MultiplierBlockStruct multiplierBlock(){if(_disc!=1)throw new OlapiException("BAD_OPERATION","multiplierBlock");return((MultiplierBlockStruct)_object);}
  public void multiplierBlock(MultiplierBlockStruct x){_disc=(short)1;_object=x;}
  public short discriminator()
  {
    return _disc;
  }
}
