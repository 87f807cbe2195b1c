/*
 * Gives formulas a viewer with one General tab. The mode and help topic go to the base viewer, and
 * the tab's AwGeneralPanel is bound to FormulaDO.
 */
package oracle.olap.awm.dataobject.dialog.aw.formula;

import oracle.olap.awm.dataobject.aw.FormulaDO;
import oracle.olap.awm.dataobject.dialog.aw.AwGeneralPanel;
import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits an OLAP DML formula: its General page.
 */
public class FormulaPropertyViewer extends AwPropertyViewer {
  public FormulaPropertyViewer(final int mode) {
    super(mode, "olapawm_cs_dlg_create_dataobject");
    // Every viewer here uses the same tab-name key and help topic, so only the class argument
    // differs.
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"),
             new AwGeneralPanel(this, FormulaDO.class));
  }
}
