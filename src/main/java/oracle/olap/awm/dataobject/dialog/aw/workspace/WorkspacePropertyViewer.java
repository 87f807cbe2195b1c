/*
 * Gives analytic workspaces a viewer with a single General tab. The mode and the create-object
 * help topic go to the base viewer, and the tab holds an AwGeneralPanel bound to WorkspaceDO.
 */
package oracle.olap.awm.dataobject.dialog.aw.workspace;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.aw.AwGeneralPanel;
import oracle.olap.awm.dataobject.dialog.aw.AwPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits an analytic workspace: its General page.
 */
public class WorkspacePropertyViewer extends AwPropertyViewer {
  public WorkspacePropertyViewer(final int mode) {
    super(mode, "olapawm_cs_dlg_create_dataobject");
    // The panel is created with this viewer and the WorkspaceDO class.
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"),
             new AwGeneralPanel(this, WorkspaceDO.class));
  }
}
