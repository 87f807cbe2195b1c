/*
 * Gives aggregation maps a viewer with a single General tab. The constructor passes the mode and
 * the shared create-object help topic to the base viewer, then adds an AwGeneralPanel bound to
 * AggmapDO.
 */
package oracle.olap.awm.dataobject.dialog.aw.aggmap;

import oracle.olap.awm.dataobject.aw.AggmapDO;
import oracle.olap.awm.dataobject.dialog.aw.AwGeneralPanel;
import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits an OLAP DML aggregation map: its General page.
 */
public class AggmapPropertyViewer extends AwPropertyViewer {
  public AggmapPropertyViewer(final int mode) {
    super(mode, "olapawm_cs_dlg_create_dataobject");
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"),
             new AwGeneralPanel(this, AggmapDO.class));
  }
}
