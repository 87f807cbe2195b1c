package oracle.olap.awm.dataobject.dialog.olapi.datasecurity;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits a data security member set (a UInstanceSetDO): who
 * gets which access (UInstanceSetGeneralPanel) and the members it selects
 * (UInstanceSetSelectionPanel).
 */
public class UInstanceSetPropertyViewer extends PropertyViewer
{
  private UInstanceSetGeneralPanel m_generalPanel = null;
  private UInstanceSetSelectionPanel m_selectionPanel = null;

  public UInstanceSetPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_instset");

    m_selectionPanel = new UInstanceSetSelectionPanel(this);
    m_generalPanel = new UInstanceSetGeneralPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_generalPanel);
    AwmHelp.getInstance().setHelpID(m_generalPanel, "awmmod_cs_prop_instset");
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.INSTANCE_SET.SELECTION.TAB"), m_selectionPanel);
    AwmHelp.getInstance().setHelpID(m_selectionPanel, "awmmod_cs_prop_instset");
    setHelpID("awmmod_cs_prop_instset");
  }

  public UInstanceSetSelectionPanel getSelectionPanel()
  {
    return m_selectionPanel;
  }

  /**
   * @return the page that selects the members; a new member set fills it when
   *   its general page is filled
   */
  public UInstanceSetSelectionPanel getMemberSelectionPanel()
  {
    return m_selectionPanel;
  }
}
