/*
 * Sets up the dimension viewer: the base viewer gets the mode and the shared help topic, and the
 * only page is an AwGeneralPanel working on DimensionDO.
 */
package oracle.olap.awm.dataobject.dialog.aw.dimension;

import oracle.olap.awm.dataobject.aw.DimensionDO;
import oracle.olap.awm.dataobject.dialog.aw.AwGeneralPanel;
import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits an OLAP DML dimension: its General page.
 */
public class DimensionPropertyViewer extends AwPropertyViewer {
  public DimensionPropertyViewer(final int mode) {
    super(mode, "olapawm_cs_dlg_create_dataobject");
    // The panel is given this viewer and the data-object class, which selects the kind of object
    // it shows.
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"),
             new AwGeneralPanel(this, DimensionDO.class));
  }
}
