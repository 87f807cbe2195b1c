/*
 * Hosts the allocation step's property dialog with three tabs: General, Rules and Status, at
 * indices 0 to 2. The general panel reaches the rules panel through getAllocateRulesPanel. The
 * viewer listens to its own tab changes to keep the help ID in step with the visible tab.
 */
package oracle.olap.awm.dataobject.dialog.modelview.allocate;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.modelview.SolveStatusPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.ModelPropertyViewer;
import oracle.olap.awm.dataobject.modeler.AllocateDO;
import oracle.olap.awm.util.ResourceUtils;

public class AllocatePropertyViewer extends ModelPropertyViewer implements ChangeListener {
	private AllocateGeneralPanel m_generalPanel;
	private AllocateRulesPanel m_rulesPanel;
	private SolveStatusPanel m_statusPanel;
	/**
	 * These tab indices rely on the panels being added in the order used by the constructor.
	 */
	private static final int GENERAL_PAGE = 0;
	private static final int RULES_PAGE = 1;
	private static final int STATUS_PAGE = 2;

	public AllocatePropertyViewer(int dialogMode) {
		super(dialogMode, "awmmod_cs_prop_allocstep_gen_tab");
		m_generalPanel = new AllocateGeneralPanel(this);
		m_rulesPanel = new AllocateRulesPanel(this);
		m_statusPanel = new SolveStatusPanel(this);
		this.addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_generalPanel);
		AwmHelp.getInstance().setHelpID(m_generalPanel, "awmmod_cs_prop_allocstep_gen_tab");
		this.setHelpID("awmmod_cs_prop_allocstep_gen_tab");
		this.addPanel(ResourceUtils.getString("PROPERTY_VIEWER.AGGREGATE.RULES.TAB"), m_rulesPanel);
		AwmHelp.getInstance().setHelpID(m_rulesPanel, "awmmod_cs_prop_allocstep_rules_tab");
		this.addPanel(ResourceUtils.getString("PROPERTY_VIEWER.STATUS.TAB"), m_statusPanel);
		AwmHelp.getInstance().setHelpID(m_statusPanel, "awmmod_cs_calcstep_status");
		this.addChangeListener(this);
	}

	public void initialise(DataObject dobject) {
		AllocateDO allocate = (AllocateDO) dobject;
		WorkspaceDO workspace = allocate.getWorkspaceDO();
		String statusTitle = ResourceUtils.getString("PROPERTY_VIEWER.STATUS.TAB");
		// The Status tab is removed when the workspace lacks STATUS support, and re-added when
		// support exists but the tab is missing. Checking the title at index 2 keeps repeated
		// calls from removing or adding it twice.
		if(workspace.isSupported("STATUS") == false) {
			if(this.getTab().getTabCount() > STATUS_PAGE && this.getTab().getTitleAt(STATUS_PAGE).equals(statusTitle)) {
				this.removeTabAt(STATUS_PAGE);
			}
		} else if(this.getTab().getTabCount() <= STATUS_PAGE || !this.getTab().getTitleAt(STATUS_PAGE).equals(statusTitle)) {
			this.addPanel(ResourceUtils.getString("PROPERTY_VIEWER.STATUS.TAB"), m_statusPanel);
		}

		// Runs after the tab set is settled, and the rules panel is then marked as initialised.
		super.initialise(dobject);
		m_rulesPanel.forcePanelAsInitialized();
	}

	/**
	 * Maps the selected tab index to its help ID. Any other index keeps the current help ID.
	 */
	public void stateChanged(ChangeEvent e) {
		AllocateDO allocatedobject = (AllocateDO) this.getDataObject();
		int selectedPage = this.getSelectedIndex();
		if(selectedPage == GENERAL_PAGE) {
			this.setHelpID("awmmod_cs_prop_allocstep_gen_tab");
		}

		if(selectedPage == RULES_PAGE) {
			this.setHelpID("awmmod_cs_prop_allocstep_rules_tab");
		}

		if(selectedPage == STATUS_PAGE) {
			this.setHelpID("awmmod_cs_calcstep_status");
		}

	}

	/**
	 * The data object is reset with init before the base revert runs.
	 */
	public void doRevertAction() {
		AllocateDO dobject = (AllocateDO) this.getDataObject();
		dobject.init();
		super.doRevertAction();
	}

	public AllocateRulesPanel getAllocateRulesPanel() {
		return m_rulesPanel;
	}

	/**
	 * Only the status panel is released here.
	 */
	public void cleanup() {
		m_statusPanel.cleanup();
	}
}
