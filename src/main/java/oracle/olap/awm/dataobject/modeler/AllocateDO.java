package oracle.olap.awm.dataobject.modeler;

import oracle.AWXML.AllocationSolve;
import oracle.AWXML.Measure;
import oracle.AWXML.SolveGroup;

/**
 * DataObject for an allocation step of a 10g calculation plan
 * ({@link oracle.AWXML.AllocationSolve}): the source measure whose values are
 * spread down to the target measure in proportion to the basis measure.
 */
public class AllocateDO extends SolveDO
{
  public AllocateDO()
  {
    super();
  }

  public AllocateDO(AllocationSolve solve)
  {
    super(solve);
  }

  /** Allocation steps are part of every 10g workspace. */
  public static boolean Supported()
  {
    return true;
  }

  public AllocationSolve getModelObjectAllocSolve()
  {
    return (AllocationSolve) getBaseObject();
  }

  /** Makes an allocation step in the calculation plan. */
  public void createAllocationSolve(SolveGroup plan)
  {
    createSolve(plan, new AllocationSolve());
  }

  public void setSourceMeasure(ModelDO measureDO)
  {
    getModelObjectAllocSolve().setSource((measureDO == null) ? null : (Measure) measureDO.getBaseObject());
  }

  public void setTargetMeasure(ModelDO measureDO)
  {
    getModelObjectAllocSolve().setTarget((measureDO == null) ? null : (Measure) measureDO.getBaseObject());
  }

  public void setBaseMeasure(ModelDO measureDO)
  {
    getModelObjectAllocSolve().setBase((measureDO == null) ? null : (Measure) measureDO.getBaseObject());
  }
}
