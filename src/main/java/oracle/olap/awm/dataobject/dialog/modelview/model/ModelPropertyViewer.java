package oracle.olap.awm.dataobject.dialog.modelview.model;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits a 10g object without a viewer of its own (modeler ModelDO): its General page.
 */
public class ModelPropertyViewer extends oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer
{
  private GeneralPanel m_generalPanel = null;

  public ModelPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_model_gen_tab");

    m_generalPanel = new GeneralPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_generalPanel);
    AwmHelp.getInstance().setHelpID(m_generalPanel, "awmmod_cs_prop_model_gen_tab");
    setHelpID("awmmod_cs_prop_model_gen_tab");
  }
}
