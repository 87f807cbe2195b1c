package oracle.olap.awm.dataobject.dialog.olapi.view;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows and edits a relational view of an 11g dimension or hierarchy (a
 * UDimensionViewDO): its name and column names.
 */
public class UViewDimPropertyViewer extends UModelPropertyViewer
{
  private UViewDimGeneralPanel m_generalPanel = null;

  public UViewDimPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_dimview");

    m_generalPanel = new UViewDimGeneralPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_generalPanel);
    AwmHelp.getInstance().setHelpID(m_generalPanel, "awmmod_cs_prop_dimview");
    setHelpID("awmmod_cs_prop_dimview");
  }
}
