/*
 * Builds a property viewer with one General tab holding an OlapCatalogPanel. The same help topic
 * ID is given to the viewer's constructor, to the panel through AwmHelp, and to the viewer's help.
 */
package oracle.olap.awm.dataobject.dialog.olapcatalog.dimension;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapcatalog.OlapCatalogPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows a dimension of the OLAP catalog.
 */
public class DimensionPropertyViewer extends PropertyViewer
{
  private OlapCatalogPanel m_generalPanel = null;

  public DimensionPropertyViewer(int mode)
  {
    super(mode, "olapawm_cs_prop_catalog_dimension");

    m_generalPanel = new OlapCatalogPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_generalPanel);
    AwmHelp.getInstance().setHelpID(m_generalPanel, "olapawm_cs_prop_catalog_dimension");
    setHelpID("olapawm_cs_prop_catalog_dimension");
  }
}
