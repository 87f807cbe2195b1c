/*
 * Builds the General tab of the allocation step dialog, where the user picks an owner cube and the
 * source, target and base measures drawn from it. initialiseFieldsFast fills the cube list from
 * the workspace's model AW and, in edit mode, selects the entries that match the step's saved cube
 * and measures. populateDataObject writes the selections back to the AllocateDO and its AllocSolve
 * model object. Changing the cube goes through actionPerformed, which refills the three measure
 * lists and, outside loading, resets the rules panel. The m_InitializingFast flag tells
 * actionPerformed whether a cube change comes from loading or from the user.
 */
package oracle.olap.awm.dataobject.dialog.modelview.allocate;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;

import oracle.AWXML.AW;
import oracle.AWXML.Cube;
import oracle.AWXML.DerivedMeasure;
import oracle.AWXML.Measure;
import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.shuttle.ShuttleEvent;
import oracle.bali.ewt.shuttle.ShuttleListener;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.AllocateDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.DerivedMeasureDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.ResourceUtils;

public class AllocateGeneralPanel extends GeneralPanel implements ActionListener {
	private DefaultComboBoxModel m_cubeComboBoxModel;
	private DefaultComboBoxModel m_sourceMeasureComboBoxModel;
	private DefaultComboBoxModel m_targetMeasureComboBoxModel;
	private DefaultComboBoxModel m_baseMeasureComboBoxModel;
	private JList m_selectedObjectList;
	private JList m_allObjectList;
	private DefaultListModel m_selectedListModel;
	private DefaultListModel m_allListModel;
	private WrapperComboBox m_cubeComboBox;
	/**
	 * True only while initialiseFieldsFast runs. While it is set, actionPerformed refills the
	 * measure lists without touching the owner cube or the rules panel.
	 */
	private boolean m_InitializingFast;

	public AllocateGeneralPanel(PropertyViewer viewer) {
		super(viewer);
		this.jbInitAdd();
	}

