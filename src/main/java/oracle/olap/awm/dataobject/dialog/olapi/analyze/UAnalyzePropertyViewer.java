package oracle.olap.awm.dataobject.dialog.olapi.analyze;

import oracle.olap.awm.dataobject.dialog.olapi.USolvePropertyViewer;

/**
 * Shows, adds and edits an analyze step (UAnalyzeStepDO) of a cube script.
 */
public class UAnalyzePropertyViewer extends USolvePropertyViewer
{
  public UAnalyzePropertyViewer(int mode)
  {
    // The help ID of the analyze step's page, handed to USolvePropertyViewer.
    super(mode, "awmmod_cs_prop_analyzestep");
  }
}
