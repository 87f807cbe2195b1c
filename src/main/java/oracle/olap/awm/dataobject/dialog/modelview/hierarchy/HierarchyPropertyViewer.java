/*
 * Builds the hierarchy viewer with one General page, a GeneralPanel, and gives that page and the
 * viewer the same help topic id that is passed to the superclass.
 */
package oracle.olap.awm.dataobject.dialog.modelview.hierarchy;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits a hierarchy (HierarchyDO) of a 10g dimension: its General page.
 */
public class HierarchyPropertyViewer extends ModelPropertyViewer
{
  private GeneralPanel m_generalPanel = null;

  public HierarchyPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_hier_gen_tab");

    m_generalPanel = new GeneralPanel(this);
    // The tab title reuses the shared General tab message.
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_generalPanel);
    AwmHelp.getInstance().setHelpID(m_generalPanel, "awmmod_cs_prop_hier_gen_tab");
    setHelpID("awmmod_cs_prop_hier_gen_tab");
  }
}
