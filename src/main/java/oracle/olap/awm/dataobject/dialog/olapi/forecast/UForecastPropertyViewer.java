package oracle.olap.awm.dataobject.dialog.olapi.forecast;

import oracle.olap.awm.dataobject.dialog.olapi.USolvePropertyViewer;

/**
 * Shows, adds and edits a forecast step (UForecastStepDO) of a cube script.
 */
public class UForecastPropertyViewer extends USolvePropertyViewer
{
  public UForecastPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_forecaststep");
  }
}
