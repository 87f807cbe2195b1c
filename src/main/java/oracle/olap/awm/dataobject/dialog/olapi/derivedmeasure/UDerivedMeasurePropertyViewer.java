package oracle.olap.awm.dataobject.dialog.olapi.derivedmeasure;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits a calculated (derived) measure of an 11g cube: its names and calculation (General, UDerivedMeasureGeneralPanel) and the names' translations.
 */
public class UDerivedMeasurePropertyViewer extends UModelPropertyViewer implements ChangeListener
{
  private UDerivedMeasureGeneralPanel m_generalPanel = null;

  // Page positions
  private static final int GENERAL_PAGE = 0;
  private static final int LANGUAGE_PAGE = 1;

  public UDerivedMeasurePropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_calcmeas_gen_tab");

    m_generalPanel = new UDerivedMeasureGeneralPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_generalPanel);
    AwmHelp.getInstance().setHelpID(m_generalPanel, "awmmod_cs_prop_calcmeas_gen_tab");
    setHelpID("awmmod_cs_prop_calcmeas_gen_tab");

    addLanguagePanel("awmmod_cs_prop_calcmeas_trans_tab");

    addChangeListener(this);
  }

  /**
   * Change the help ID when the tab changes.
   */
  public void stateChanged(ChangeEvent e)
  {
    int index = getSelectedIndex();
    if (index == GENERAL_PAGE)
      setHelpID("awmmod_cs_prop_calcmeas_gen_tab");
    else if (index == LANGUAGE_PAGE)
      setHelpID("awmmod_cs_prop_calcmeas_trans_tab");
  }
}
