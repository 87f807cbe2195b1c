package oracle.olap.awm.dataobject.dialog.olapi.cubescript;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits a cube script of an 11g cube: its names and steps (General, UCubeScriptGeneralPanel) and the names' translations.
 */
public class UCubeScriptPropertyViewer extends UModelPropertyViewer implements ChangeListener
{
  private UCubeScriptGeneralPanel m_generalPanel = null;

  // Page positions
  private static final int GENERAL_PAGE = 0;
  private static final int LANGUAGE_PAGE = 1;

  public UCubeScriptPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_cubescript_gen_tab");

    m_generalPanel = new UCubeScriptGeneralPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_generalPanel);
    AwmHelp.getInstance().setHelpID(m_generalPanel, "awmmod_cs_prop_cubescript_gen_tab");
    setHelpID("awmmod_cs_prop_cubescript_gen_tab");

    addLanguagePanel("awmmod_cs_prop_cubescript_trans_tab");

    addChangeListener(this);
  }

  /**
   * Change the help ID when the tab changes.
   */
  public void stateChanged(ChangeEvent e)
  {
    int index = getSelectedIndex();
    if (index == GENERAL_PAGE)
      setHelpID("awmmod_cs_prop_cubescript_gen_tab");
    else if (index == LANGUAGE_PAGE)
      setHelpID("awmmod_cs_prop_cubescript_trans_tab");
  }
}