	/**
	 * Loads the cube and measure lists for the step. The loop adds every cube of the model AW.
	 * Once the iterator is exhausted, the edit-mode selections are made, the rules panel is
	 * loaded, the flag is cleared and the method returns from inside the loop.
	 */
	public void initialiseFieldsFast(DataObject dobject) {
		super.initialiseFieldsFast(dobject);
		AllocateDO allocatedobject = (AllocateDO) dobject;
		WorkspaceDO workspace = allocatedobject.getWorkspaceDO();
		AW aw = workspace.getModelAW();
		Cube startingCube = null;
		// Must be set before any cube is added. Adding the first cube to an empty
		// DefaultComboBoxModel selects it, and that selection can reach actionPerformed, which
		// must then take the loading path.
		m_InitializingFast = true;
		boolean initialize = true;
		Iterator<Cube> it = aw.getCubes().iterator();

		while(true) {
			Cube cube;
			CubeDO cubedobject;
			Wrapper wrapper;
			if(!it.hasNext()) {
				if(this.isEdit()) {
					cube = allocatedobject.getOwnerCubeDO().getModelObject();
					cubedobject = new CubeDO(cube);
					cubedobject.setWorkspaceDO(workspace);
					// With a single cube, adding it already selected it, so a search is only
					// needed for two or more. The cube is selected before the measures: with
					// m_InitializingFast still set, the resulting action event refills the measure
					// lists from this cube, so the searches below run over that cube's measures.
					if(m_cubeComboBoxModel.getSize() > 1) {
						for(int ind = 0; ind < m_cubeComboBoxModel.getSize(); ++ind) {
							wrapper = (Wrapper) m_cubeComboBoxModel.getElementAt(ind);
							if(cubedobject.equals((CubeDO) wrapper.getObject())) {
								m_cubeComboBoxModel.setSelectedItem(wrapper);
								break;
							}
						}
					}

					// Target entries are all plain measures, so they are matched by MeasureDO
					// equality against the step's saved target. With no match, the current
					// selection stays.
					Measure wrapper1 = allocatedobject.getModelObjectAllocSolve().getTarget();
					MeasureDO mdo = new MeasureDO(wrapper1);
					int combo2;

					for(combo2 = 0; combo2 < m_targetMeasureComboBoxModel.getSize(); ++combo2) {
						wrapper = (Wrapper) m_targetMeasureComboBoxModel.getElementAt(combo2);
						if(((MeasureDO) wrapper.getObject()).equals(mdo)) {
							m_targetMeasureComboBoxModel.setSelectedItem(wrapper);
							break;
						}
					}

					wrapper1 = allocatedobject.getModelObjectAllocSolve().getSource();
					DerivedMeasureDO mdo1 = new DerivedMeasureDO();
					MeasureDO mdo2 = new MeasureDO();
					// A null source leaves the list's current selection untouched. Derived and
					// plain measures are wrapped in their own DO types, so each list entry is
					// compared only against an object of the same kind.
					if(wrapper1 != null) {
						if(wrapper1 instanceof DerivedMeasure) {
							mdo1 = new DerivedMeasureDO(wrapper1);
						} else {
							mdo2 = new MeasureDO(wrapper1);
						}

						for(combo2 = 0; combo2 < m_sourceMeasureComboBoxModel.getSize(); ++combo2) {
							// Entries whose display text is empty are skipped before the Wrapper
							// cast.
							if(m_sourceMeasureComboBoxModel.getElementAt(combo2).toString().length() != 0) {
								wrapper = (Wrapper) m_sourceMeasureComboBoxModel.getElementAt(combo2);
								if(wrapper.getObject() instanceof DerivedMeasureDO) {
									if(wrapper1 instanceof DerivedMeasure && ((DerivedMeasureDO) wrapper.getObject()).equals(mdo1)) {
										m_sourceMeasureComboBoxModel.setSelectedItem(wrapper);
										break;
									}
								} else if(!(wrapper1 instanceof DerivedMeasure) && ((MeasureDO) wrapper.getObject()).equals(mdo2)) {
									m_sourceMeasureComboBoxModel.setSelectedItem(wrapper);
									break;
								}
							}
						}
					}

					// The base is matched the same way as the source, but entries with empty text
					// are not skipped.
					wrapper1 = allocatedobject.getModelObjectAllocSolve().getBase();
					DerivedMeasureDO derivedmdo = new DerivedMeasureDO();
					mdo2 = new MeasureDO();
					if(wrapper1 != null) {
						if(wrapper1 instanceof DerivedMeasure) {
							derivedmdo = new DerivedMeasureDO(wrapper1);
						} else {
							mdo2 = new MeasureDO(wrapper1);
						}

						for(combo2 = 0; combo2 < m_baseMeasureComboBoxModel.getSize(); ++combo2) {
							wrapper = (Wrapper) m_baseMeasureComboBoxModel.getElementAt(combo2);
							if(wrapper.getObject() instanceof DerivedMeasureDO) {
								if(wrapper1 instanceof DerivedMeasure && ((DerivedMeasureDO) wrapper.getObject()).equals(derivedmdo)) {
									m_baseMeasureComboBoxModel.setSelectedItem(wrapper);
									break;
								}
							} else if(!(wrapper1 instanceof DerivedMeasure) && ((MeasureDO) wrapper.getObject()).equals(mdo2)) {
								m_baseMeasureComboBoxModel.setSelectedItem(wrapper);
								break;
							}
						}
					}
				}

				((AllocatePropertyViewer) this.getViewer()).getAllocateRulesPanel().initialiseFieldsFast(allocatedobject);
				// Cleared only after the rules panel is loaded, so any cube events raised during
				// loading still take the loading path in actionPerformed.
				m_InitializingFast = false;
				this.setFocus();
				return;
			}
			cube = (Cube) it.next();

			CubeDO ocube = new CubeDO(cube);
			ocube.setWorkspaceDO(workspace);
			wrapper = new Wrapper(ocube, ocube.getName());
			// Every cube gets an entry labelled with its name, whether creating or editing.
			m_cubeComboBoxModel.addElement(wrapper);
			// In create mode only the first cube is used: it becomes the step's owner cube and its
			// measures seed the lists. For example, with cubes SALES then COST, SALES becomes the
			// owner and supplies the measures, while COST is only added to the cube list.
			if(initialize && !this.isEdit()) {
				initialize = false;
				if(startingCube == null) {
					startingCube = cube;
					allocatedobject.setOwnerCubeDO(ocube);
				}

				// Each list is filled here only if it is still empty, so entries that
				// actionPerformed already added for this cube are not added twice. Target takes
				// plain measures only; base and source take plain measures, then derived ones.
				if(m_targetMeasureComboBoxModel.getSize() == 0) {
					Iterator<MeasureDO> combo = ocube.getMeasureDOs().iterator();

					while(combo.hasNext()) {
						MeasureDO mdo3 = combo.next();
						Wrapper mdoWrapper = new Wrapper(mdo3, mdo3.getName());
						m_targetMeasureComboBoxModel.addElement(mdoWrapper);
					}
				}

				if(m_baseMeasureComboBoxModel.getSize() == 0) {
					Iterator<MeasureDO> baseCombo = ocube.getMeasureDOs().iterator();

					while(baseCombo.hasNext()) {
						MeasureDO baseMdo = baseCombo.next();
						Wrapper baseMdoWrapper = new Wrapper(baseMdo, baseMdo.getName());
						m_baseMeasureComboBoxModel.addElement(baseMdoWrapper);
					}

					Iterator<DerivedMeasureDO> baseDerivedMeasures = ocube.getDerivedMeasureDOs().iterator();

					while(baseDerivedMeasures.hasNext()) {
						DerivedMeasureDO dmdo = baseDerivedMeasures.next();
						Wrapper dmdoWrapper = new Wrapper(dmdo, dmdo.getName());
						m_baseMeasureComboBoxModel.addElement(dmdoWrapper);
					}
				}

				if(m_sourceMeasureComboBoxModel.getSize() == 0) {
					Iterator<MeasureDO> sourceMeasures = ocube.getMeasureDOs().iterator();

					while(sourceMeasures.hasNext()) {
						MeasureDO sMArea = sourceMeasures.next();
						Wrapper sMAreaWrapper = new Wrapper(sMArea, sMArea.getName());
						m_sourceMeasureComboBoxModel.addElement(sMAreaWrapper);
					}

					Iterator<DerivedMeasureDO> derivedMeasures = ocube.getDerivedMeasureDOs().iterator();

					while(derivedMeasures.hasNext()) {
						DerivedMeasureDO dMArea = derivedMeasures.next();
						Wrapper dMAreaWrapper = new Wrapper(dMArea, dMArea.getName());
						m_sourceMeasureComboBoxModel.addElement(dMAreaWrapper);
					}
				}
			}
		}
	}

