package oracle.olap.awm.dataobject.dialog.olapi.datasecurity;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows the data security of an 11g dimension or cube (a UDataSecurityDO):
 * its member sets.
 */
public class UDataSecurityPropertyViewer extends PropertyViewer
{
  private UDataSecurityPanel m_securityPanel = null;

  public UDataSecurityPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_datasec");

    m_securityPanel = new UDataSecurityPanel(this);
    addPanel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPI.DATA_SECURITY"), m_securityPanel);
    AwmHelp.getInstance().setHelpID(m_securityPanel, "awmmod_cs_prop_datasec");
    setHelpID("awmmod_cs_prop_datasec");
  }
}
