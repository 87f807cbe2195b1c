/*
 * Sets up the surrogate viewer with the base viewer's mode and shared help topic, and with a
 * single General tab whose AwGeneralPanel works on SurrogateDO.
 */
package oracle.olap.awm.dataobject.dialog.aw.surrogate;

import oracle.olap.awm.dataobject.aw.SurrogateDO;
import oracle.olap.awm.dataobject.dialog.aw.AwGeneralPanel;
import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits an OLAP DML surrogate: its General page.
 */
public class SurrogatePropertyViewer extends AwPropertyViewer {
  public SurrogatePropertyViewer(final int mode) {
    super(mode, "olapawm_cs_dlg_create_dataobject");
    // The panel gets this viewer as its owner and SurrogateDO as the class of the object it edits.
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"),
             new AwGeneralPanel(this, SurrogateDO.class));
  }
}
