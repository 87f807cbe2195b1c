package oracle.olap.awm.dataobject.dialog.olapi.aggregate;

import oracle.olap.awm.dataobject.dialog.olapi.USolvePropertyViewer;

/**
 * Shows, adds and edits an aggregation step (UAggregateStepDO) of a cube script.
 */
public class UAggregatePropertyViewer extends USolvePropertyViewer
{
  public UAggregatePropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_aggstep");
  }
}
