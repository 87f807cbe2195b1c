package oracle.olap.awm.dataobject.dialog.olapi.olapdml;

import oracle.olap.awm.dataobject.dialog.olapi.USolvePropertyViewer;

/**
 * Shows, adds and edits an OLAP DML step (UOLAPDMLStepDO) of a cube script.
 */
public class UOLAPDMLPropertyViewer extends USolvePropertyViewer
{
  public UOLAPDMLPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_olapdmlstep");
  }
}
