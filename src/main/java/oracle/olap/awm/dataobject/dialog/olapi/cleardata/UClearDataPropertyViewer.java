package oracle.olap.awm.dataobject.dialog.olapi.cleardata;

import oracle.olap.awm.dataobject.dialog.olapi.USolvePropertyViewer;

/**
 * Shows, adds and edits a clear data step (UClearDataStepDO) of a cube script.
 */
public class UClearDataPropertyViewer extends USolvePropertyViewer
{
  public UClearDataPropertyViewer(int mode)
  {
    // The help ID of the clear data step's page, handed to USolvePropertyViewer.
    super(mode, "awmmod_cs_prop_clearstep");
  }
}
