package oracle.olap.awm.dataobject.dialog.olapi.dimensionmap;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows and edits the mapping of an 11g dimension (a UDimensionMapDO) to its
 * source tables and columns in UDimMappingPanel.
 */
public class UDimensionMapPropertyViewer extends UModelPropertyViewer
{
  private UDimMappingPanel m_mappingPanel = null;

  public UDimensionMapPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_dimmap");

    m_mappingPanel = new UDimMappingPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.MAPPINGS.TAB"), m_mappingPanel);
    AwmHelp.getInstance().setHelpID(m_mappingPanel, "awmmod_cs_prop_dimmap");
    setHelpID("awmmod_cs_prop_dimmap");
  }
}
