/*
 * Gives valuesets a viewer with one General tab. The mode and create-object help topic go to the
 * base viewer, and the tab's AwGeneralPanel is bound to ValuesetDO.
 */
package oracle.olap.awm.dataobject.dialog.aw.valueset;

import oracle.olap.awm.dataobject.aw.ValuesetDO;
import oracle.olap.awm.dataobject.dialog.aw.AwGeneralPanel;
import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits an OLAP DML valueset: its General page.
 */
public class ValuesetPropertyViewer extends AwPropertyViewer {
  public ValuesetPropertyViewer(final int mode) {
    super(mode, "olapawm_cs_dlg_create_dataobject");
    // The title key is the one shared by all viewers in these packages.
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"),
             new AwGeneralPanel(this, ValuesetDO.class));
  }
}
