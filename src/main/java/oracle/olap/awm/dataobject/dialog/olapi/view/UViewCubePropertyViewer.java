/*
 * Builds a viewer with a single tab holding a UViewCubePanel. The viewer and the panel get the
 * same help ID, so help opens one topic wherever the focus is.
 */
package oracle.olap.awm.dataobject.dialog.olapi.view;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows the relational view of an 11g cube (a UCubeViewDO).
 */
public class UViewCubePropertyViewer extends PropertyViewer
{
  private UViewCubePanel m_viewPanel = null;

  public UViewCubePropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_cubeview");

    m_viewPanel = new UViewCubePanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_viewPanel);
    AwmHelp.getInstance().setHelpID(m_viewPanel, "awmmod_cs_prop_cubeview");
    setHelpID("awmmod_cs_prop_cubeview");
  }
}
