package oracle.olap.awm.dataobject.dialog.olapi.attribute;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows, creates and edits an attribute of an 11g dimension: its names and the
 * levels it applies to (General), the names' translations and its data type
 * (UPhysicalPropAttributePanel).
 */
public class UAttributePropertyViewer extends UModelPropertyViewer implements ChangeListener
{
  private UAttributeGeneralPanel m_generalPanel = null;
  private UPhysicalPropAttributePanel m_physicalPanel = null;

  // Page positions
  private static final int GENERAL_PAGE = 0;
  private static final int LANGUAGE_PAGE = 1;
  private static final int PHYSICAL_PAGE = 2;

  public UAttributePropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_attr_gen_tab");

    m_generalPanel = new UAttributeGeneralPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_generalPanel);
    AwmHelp.getInstance().setHelpID(m_generalPanel, "awmmod_cs_prop_attr_gen_tab");
    setHelpID("awmmod_cs_prop_attr_gen_tab");

    addLanguagePanel("awmmod_cs_prop_attr_trans_tab");

    m_physicalPanel = new UPhysicalPropAttributePanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.ATTRIBUTE.DATA_TYPE.TAB"), m_physicalPanel);
    AwmHelp.getInstance().setHelpID(m_physicalPanel, "awmmod_cs_prop_attr_impl_tab");

    addChangeListener(this);
  }

  /**
   * Change the help ID when the tab changes.
   */
  public void stateChanged(ChangeEvent e)
  {
    int index = getSelectedIndex();
    if (index == GENERAL_PAGE)
      setHelpID("awmmod_cs_prop_attr_gen_tab");
    else if (index == LANGUAGE_PAGE)
      setHelpID("awmmod_cs_prop_attr_trans_tab");
    else if (index == PHYSICAL_PAGE)
      setHelpID("awmmod_cs_prop_attr_impl_tab");
  }
}
