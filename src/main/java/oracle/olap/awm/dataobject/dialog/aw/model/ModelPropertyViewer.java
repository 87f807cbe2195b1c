/*
 * Builds the model viewer: the mode and the create-object help topic go to the base viewer, and
 * one General tab holds an AwGeneralPanel for ModelDO.
 */
package oracle.olap.awm.dataobject.dialog.aw.model;

import oracle.olap.awm.dataobject.aw.ModelDO;
import oracle.olap.awm.dataobject.dialog.aw.AwGeneralPanel;
import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits an OLAP DML model: its General page.
 */
public class ModelPropertyViewer extends AwPropertyViewer {
  public ModelPropertyViewer(final int mode) {
    super(mode, "olapawm_cs_dlg_create_dataobject");
    // The tab label comes from the resource key that all these workspace-object viewers share.
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"),
             new AwGeneralPanel(this, ModelDO.class));
  }
}