	public ValidationError validateFields(DataObject dobject) {
		ValidationError ve = super.validateFields(dobject);
		return ve;
	}

	public void populateDataObject(DataObject dobject) {
		super.populateDataObject(dobject);
		AllocateDO allocatedobject = (AllocateDO) dobject;
		// In edit mode the change is flagged on the step as a deferred alter.
		if(this.isEdit()) {
			allocatedobject.setDeferredAlter(true);
		}

		// The target selection is written to the AllocateDO and also, as its underlying Measure,
		// to the AllocSolve model object.
		MeasureDO m = (MeasureDO) ((Wrapper) m_targetMeasureComboBoxModel.getSelectedItem()).getObject();
		allocatedobject.setTargetMeasure(m);
		allocatedobject.getModelObjectAllocSolve().setTarget((Measure) m.getBaseObject());
		Wrapper selectedElement = (Wrapper) m_baseMeasureComboBoxModel.getSelectedItem();
		// A base entry holds either a MeasureDO or a DerivedMeasureDO. The matching base object is
		// set on the AllocSolve in each case.
		if(((Wrapper) selectedElement).getObject() instanceof MeasureDO) {
			MeasureDO dmd = (MeasureDO) selectedElement.getObject();
			allocatedobject.setBaseMeasure(dmd);
			allocatedobject.getModelObjectAllocSolve().setBase((Measure) dmd.getBaseObject());
		} else {
			DerivedMeasureDO dmda = (DerivedMeasureDO) selectedElement.getObject();
			allocatedobject.setBaseMeasure(dmda);
			allocatedobject.getModelObjectAllocSolve().setBase((DerivedMeasure) dmda.getBaseObject());
		}

		// With no Wrapper selected, for example when the source list is empty, the AllocSolve
		// source is set to null. The AllocateDO's source measure is left as it was.
		if(!(m_sourceMeasureComboBoxModel.getSelectedItem() instanceof Wrapper)) {
			allocatedobject.getModelObjectAllocSolve().setSource((Measure) null);
		} else {
			selectedElement = (Wrapper) m_sourceMeasureComboBoxModel.getSelectedItem();
			if(((Wrapper) selectedElement).getObject() instanceof MeasureDO) {
				MeasureDO derivedm = (MeasureDO) selectedElement.getObject();
				allocatedobject.setSourceMeasure(derivedm);
				allocatedobject.getModelObjectAllocSolve().setSource((Measure) derivedm.getBaseObject());
			} else {
				DerivedMeasureDO derivedmeasure = (DerivedMeasureDO) selectedElement.getObject();
				allocatedobject.setSourceMeasure(derivedmeasure);
				allocatedobject.getModelObjectAllocSolve().setSource((DerivedMeasure) derivedmeasure.getBaseObject());
			}
		}

	}

