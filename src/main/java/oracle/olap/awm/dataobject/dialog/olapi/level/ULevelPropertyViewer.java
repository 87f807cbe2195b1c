/*
 * Property viewer for a level with two tabs: the general page from UGeneralPanel and the
 * translations page added by addLanguagePanel. The viewer registers itself as a listener for its
 * own tab changes, so the help ID follows the tab shown.
 */
package oracle.olap.awm.dataobject.dialog.olapi.level;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits a level of an 11g dimension: its names (General) and their translations.
 */
public class ULevelPropertyViewer extends UModelPropertyViewer implements ChangeListener
{
  private UGeneralPanel m_generalPanel = null;

  // Page positions
  private static final int GENERAL_PAGE = 0;
  /**
   * These indices follow the order in which the constructor adds pages: the general page first,
   * then the language page.
   */
  private static final int LANGUAGE_PAGE = 1;

  public ULevelPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_level_gen_tab");

    m_generalPanel = new UGeneralPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_generalPanel);
    AwmHelp.getInstance().setHelpID(m_generalPanel, "awmmod_cs_prop_level_gen_tab");
    setHelpID("awmmod_cs_prop_level_gen_tab");

    addLanguagePanel("awmmod_cs_prop_level_trans_tab");

    addChangeListener(this);
  }

  /**
   * Change the help ID when the tab changes.
   */
  public void stateChanged(ChangeEvent e)
  {
    // Any other index leaves the help ID unchanged.
    int index = getSelectedIndex();
    if (index == GENERAL_PAGE)
      setHelpID("awmmod_cs_prop_level_gen_tab");
    else if (index == LANGUAGE_PAGE)
      setHelpID("awmmod_cs_prop_level_trans_tab");
  }
}
