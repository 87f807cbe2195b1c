package oracle.olap.awm.dataobject.dialog.aw.program;

import oracle.olap.awm.dataobject.aw.ProgramDO;
import oracle.olap.awm.dataobject.dialog.aw.AwGeneralPanel;
import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits an OLAP DML program (with its code): its General page.
 */
public class ProgramPropertyViewer extends AwPropertyViewer {
  public ProgramPropertyViewer(final int mode) {
    super(mode, "olapawm_cs_dlg_create_dataobject");
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"),
             new AwGeneralPanel(this, ProgramDO.class));
  }
}