	public void enableFields() {
		this.isCreate();
	}

	@Override
	public void registerFieldListeners() {
		super.registerFieldListeners();
	}


	/**
	 * Registered only on the cube combo box, so the selected Wrapper holds a CubeDO. A null
	 * selection, or a Wrapper with no object (as when the list is cleared), does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		Wrapper wrapper = (Wrapper) ((JComboBox) e.getSource()).getSelectedItem();
		if(wrapper == null) {
			return;
		}

		Object dobject = wrapper.getObject();
		if(dobject == null) {
			return;
		}

		CubeDO cubedobject = (CubeDO) wrapper.getObject();
		DerivedMeasureDO dmdobject;
		AllocatePropertyViewer pv = (AllocatePropertyViewer) this.getViewer();
		AllocateRulesPanel rp = pv.getAllocateRulesPanel();
		AllocateDO allocatedobject = (AllocateDO) pv.getDataObject();
		// During loading, the measure lists are rebuilt from the selected cube but the owner cube
		// and rules panel are left alone, since initialiseFieldsFast sets those itself.
		if(m_InitializingFast) {
			m_targetMeasureComboBoxModel.removeAllElements();
			m_sourceMeasureComboBoxModel.removeAllElements();
			m_baseMeasureComboBoxModel.removeAllElements();
			Iterator<MeasureDO> it = cubedobject.getMeasureDOs().iterator();
			MeasureDO mdo;

			while(it.hasNext()) {
				mdo = (MeasureDO) it.next();
				Wrapper mdoWrapper = new Wrapper(mdo, mdo.getName());
				m_targetMeasureComboBoxModel.addElement(mdoWrapper);
				// The same Wrapper instance goes into all three lists. Target receives only plain
				// measures, while source and base also receive the derived measures added below.
				m_sourceMeasureComboBoxModel.addElement(mdoWrapper);
				m_baseMeasureComboBoxModel.addElement(mdoWrapper);
			}

			Iterator<DerivedMeasureDO> dit = cubedobject.getDerivedMeasureDOs().iterator();
			while(dit.hasNext()) {
				dmdobject = (DerivedMeasureDO) dit.next();
				Wrapper wrpr = new Wrapper(dmdobject, dmdobject.getName());
				m_sourceMeasureComboBoxModel.addElement(wrpr);
				m_baseMeasureComboBoxModel.addElement(wrpr);
			}
		} else {
			// Outside loading, the call is ignored when there is no owner cube or when the current
			// owner is reselected. The lists and rules are rebuilt only on a real change of cube.
			if(allocatedobject.getOwnerCubeDO() == null || allocatedobject.getOwnerCubeDO().equals(cubedobject)) {
				return;
			}

			allocatedobject.setOwnerCubeDO(cubedobject);
			m_targetMeasureComboBoxModel.removeAllElements();
			m_sourceMeasureComboBoxModel.removeAllElements();
			m_baseMeasureComboBoxModel.removeAllElements();
			Iterator<MeasureDO> it = cubedobject.getMeasureDOs().iterator();
			MeasureDO mdo;
			while(it.hasNext()) {
				mdo = (MeasureDO) it.next();
				Wrapper mdoWrapper = new Wrapper(mdo, mdo.getName());
				m_targetMeasureComboBoxModel.addElement(mdoWrapper);
				m_sourceMeasureComboBoxModel.addElement(mdoWrapper);
				m_baseMeasureComboBoxModel.addElement(mdoWrapper);
			}

			Iterator<DerivedMeasureDO> it2 = cubedobject.getDerivedMeasureDOs().iterator();
			while(it2.hasNext()) {
				dmdobject = (DerivedMeasureDO) it2.next();
				Wrapper wrapper1 = new Wrapper(dmdobject, dmdobject.getName());
				m_sourceMeasureComboBoxModel.addElement(wrapper1);
				m_baseMeasureComboBoxModel.addElement(wrapper1);
			}

			// The rules depend on the owner cube, so the dimension grid is rebuilt and the rules
			// panel is reloaded for the new cube.
			rp.initDimensionModelOperatorGridPanel();
			rp.initialiseFieldsFast(allocatedobject);
		}

	}

	protected boolean getUIAdded() {
		return true;
	}

	/**
	 * Creates the controls and lays them out with the base panel's shared GridBagConstraints. That
	 * object is modified in place, so each add relies on the values left by the steps before it.
	 */
	protected void jbInitAdd() {
		// layout constraints shared with the base panel
		GridBagConstraints gbc = c;
		JLabel sourceLabel = new JLabel(ResourceUtils.getString("MODELER.SOURCE.MEASURE"));
		JLabel targetLabel = new JLabel(ResourceUtils.getString("ALLOCATE_TARGET_MEASURE"));
		JLabel baseLabel = new JLabel(ResourceUtils.getString("ALLOCATE_BASE_MEASURE"));
		MultiLineLabel txtLabel = new MultiLineLabel(ResourceUtils.getString("ALLOCATE_GENERAL_DESC"));
		txtLabel.setTextWrapper(WordWrapper.getTextWrapper());
		MultiLineTextArea infoTxt = new MultiLineTextArea(ResourceUtils.getString("ALLOCATE_GENERAL_DESC"));
		JLabel cubeLabel = new JLabel(ResourceUtils.getString("AGGREGATE_GENERAL_CUBE"));
		m_allListModel = new DefaultListModel();
		m_selectedListModel = new DefaultListModel();
		m_allObjectList = new JList((ListModel) m_allListModel);
		m_selectedObjectList = new JList((ListModel) m_selectedListModel);
		ListPicker allListPckr = new ListPicker(m_allObjectList);
		ListPicker selectedListPckr = new ListPicker(m_selectedObjectList);
		Shuttle shuttle = new Shuttle();
		shuttle.add(new JLabel(ResourceUtils.getString("AGGREGATE_GENERAL_AVAIL_MEASURES")), "FromHeader");
		shuttle.add(new JLabel(ResourceUtils.getString("AGGREGATE_GENERAL_SEL_MEASURES")), "ToHeader");
		shuttle.setFromPicker(allListPckr);
		shuttle.setToPicker(selectedListPckr);
		m_cubeComboBoxModel = new DefaultComboBoxModel();
		m_cubeComboBox = new WrapperComboBox();
		m_cubeComboBox.setModel(m_cubeComboBoxModel);
		m_cubeComboBox.addActionListener(this);
		m_targetMeasureComboBoxModel = new DefaultComboBoxModel();
		WrapperComboBox targetMeasureComboBox = new WrapperComboBox();
		targetMeasureComboBox.setModel(m_targetMeasureComboBoxModel);
		m_sourceMeasureComboBoxModel = new DefaultComboBoxModel();
		WrapperComboBox sourceMeasureComboBox = new WrapperComboBox();
		sourceMeasureComboBox.setModel(m_sourceMeasureComboBoxModel);
		m_baseMeasureComboBoxModel = new DefaultComboBoxModel();
		WrapperComboBox baseMeasureComboBox = new WrapperComboBox();
		baseMeasureComboBox.setModel(m_baseMeasureComboBoxModel);
		JPanel basicDetailsPanel = new JPanel();
		basicDetailsPanel.setLayout(new GridBagLayout());
		gbc.gridx = 0;
		// gridy -1 is GridBagConstraints.RELATIVE and fill 1 is BOTH. The details panel goes in
		// first, then an empty panel with weighty 1 takes the spare height so the fields stay at
		// the top.
		gbc.gridy = -1;
		gbc.weightx = 1.0D;
		gbc.weighty = 0.0D;
		gbc.gridwidth = 2;
		gbc.fill = 1;
		gbc.insets = this.getPanelInsets();
		this.add(basicDetailsPanel, gbc);
		gbc.weighty = 1.0D;
		this.add(new JPanel(), gbc);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0D;
		gbc.weighty = 0.0D;
		gbc.gridwidth = 2;
		// Inside the details panel, fill 2 is HORIZONTAL. The rows are a heading label, the
		// description text, then label and combo box pairs for cube, source, target and base.
		// Labels go in column 0 and combo boxes in column 1.
		gbc.fill = 2;
		gbc.insets = this.getLabelInsets();
		basicDetailsPanel.add(targetLabel, gbc);
		++gbc.gridy;
		gbc.insets = this.getLabelInsets();
		gbc.weighty = 0.0D;
		gbc.fill = 2;
		// anchor 17 is WEST, so the description hugs the left edge.
		gbc.anchor = 17;
		basicDetailsPanel.add(infoTxt, gbc);
		gbc.gridwidth = 1;
		gbc.weightx = this.getLabelWeightX();
		gbc.insets = this.getLabelInsets();
		gbc.weighty = 0.0D;
		++gbc.gridy;
		basicDetailsPanel.add(cubeLabel, gbc);
		gbc.gridx = 1;
		gbc.weightx = this.getTextFieldWeightX();
		gbc.insets = this.getTextFieldInsets();
		basicDetailsPanel.add(m_cubeComboBox, gbc);
		gbc.gridx = 0;
		gbc.weightx = this.getLabelWeightX();
		gbc.insets = this.getLabelInsets();
		gbc.weighty = 0.0D;
		++gbc.gridy;
		basicDetailsPanel.add(sourceLabel, gbc);
		gbc.gridx = 1;
		gbc.weightx = this.getTextFieldWeightX();
		gbc.insets = this.getTextFieldInsets();
		basicDetailsPanel.add(sourceMeasureComboBox, gbc);
		gbc.gridx = 0;
		gbc.weightx = this.getLabelWeightX();
		gbc.insets = this.getLabelInsets();
		gbc.weighty = 0.0D;
		++gbc.gridy;
		basicDetailsPanel.add(targetLabel, gbc);
		gbc.gridx = 1;
		gbc.weightx = this.getTextFieldWeightX();
		gbc.insets = this.getTextFieldInsets();
		basicDetailsPanel.add(targetMeasureComboBox, gbc);
		gbc.gridx = 0;
		gbc.weightx = this.getLabelWeightX();
		gbc.insets = this.getLabelInsets();
		gbc.weighty = 0.0D;
		++gbc.gridy;
		basicDetailsPanel.add(baseLabel, gbc);
		gbc.gridx = 1;
		gbc.weightx = this.getTextFieldWeightX();
		gbc.insets = this.getTextFieldInsets();
		basicDetailsPanel.add(baseMeasureComboBox, gbc);
		gbc.gridwidth = 2;
		gbc.gridx = 0;
		++gbc.gridy;
		gbc.weightx = 1.0D;
		gbc.weighty = 1.0D;
		gbc.insets = this.getLabelInsets();
		gbc.fill = 1;

		// Any move, removal or reorder in the shuttle is reported as a field change.
		shuttle.addShuttleListener(new ShuttleListener() {
			public void shuttleItemsMoved(ShuttleEvent e) {
				fieldValueChanged();
			}

			public void shuttleItemsRemoved(ShuttleEvent e) {
				fieldValueChanged();
			}

			public void shuttleItemsReordered(ShuttleEvent e) {
				fieldValueChanged();
			}
		});


	}
}
