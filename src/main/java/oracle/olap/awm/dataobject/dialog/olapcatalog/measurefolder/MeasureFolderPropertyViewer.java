/*
 * Builds a property viewer with one tab holding an OlapCatalogPanel. The tab label is read from
 * the same resource key as the dimension viewer's General tab, and one help topic ID serves the
 * constructor, the panel and the viewer.
 */
package oracle.olap.awm.dataobject.dialog.olapcatalog.measurefolder;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapcatalog.OlapCatalogPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows a measure folder of the OLAP catalog.
 */
public class MeasureFolderPropertyViewer extends PropertyViewer
{
  private OlapCatalogPanel m_generalPanel = null;

  public MeasureFolderPropertyViewer(int mode)
  {
    super(mode, "olapawm_cs_prop_catalog_measurefolder");

    m_generalPanel = new OlapCatalogPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_generalPanel);
    AwmHelp.getInstance().setHelpID(m_generalPanel, "olapawm_cs_prop_catalog_measurefolder");
    setHelpID("olapawm_cs_prop_catalog_measurefolder");
  }
}
