/*
 * Property viewer for calc plans with a single general tab holding a CalcPlanGeneralPanel. It
 * keeps the help ID in step with the selected tab, and initialise prepares the CalcPlanDO before
 * the superclass initialises the pages.
 */
package oracle.olap.awm.dataobject.dialog.modelview.calcplan;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.dataobject.modeler.CalcPlanDO;
import oracle.olap.awm.util.ResourceUtils;

public class CalcPlanPropertyViewer
  extends ModelPropertyViewer
  implements ChangeListener
{
  private CalcPlanGeneralPanel m_calcPlanGeneralPanel = null;
  private static final int GENERAL_PAGE = 0;

  public CalcPlanPropertyViewer(int viewMode)
  {
    super(viewMode, "awmmod_cs_prop_calcplans_gen_tab");
    m_calcPlanGeneralPanel = new CalcPlanGeneralPanel(this);
    this.addPanel(ResourceUtils.getString(
      "PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"),
                  m_calcPlanGeneralPanel);
    AwmHelp.getInstance().setHelpID(m_calcPlanGeneralPanel,
                                    "awmmod_cs_prop_calcplans_gen_tab");
    setHelpID("awmmod_cs_prop_calcplans_gen_tab");
    // The viewer listens to its own tab changes so that stateChanged can reset the help ID.
    addChangeListener(this);
  }

  public void stateChanged(ChangeEvent e)
  {
    // If we want help based on the tab selected we have to switch on the 
    // selected index with getSelectedIndex() and set the helpId based on 
    // that case.
    switch (getSelectedIndex())
    {
      case GENERAL_PAGE:
        setHelpID("awmmod_cs_prop_calcplans_gen_tab");
        break;
    }
  }

  public void initialise(DataObject dObject)
  {
    CalcPlanDO calcPlanDO = (CalcPlanDO) dObject;
    // The data object reads its definitions, in create or edit mode, before super.initialise
    // passes it on.
    calcPlanDO.init();
    calcPlanDO.readDefinitions(isCreate());
    super.initialise(dObject);
  }
}
