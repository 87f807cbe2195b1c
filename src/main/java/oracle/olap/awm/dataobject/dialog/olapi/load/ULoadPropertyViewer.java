package oracle.olap.awm.dataobject.dialog.olapi.load;

import oracle.olap.awm.dataobject.dialog.olapi.USolvePropertyViewer;

/**
 * Shows, adds and edits a load step (ULoadStepDO) of a cube script.
 */
public class ULoadPropertyViewer extends USolvePropertyViewer
{
  public ULoadPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_loadstep");
  }
}
