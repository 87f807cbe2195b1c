/*
 * Gives relations a viewer with one General tab. The constructor passes the mode and the help
 * topic up, then adds an AwGeneralPanel bound to RelationDO.
 */
package oracle.olap.awm.dataobject.dialog.aw.relation;

import oracle.olap.awm.dataobject.aw.RelationDO;
import oracle.olap.awm.dataobject.dialog.aw.AwGeneralPanel;
import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits an OLAP DML relation: its General page.
 */
public class RelationPropertyViewer extends AwPropertyViewer {
  public RelationPropertyViewer(final int mode) {
    super(mode, "olapawm_cs_dlg_create_dataobject");
    // A second page would need another addPanel call here, after the base constructor has run.
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"),
             new AwGeneralPanel(this, RelationDO.class));
  }
}
