/*
 * Builds the variable viewer: the base viewer gets the mode and the shared help topic, then one
 * General tab is added with an AwGeneralPanel for VariableDO.
 */
package oracle.olap.awm.dataobject.dialog.aw.variable;

import oracle.olap.awm.dataobject.aw.VariableDO;
import oracle.olap.awm.dataobject.dialog.aw.AwGeneralPanel;
import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits an OLAP DML variable: its General page.
 */
public class VariablePropertyViewer extends AwPropertyViewer {
  public VariablePropertyViewer(final int mode) {
    super(mode, "olapawm_cs_dlg_create_dataobject");
    // Only the data-object class passed here sets this viewer apart from its siblings.
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"),
             new AwGeneralPanel(this, VariableDO.class));
  }
}
