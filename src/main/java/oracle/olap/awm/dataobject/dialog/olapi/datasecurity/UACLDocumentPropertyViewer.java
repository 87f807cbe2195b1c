/*
 * Builds a property viewer with one General page, UACLDocumentGeneralPanel, which reads its create
 * or edit mode from the int passed on. The viewer, the page and the help lookup share one help ID.
 */
package oracle.olap.awm.dataobject.dialog.olapi.datasecurity;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits a data security policy (a UACLDocumentDO).
 */
public class UACLDocumentPropertyViewer extends PropertyViewer
{
  private UACLDocumentGeneralPanel m_generalPanel = null;

  public UACLDocumentPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_acldoc");

    m_generalPanel = new UACLDocumentGeneralPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_generalPanel);
    AwmHelp.getInstance().setHelpID(m_generalPanel, "awmmod_cs_prop_acldoc");
    setHelpID("awmmod_cs_prop_acldoc");
  }
}
