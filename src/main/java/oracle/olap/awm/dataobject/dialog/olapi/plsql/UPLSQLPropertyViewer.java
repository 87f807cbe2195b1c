package oracle.olap.awm.dataobject.dialog.olapi.plsql;

import oracle.olap.awm.dataobject.dialog.olapi.USolvePropertyViewer;

/**
 * Shows, adds and edits a PL/SQL step (UPLSQLStepDO) of a cube script.
 */
public class UPLSQLPropertyViewer extends USolvePropertyViewer
{
  public UPLSQLPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_plsqlstep");
  }
}
