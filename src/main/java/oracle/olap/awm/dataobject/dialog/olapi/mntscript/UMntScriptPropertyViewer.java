package oracle.olap.awm.dataobject.dialog.olapi.mntscript;

import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;
import oracle.olap.awm.dataobject.olapi.UMntScriptDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Property viewer for a maintenance script, with a single General tab. It listens to its own tab
 * changes to keep the help ID current.
 */
public class UMntScriptPropertyViewer extends UModelPropertyViewer implements ChangeListener
{
  // DataObject panel
  private UMntScriptGeneralPanel m_generalPanel = null;

  // Page positions
  private static final int GENERAL_PAGE = 0;

  /**
   * Constructor for the maintenance script PropertyViewer.
   */
  public UMntScriptPropertyViewer(int state)
  {
    super(state, "awmmod_cs_prop_maintscript_gen_tab");

    // Main properties
    m_generalPanel = new UMntScriptGeneralPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_generalPanel);
    // Set default help ID
    AwmHelp.getInstance().setHelpID(m_generalPanel, "awmmod_cs_prop_maintscript_gen_tab");
    setHelpID("awmmod_cs_prop_maintscript_gen_tab");

    // Register listener
    addChangeListener(this);
  }

  /**
   * Change the help ID when the tab changes.
   */
  public void stateChanged(ChangeEvent e)
  {
    int index = getSelectedIndex();

    // Only the General tab at index 0 sets a help ID; any other index leaves the current one in
    // place.
    if (index == GENERAL_PAGE)
    {
      setHelpID("awmmod_cs_prop_maintscript_gen_tab");
    }
  }

  /**
   * Initialise the PropertyViewer with a DataObject.
   * 
   * @param dataObject The DataObject to set.
   */
  public void initialise(DataObject dataObject)
  {
    // The cast throws for anything that is not a UMntScriptDO, before the parent initialises.
    UMntScriptDO mntDataObj = (UMntScriptDO) dataObject;

    super.initialise(dataObject);
  }

  public void doRevertAction()
  {
    // populate DO editBuildItemDOList fields 
    UMntScriptDO mntDataObj = (UMntScriptDO) getDataObject();

		// Before the parent revert runs, the edit list is reset to the committed build items, in
		// the same order. This drops steps added or deleted since the last save.
		mntDataObj.getEditBuildItemDOList().clear();
		
		List <UModelDO> buildItemDOList = mntDataObj.getBuildItemDOList();
		for(UModelDO modelDO:buildItemDOList)
			mntDataObj.getEditBuildItemDOList().add(modelDO);
		
    super.doRevertAction();
  }
}
