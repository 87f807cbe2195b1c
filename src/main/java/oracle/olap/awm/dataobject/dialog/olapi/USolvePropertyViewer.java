package oracle.olap.awm.dataobject.dialog.olapi;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The property viewer of a step of a cube script (a USolveDO), shown by the
 * cube script's page when a step is added or edited: one USolvePanel.
 */
public class USolvePropertyViewer extends PropertyViewer
{
  private USolvePanel m_solvePanel = null;

  public USolvePropertyViewer(int mode, String helpID)
  {
    super(mode, helpID);

    m_solvePanel = new USolvePanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_solvePanel);
    AwmHelp.getInstance().setHelpID(m_solvePanel, helpID);
    setHelpID(helpID);
  }
}
