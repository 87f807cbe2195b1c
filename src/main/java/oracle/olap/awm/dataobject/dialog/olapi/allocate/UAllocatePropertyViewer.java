package oracle.olap.awm.dataobject.dialog.olapi.allocate;

import oracle.olap.awm.dataobject.dialog.olapi.USolvePropertyViewer;

/**
 * Shows, adds and edits an allocation step (UAllocateStepDO) of a cube script.
 */
public class UAllocatePropertyViewer extends USolvePropertyViewer
{
  public UAllocatePropertyViewer(int mode)
  {
    // The help ID of the allocation step's page, handed to USolvePropertyViewer.
    super(mode, "awmmod_cs_prop_allocstep");
  }
}
