/*
 * Builds the composite viewer as one General tab holding an AwGeneralPanel for CompositeDO, after
 * the mode and the create-object help topic go to the base viewer.
 */
package oracle.olap.awm.dataobject.dialog.aw.composite;

import oracle.olap.awm.dataobject.aw.CompositeDO;
import oracle.olap.awm.dataobject.dialog.aw.AwGeneralPanel;
import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits an OLAP DML composite: its General page.
 */
public class CompositePropertyViewer extends AwPropertyViewer {
  public CompositePropertyViewer(final int mode) {
    super(mode, "olapawm_cs_dlg_create_dataobject");
    // The tab title is read from the same resource key that the other viewers here use, so every
    // General tab shows one label.
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"),
             new AwGeneralPanel(this, CompositeDO.class));
  }
}
