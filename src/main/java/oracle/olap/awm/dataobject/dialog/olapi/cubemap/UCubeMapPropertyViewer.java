package oracle.olap.awm.dataobject.dialog.olapi.cubemap;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows and edits the mapping of an 11g cube (a UCubeMapDO) to its fact table
 * in UCubeMappingPanel.
 */
public class UCubeMapPropertyViewer extends UModelPropertyViewer
{
  private UCubeMappingPanel m_mappingPanel = null;

  public UCubeMapPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_cubemap");

    m_mappingPanel = new UCubeMappingPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.MAPPINGS.TAB"), m_mappingPanel);
    AwmHelp.getInstance().setHelpID(m_mappingPanel, "awmmod_cs_prop_cubemap");
    setHelpID("awmmod_cs_prop_cubemap");
  }
}
