/*
 * Checks the objects the user picked on the select-objects page of the build wizard and hands them
 * to the wizard. The panel supplies the selection, validateFields reads it into dataObjects and
 * checks it, and onLeavePage then passes dataObjects to the wizard as build candidates. The checks
 * come in order: mapping checks first, then whether cubes with a fast-refresh or rewrite option
 * are only partly selected. A non-null return is the error text shown to the user.
 */
package oracle.olap.awm.wizard.awbuild;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultListModel;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeMapDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionMapDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * This panel allows user to choose the objects to be built in the wizard.
 */
public class UBuildPageSelect extends UBuildWizardPage {
	/**
	 * Set only by the four-argument constructor and passed on to the panel; the one-argument
	 * constructor leaves it as an empty Vector.
	 */
	Vector m_cubesInAW = new Vector();
	private static final String IMAGE = "onepixel.gif";
	private UBuildPageSelectPanel m_panel = null;

	/**
	 * Filled only by validateFields, so onLeavePage sees an empty Vector unless validateFields has
	 * run first.
	 */
	private Vector dataObjects = new Vector();
	private UModelDO m_dObject = null;

	public UBuildPageSelect(WorkspaceDO wdo) {
		m_panel = new UBuildPageSelectPanel(wdo);
		initialise(m_panel, IMAGE, ResourceUtils
				.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.TITLE"));
	}

	public UBuildPageSelect(WorkspaceDO wdo, UModelDO m_dObject,
			Vector m_cubesInAW, UBuildWizard wizard) {

		this.m_cubesInAW = m_cubesInAW;
		this.m_dObject = m_dObject;
		m_panel = new UBuildPageSelectPanel(wdo, m_dObject, m_cubesInAW, wizard);
		String title = ResourceUtils
				.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.TITLE");
		initialise(m_panel, IMAGE, title);
	}

	/**
	 * Sets this page's help ID and restores the Next and Finish labels on the wizard buttons each
	 * time the page is entered.
	 */
	protected void onEnterPage() {

		getWizard().setHelpID("awmmod_cs_wiz_build_select_objects_page");
		AwmHelp.getInstance().getHelpID(getWizard());

		this.getBuildWizard().setButtonsText(
				4, ResourceUtils
						.getString("WIZARD_NEXT"));
		this.getBuildWizard().setButtonsText(
				5, ResourceUtils
						.getString("WIZARD_FINISH"));
	}

	/**
	 * Checks only that the panel's selected list model is non-empty; returns null otherwise.
	 */
	protected String validateFields1() {

		DefaultListModel listModel = (DefaultListModel) m_panel
				.getSelectedList().getModel();
		String message = null;
		if (listModel.size() == 0) {
			message = ResourceUtils
					.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.ERROR.NO_OBJECT_SELECTED");
			return message;
		}
		return message;
	}

	/**
	 * Passes the validated selection to the wizard, sets the parallel process count from it, and
	 * clears the refresh method and load-synch flags.
	 */
	protected void onLeavePage() {
		this.getBuildWizard().refreshBuildCandidates(dataObjects);
		this.getBuildWizard().setnumofParallelProc(
				UBuildWizardHelper.getnumofProcesses(dataObjects));
		this.getBuildWizard().getBuildProperties().setRefreshMethod(null);
		this.getBuildWizard().clearLoadSynchOnFlags();
	}

	/**
	 * Returns null when the selection passes every check; otherwise returns the first failing
	 * group's message.
	 */
	protected String validateFields() {
		// To get the list of objects to be built.
		dataObjects = m_panel.getObjectsSelectedToBeBuilt();
		String message = null;
		if (dataObjects.size() == 0) {
			message = ResourceUtils
					.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.ERROR.NO_OBJECT_SELECTED");
		}
		else if (dataObjects.size() != 0) {
			// Verify Cubes and Dimension are mapped before refreshing
			boolean valid = true;
			// Collects the names of objects that fail the mapping check. The first name is stored
			// alone and each later one is added after a comma, e.g. "D1, C2".
			String invalidObjNames = "";
			Iterator iter = dataObjects.iterator();
			while (iter.hasNext()) {
				UModelDO dobj = (UModelDO) iter.next();
				// A dimension fails if its map reports any unmapped item at all.
				if (dobj instanceof UDimensionDO) {
					UDimensionDO dim = (UDimensionDO) dobj;
					UDimensionMapDO dimMap = new UDimensionMapDO(dim);
					Set unmapped = dimMap.getUnmapped();
					if (unmapped.isEmpty()) {
						continue;
					} else {
						valid = false;
						if (invalidObjNames != "") {
							invalidObjNames += ", " + dim.getName();
						} else {
							invalidObjNames = dim.getName();
						}
					}
				} else if (dobj instanceof UCubeDO) {
					UCubeDO cube = (UCubeDO) dobj;
					UCubeMapDO cubeMap = new UCubeMapDO(cube);
					Set unmapped = cubeMap.getUnmapped();
					if (unmapped.isEmpty()
							|| !unmapped.contains(cube.getCube())) {
						continue;
					} else {
						valid = false;
						if (invalidObjNames != "") {
							invalidObjNames += ", " + cube.getName();
						} else {
							invalidObjNames = cube.getName();
						}
					}
				} else if (dobj instanceof oracle.olap.awm.dataobject.olapi.UMeasureDO) {
					UMeasureDO measure = (UMeasureDO) dobj;
					UCubeDO meascube = (UCubeDO) measure.getCubeDO();
					UCubeMapDO cubeMap = new UCubeMapDO(meascube);
					Set unmapped = cubeMap.getUnmapped();
					if (!unmapped.contains(meascube.getCube())
							&& !unmapped.contains(measure.getMeasure())) {
						continue;
					} else {
						valid = false;
						if (invalidObjNames != "") {
							invalidObjNames += ", " + measure.getName();
						} else {
							invalidObjNames = measure.getName();
						}
					}
				}
			}
			// Mapping errors are returned before the cube checks below, so a selection with both
			// kinds of problem shows only the mapping message.
			if (!valid) {
				message = MessageFormat.format(
						ResourceUtils
								.getString("MODELER.CUBE.SCRIPT.STEP.VALIDATION.MAPPINGERROR"),
						invalidObjNames);
				return message;
			}
			// check if any of the cube is incompatible

			// <cube id, list of measures to be built>
			Map measurebuildMap = new HashMap();
			List cubeList = new ArrayList(); // list of UCube objects
			List incompatibleRewrite = new ArrayList(); // holds the names of
			// the cubes for which
			// rewrite is selected
			List incompatibleFastRefresh = new ArrayList(); // holds the names
			// of the cubes for
			// which fast refresh
			// is selected
			for (Iterator obj = dataObjects.iterator(); obj.hasNext();) {
				Object ob = obj.next();
				// Only measures are grouped here; selected cubes and dimensions are not counted in
				// this check.
				if (ob instanceof UMeasureDO) {
					UMeasureDO measureDO = (UMeasureDO) ob;
					UCubeDO cubeDO = ((UMeasureDO) ob).getCubeDO();
					boolean isIncompatible = cubeDO.getUCubeMVDO()
							.isCubeScriptCompatible();
					// Measures are grouped only when isCubeScriptCompatible() returns false for
					// their cube; other measures are skipped.
					if (!isIncompatible) {
						// add the cube to the list if needed
						List measures = new ArrayList();
						if (!cubeList.contains(cubeDO)) {
							cubeList.add(cubeDO);
						}
						if (measurebuildMap.containsKey(cubeDO.getID())) {
							// the cube is already present in the map
							measures = (List) measurebuildMap.get(cubeDO
									.getID());

						}
						// add the measure to the list
						measures.add(measureDO);
						measurebuildMap.put(cubeDO.getID(), measures);
					}

				}
			}
			// check if the cube is selected completely or partially
			for (Iterator list = cubeList.iterator(); list.hasNext();) {
				UCubeDO cubedo = (UCubeDO) list.next();
				List selectedmeasures = new ArrayList();
				selectedmeasures = (List) measurebuildMap
						.get(cubedo.getID());
				int toBeBuilt = selectedmeasures.size();
				// Partial selection means fewer selected measures than the cube has, e.g. 2 of 3.
				// Such a cube is then recorded under its MV option.
				if (cubedo.getMeasureDOs().size() != toBeBuilt) {
					// the cube is only partially selected
					String message1 = cubedo.getUCubeMVDO().getMVOption();
					// The option is compared without regard to case. Options other than the four
					// listed do not record the cube.
					if (message1.equalsIgnoreCase("FAST_REFRESH")
							|| message1
									.equalsIgnoreCase("FAST_REFRESH_READY")) {
						if (!incompatibleFastRefresh.contains(cubedo.getName()))
							incompatibleFastRefresh.add(cubedo.getName());
					}
					if (message1.equalsIgnoreCase("REWRITE")
							|| message1.equalsIgnoreCase("REWRITE_READY")) {
						if (!incompatibleRewrite.contains(cubedo.getName()))
							incompatibleRewrite.add(cubedo.getName());
					}
				}
			}
			// Either list being non-empty produces an error, and both messages are combined when
			// both are present.
			if (!incompatibleFastRefresh.isEmpty()
					|| !incompatibleRewrite.isEmpty()) {
				// there is a partially selected cube that can't be built
				message = "";
				if (!incompatibleFastRefresh.isEmpty()) {
					if (incompatibleFastRefresh.size() == 1) {
						message = MessageFormat
								.format(
										ResourceUtils
												.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.MEASURE_SELECTION_ERROR3"),
										incompatibleFastRefresh.get(0));
					} else {
						StringBuffer sb = new StringBuffer();
						for (Iterator it = incompatibleFastRefresh.iterator(); it
								.hasNext();) {
							String cubename = (String) it.next();
							sb.append(cubename);
							sb.append(", ");
						}
						String cubenames = sb.toString();
						// Drops the trailing ", " left by the loop, e.g. "SALES, COSTS, " becomes
						// "SALES, COSTS"; the list has at least two names here.
						cubenames = cubenames.substring(0, cubenames.length()
								- 2); // removing the last (,
						// and a blank space)
						message = MessageFormat
								.format(
										ResourceUtils
												.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.MEASURE_SELECTION_ERROR"),
										cubenames);
					}
					// Ends the fast-refresh message with a line break so that any rewrite message
					// starts on its own line.
					message = message + "\n";

				}
				if (!incompatibleRewrite.isEmpty()) {
					if (incompatibleRewrite.size() == 1) {
						message += MessageFormat
								.format(
										ResourceUtils
												.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.MEASURE_SELECTION_ERROR4"),
										incompatibleRewrite.get(0));
					} else {
						StringBuffer sb = new StringBuffer();
						for (Iterator it = incompatibleRewrite.iterator(); it
								.hasNext();) {
							String cubename = (String) it.next();
							sb.append(cubename);
							sb.append(", ");
						}
						String cubenames = sb.toString();
						cubenames = cubenames.substring(0, cubenames.length()
								- 2); // removing the last (,
						// and a blank space)
						message += MessageFormat
								.format(
										ResourceUtils
												.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.MEASURE_SELECTION_ERROR2"),
										cubenames);
					}
				}
				return message;
			}

		}
		// Still null when the mapping and partial-selection checks both pass.
		return message;
	}
}
