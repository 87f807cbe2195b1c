/*
 * A Swing property tab that lets the user switch partitioning on for a cube and choose the
 * partition dimension, hierarchy and level from three chained combo boxes. jbInit builds the
 * layout and wires the listeners once, and initialiseFieldsFast then fills the dimension list from
 * the viewer and restores the cube's stored choice. Picking a dimension rebuilds the hierarchy
 * list, and picking a hierarchy rebuilds the level list. Each listener writes its choice straight
 * into the cube data object it gets from the viewer. The three model fields are shared state that
 * each fill method replaces outright, so every listener reads whichever model is current, and
 * populateDataObject saves the chosen level only when a cube is being created.
 */
package oracle.olap.awm.dataobject.dialog.olapi.cube;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyLevelDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.ui.WrapperComboBox;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class UCubePartitionPanel extends PropertyPanel
{
    private JButton m_partitionAdvisorButton;
    private JCheckBox m_partitionCheckBox;  // if partioning is on

    private JLabel m_levelPartitionLabel;
    private WrapperComboBox m_levelPartitionComboBox;

    private JLabel m_hierarchyPartitionLabel;
    private WrapperComboBox m_hierarchyPartitionComboBox;

    private MultiLineTextArea m_partitionCubeMutliLineTextArea;

    private JLabel m_dimensionPartitionLabel;
    private WrapperComboBox m_dimensionPartitionComboBox;

    /**
     * Each fill method replaces these models wholesale rather than editing them. A model stays
     * null until its first fill, and the item listeners read the selection from these fields, not
     * from the event.
     */
    private DefaultComboBoxModel m_levelPartitionModel;
    private DefaultComboBoxModel m_hierarchyPartitionModel;
    private DefaultComboBoxModel m_dimensionPartitionModel;

    public UCubePartitionPanel(PropertyViewer viewer) {
        super(viewer, "awmmod_cs_prop_cube_partition_tab");
        jbInit();

    }

    /**
     * Clears only the dimension model. The hierarchy and level models survive, which matters to
     * the first-selection guard in initialiseFieldsFast.
     */
    public void reset() {
        m_dimensionPartitionModel = null;
    }

    /**
     * Populates the UI controls from the cube data object.
     */
    public void initialiseFieldsFast(DataObject dataObject) {
        UCubeDO ucdo=(UCubeDO)dataObject;
        UCubePropertyViewer cubePropertyViewer=(UCubePropertyViewer)getViewer();

        // do the initialisation
        int dimensions = cubePropertyViewer.getDimensions().size();
        // With no dimensions the dimension combo keeps whatever model it had, and the checkbox is
        // unchecked and the detail controls disabled. fillDimensionListComboBox may still produce
        // an empty model, because it drops dimensions lacking levels or hierarchies.
        if (dimensions > 0)
            fillDimensionListComboBox(cubePropertyViewer.getDimensions());
        else {
            m_partitionCheckBox.setSelected(false);
            partitionUIEnable(false);
        }

        boolean activated = false;
        boolean isCreate = isCreate();
        // Only in create mode is the checkbox enabled. In edit mode activated stays false, so
        // partitioning cannot be toggled on an existing cube, and the detail controls keep their
        // previous enabled state.
        if (isCreate) {
            activated = true;
            // At this point the checkbox still holds its earlier state, from the user or a
            // previous call. That state is pushed into the cube here, so the read-back from the
            // cube a few lines below matches it.
            if (m_partitionCheckBox.isSelected()) {
                partitionUIEnable(true);
                if(ucdo != null)
                    ucdo.setIsPartitioned(true);
            }
            else {
                partitionUIEnable(false);
                if(ucdo != null)
                    ucdo.setIsPartitioned(false);
            }
            // The first dimension is selected only when the list is non-empty and no hierarchy
            // model has been built yet, so a later call does not override a choice already made.
            if ((m_dimensionPartitionModel != null)  &&  (m_dimensionPartitionModel.getSize() > 0)  &&  (m_hierarchyPartitionModel == null)) {
                m_dimensionPartitionComboBox.setSelectedIndex(0);
            }
        }
        m_partitionCheckBox.setEnabled(activated);

        // populate controls
        UHierarchyDO uhdo = ucdo.getPartitionHierarchy();
        // From here on the cube, not the checkbox, decides the checked state.
        m_partitionCheckBox.setSelected(ucdo.getIsPartitioned());

        // Special handling for partitioning
        // selecting the appropriate dimension, hierarchy and level values
        if (uhdo != null) {
                UDimensionDO uddo = ucdo.getPartitionDimension();
            if (uddo != null) {
                selectDimensionItemInComboBox(uddo);
                fillHierListComboBox(uddo);
                selectHierItemInComboBox(uhdo);
                fillLevelListComboBox(uhdo);

                UHierarchyLevelDO uhldo = ucdo.getPartitionLevel();
                if (uhldo != null)
                        selectLevelItemInComboBox((UHierarchyLevelDO)uhldo);
            }
        }
        else {
            // With no stored hierarchy, both the hierarchy and level combos get the same
            // one-element vector holding a blank entry wrapping null. The listeners ignore a null
            // object, and populatePartition refuses to save it.
            Vector v = new Vector();
            Wrapper wrapper = new Wrapper(null, " ");
            v.add(wrapper);

            m_hierarchyPartitionModel =  new DefaultComboBoxModel(v);
            m_hierarchyPartitionComboBox.setModel(m_hierarchyPartitionModel);

            m_levelPartitionModel =  new DefaultComboBoxModel(v);
            m_levelPartitionComboBox.setModel(m_levelPartitionModel);
        }
    }
     /**
     * Saves the partition settings to the cube data object.
     * Nothing is saved while editing an existing cube.
     */
    public void populateDataObject(DataObject dataObject) {

        ((UCubePropertyViewer)getViewer()).updateCubeDODimensionList();

        // don't populate when editing
        if(isEdit()) return;

        // must select a valid level
        populatePartition((UCubeDO)dataObject);
    }

    /**
     * The level is saved only if the cube is partitioned and the hierarchy selection wraps a real
     * hierarchy and a level is selected. For example, while the blank placeholder is showing, the
     * hierarchy check fails and the cube keeps its previous partition level. A hierarchy selection
     * is required even though only the level is written.
     */
    private void populatePartition(UCubeDO ucdo) {
        if (ucdo.getIsPartitioned()
            && m_hierarchyPartitionModel.getSelectedItem() != null
            && (UHierarchyDO)((Wrapper)m_hierarchyPartitionModel.getSelectedItem()).getObject() != null
            && m_levelPartitionModel.getSelectedItem() != null) {
            UHierarchyLevelDO uhldo =
                (UHierarchyLevelDO)((Wrapper)m_levelPartitionModel.getSelectedItem()).getObject();
            if (uhldo != null)
                ucdo.setPartitionHierarchyLevel(uhldo);
        }
    }

    public void enableFields() {
        isCreate();
    }

    public void registerFieldListeners() {
    }

    private void jbInit() {
        ResourceUtils.getString("MODELER.CUBE.USE.GLOBAL.COMPOSITE");

        // Support partitioning a cube
        m_partitionCheckBox = MiscUtils.NewJCheckBox("MODELER.CUBE.PARTITION.CHECK_BOX.PARTITION.LABEL");
        // Mirrors the checkbox into the cube's partitioned flag and enables or disables the detail
        // controls. It notifies the panel in both branches, so either toggle marks the field as
        // changed.
        m_partitionCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                UCubeDO partitionedCubeDO = ((UCubeDO)getViewer().getDataObject());
                if (m_partitionCheckBox.isSelected()) {
                    partitionUIEnable(true);
                    if (partitionedCubeDO != null) {
                        partitionedCubeDO.setIsPartitioned(true);
                    }
                    fieldValueChanged();
                }
                else {
                    partitionUIEnable(false);
                    if (partitionedCubeDO != null) {
                        partitionedCubeDO.setIsPartitioned(false);
                    }
                    fieldValueChanged();
                }
            }
        });
        m_levelPartitionLabel = MiscUtils.NewJLabel("MODELER.CUBE.PARTITION.LEVEL.SELCTION.LABEL");
        m_levelPartitionComboBox = new WrapperComboBox();
        m_levelPartitionLabel.setLabelFor(m_levelPartitionComboBox);

        m_hierarchyPartitionLabel = MiscUtils.NewJLabel("MODELER.CUBE.PARTITION.HIERARCHY.SELCTION.LABEL");
        m_hierarchyPartitionComboBox = new WrapperComboBox();
        m_hierarchyPartitionLabel.setLabelFor(m_hierarchyPartitionComboBox);

        m_dimensionPartitionLabel = MiscUtils.NewJLabel("MODELER.CUBE.PARTITION.DIMENSION.SELCTION.LABEL");
        m_dimensionPartitionComboBox = new WrapperComboBox();
        m_dimensionPartitionLabel.setLabelFor(m_dimensionPartitionComboBox);

        m_partitionAdvisorButton = MiscUtils.NewJButton("MODELER.CUBE.PARTITION.ADVISOR2");

        // The outer panel has three rows: the heading text, topJPanel holding all the controls,
        // and an empty filler panel. The filler's weighty of 1 takes the spare vertical space and
        // keeps the content at the top.
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        String desc = ResourceUtils.getString("MODELER.CUBE.PARTITION.TOP.DESC");
        MultiLineTextArea topHeadingLabel = new MultiLineTextArea(desc);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0f;
        gridBagConstraints.weighty = 0.0d;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = UGeneralPanel.getLabelInsets();
        gridBagConstraints.insets = new Insets(5, 10, 0, 2);
        add(topHeadingLabel, gridBagConstraints);

        JPanel topJPanel = new JPanel();
        topJPanel.setLayout(new GridBagLayout());

        gridBagConstraints.gridx = 0;
        gridBagConstraints.weighty = 0.0d;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = UGeneralPanel.getPanelInsets();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridy++;

        add(topJPanel, gridBagConstraints);

        gridBagConstraints.gridy++;
        gridBagConstraints.weighty = 1.0d;
        add(new JPanel(), gridBagConstraints);




        // The same constraints object is reused for topJPanel, so every field is reset here before
        // use. gridy is set to 0 and incremented straight away, so the first inner row is 1;
        // GridBagLayout gives an empty row no height, so the gap does not show.
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        // The clone keeps the change to top local to these constraints instead of altering the
        // Insets object that getLabelInsets returned.
        gridBagConstraints.insets = (Insets)UGeneralPanel.getLabelInsets().clone();
        gridBagConstraints.insets.top = 15;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0d;
        gridBagConstraints.gridy++;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        topJPanel.add(MiscUtils.NewJLabel("MODELER.CUBE.PARTITION.ADVISOR.DESC2"), gridBagConstraints);

        gridBagConstraints.gridy++;
        gridBagConstraints.weightx = 0.0d;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        topJPanel.add(m_partitionAdvisorButton, gridBagConstraints);
        gridBagConstraints.weightx = 1.0d;
        gridBagConstraints.gridy++;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        topJPanel.add(m_partitionCheckBox , gridBagConstraints);

        gridBagConstraints.gridy++;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = UGeneralPanel.getLabelInsets();
        m_partitionCubeMutliLineTextArea = new MultiLineTextArea(
            ResourceUtils.getString("MODELER.CUBE.PARTITION.DIM.DESC"));
        topJPanel.add(m_partitionCubeMutliLineTextArea , gridBagConstraints);

        gridBagConstraints.gridy++;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.insets = UGeneralPanel.getLabelInsets();
        gridBagConstraints.weightx = UGeneralPanel.getLabelWeightX();

        topJPanel.add(m_dimensionPartitionLabel, gridBagConstraints);
        // RELATIVE puts the combo box in the next column of the label's row, giving a label/field
        // pair per row. The hierarchy and level rows repeat the same pattern.
        gridBagConstraints.gridx= GridBagConstraints.RELATIVE;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.insets = UGeneralPanel.getTextFieldInsets();
        gridBagConstraints.weightx = UGeneralPanel.getTextFieldWeightX();

        topJPanel.add(m_dimensionPartitionComboBox , gridBagConstraints);

        gridBagConstraints.gridy++;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = UGeneralPanel.getLabelInsets();
        gridBagConstraints.weightx = UGeneralPanel.getLabelWeightX();
        topJPanel.add(m_hierarchyPartitionLabel, gridBagConstraints);
        gridBagConstraints.gridx= GridBagConstraints.RELATIVE;
        gridBagConstraints.insets = UGeneralPanel.getTextFieldInsets();
        gridBagConstraints.weightx = UGeneralPanel.getTextFieldWeightX();
        topJPanel.add(m_hierarchyPartitionComboBox , gridBagConstraints);

        gridBagConstraints.gridy++;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = UGeneralPanel.getLabelInsets();
        gridBagConstraints.weightx = UGeneralPanel.getLabelWeightX();
        topJPanel.add(m_levelPartitionLabel, gridBagConstraints);
        gridBagConstraints.gridx= GridBagConstraints.RELATIVE;
        gridBagConstraints.insets = UGeneralPanel.getTextFieldInsets();
        gridBagConstraints.weightx = UGeneralPanel.getTextFieldWeightX();
        topJPanel.add(m_levelPartitionComboBox , gridBagConstraints);


        // The detail controls start disabled. Only the checkbox listener or initialiseFieldsFast
        // turns them on.
        partitionUIEnable(false);


        // dimension, hierarchy and level selection for partitions
        m_dimensionPartitionComboBox.addItemListener(new ItemListener() {
                // Runs for every item event, both deselect and select. Each time it reads the
                // model's current selection, so a deselect event sees the new item. A real
                // dimension rebuilds the hierarchy list and is recorded on the cube, while a null
                // placeholder is ignored.
                public void itemStateChanged(ItemEvent ie) {
                    UCubeDO partitionedCubeDO = ((UCubeDO)getViewer().getDataObject());
                    UDimensionDO uddo =
                        (UDimensionDO)((Wrapper)m_dimensionPartitionModel.getSelectedItem()).getObject();
                    if (uddo != null) {
                        fillHierListComboBox(uddo);
                        if (partitionedCubeDO != null) {
                            partitionedCubeDO.setPartitionDimension(uddo);
                        }
                    }
                } } );

        m_hierarchyPartitionComboBox.addItemListener(new ItemListener() {
                // Follows the same pattern one level down: a real hierarchy rebuilds the level
                // list and becomes the cube's partition hierarchy.
                public void itemStateChanged(ItemEvent ie) {
                    UCubeDO partitionedCubeDO = ((UCubeDO)getViewer().getDataObject());
                    UHierarchyDO uhdo =
                        (UHierarchyDO)((Wrapper)m_hierarchyPartitionModel.getSelectedItem()).getObject();
                    if (uhdo != null) {
                        fillLevelListComboBox(uhdo);
                        if (partitionedCubeDO != null)
                            partitionedCubeDO.setPartitionHierarchy(uhdo);
                    }
                } } );

        m_levelPartitionComboBox.addItemListener(new ItemListener() {
                // This is the end of the chain, so only the cube's partition level is updated and
                // nothing is refilled.
                public void itemStateChanged(ItemEvent ie) {
                    UCubeDO partitionedCubeDO = ((UCubeDO)getViewer().getDataObject());
                    final UHierarchyLevelDO uhldo =
                        (UHierarchyLevelDO)((Wrapper)m_levelPartitionModel.getSelectedItem()).getObject();
                    if (uhldo != null) {
                        if (partitionedCubeDO != null)
                            partitionedCubeDO.setPartitionLevel(uhldo);
                    }
                }});

        // the partition advisor
        m_partitionAdvisorButton.addActionListener(new ActionListener() {
                // In edit mode with unsaved changes, the advisor is refused and a message asks the
                // user to save first. Otherwise it runs against the viewer's current cube object,
                // whatever the combo boxes show.
                public void actionPerformed(ActionEvent e) {
                    if (isEdit() && getViewer().isDirty()) {
                        MiscUtils.showMessage(ResourceUtils.getString("CUBE_ADVISOR_PARTITION_SAVE_PENDING_MSG"),
                                              ResourceUtils.getString("CUBE_ADVISOR_DIALOG_PARTITIONING_TITLE"));
                        return;
                    }
                    UCubeAdvisor cubeAdvisor = new UCubeAdvisor((UCubeDO)getViewer().getDataObject());
                    cubeAdvisor.doPartitionAdvisor(); //bring up the dialog.
                }
            });
    }

    /**
     * Covers only the description text and the three label/combo pairs. The checkbox and the
     * advisor button are left alone, so the user can always re-enable partitioning.
     */
    private void partitionUIEnable(boolean selected) {
        m_partitionCubeMutliLineTextArea.setEnabled(selected);
        m_levelPartitionLabel.setEnabled(selected);
        m_hierarchyPartitionLabel.setEnabled(selected);
        m_dimensionPartitionLabel.setEnabled(selected);
        m_levelPartitionComboBox.setEnabled(selected);
        m_hierarchyPartitionComboBox.setEnabled(selected);
        m_dimensionPartitionComboBox.setEnabled(selected);
    }

    /**
     * The scan is linear with no break, so if several entries match, the last one wins. When
     * nothing matches, the current selection is left unchanged.
     */
    private void selectDimensionItemInComboBox(UDimensionDO dim) {
        int len = m_dimensionPartitionModel.getSize();
        for (int i = 0; i < len; i++) {
            Wrapper wrapper = (Wrapper)m_dimensionPartitionModel.getElementAt(i);
            UDimensionDO uddo = (UDimensionDO)wrapper.getObject();
            if (uddo.equals(dim)) {
                m_dimensionPartitionModel.setSelectedItem(wrapper);
            }
        }
    }

    /**
     * Here the wanted hierarchy is the receiver of equals, so the blank placeholder entry, whose
     * object is null, is compared without being dereferenced.
     */
    private void selectHierItemInComboBox(UHierarchyDO hier) {
        int len = m_hierarchyPartitionModel.getSize();
        for (int i = 0; i < len; i++) {
            Wrapper wrapper = (Wrapper)m_hierarchyPartitionModel.getElementAt(i);
            UHierarchyDO uhdo = (UHierarchyDO)wrapper.getObject();
            if (hier.equals(uhdo)) {
                m_hierarchyPartitionModel.setSelectedItem(wrapper);
            }
        }
    }

    /**
     * Levels are matched by their level name, not by object identity. A stored level therefore
     * matches a different wrapper object whose level has the same name.
     */
    private void selectLevelItemInComboBox(UHierarchyLevelDO partitionHierLevel) {
        int len = m_levelPartitionModel.getSize();
        for (int i = 0; i < len; i++) {
            Wrapper wrapper = (Wrapper)m_levelPartitionModel.getElementAt(i);
            UHierarchyLevelDO uhld = (UHierarchyLevelDO)wrapper.getObject();
            if (uhld.getLevelDO().getName().equals(partitionHierLevel.getLevelDO().getName())) {
                m_levelPartitionModel.setSelectedItem(wrapper);
            }
        }
    }

    /**
     * An empty input returns before any model is built, leaving the previous model in place. A
     * dimension is listed only if it has at least one level and one hierarchy. For example, if
     * dimension A has two levels and one hierarchy and B has no hierarchy, the model holds only A.
     */
    private void fillDimensionListComboBox(List dims) {
        Vector dimsV = new Vector();

        int len = dims.size();
        if (len == 0)
            return;
        for (int i = 0; i < len; i++) {
            UDimensionDO uddo = (UDimensionDO)dims.get(i);
            if (uddo.getLevelDOs().size() == 0 || uddo.getHierarchyDOs().size() == 0)
                continue;
            dimsV.addElement(new Wrapper(uddo, uddo.getName()));
        }
        m_dimensionPartitionModel = new DefaultComboBoxModel(dimsV);
        m_dimensionPartitionComboBox.setModel(m_dimensionPartitionModel);
    }

    /**
     * Only hierarchies for which isLevelHierarchy is true are offered. DefaultComboBoxModel built
     * from a non-empty vector already selects the first item, and the explicit index-0 selection
     * repeats that choice through the combo box.
     */
    private void fillHierListComboBox(UDimensionDO uddo) {
        List hierList = uddo.getHierarchyDOs();
        // append to the list ...
        Vector hierV = new Vector();
        final Iterator iter = hierList.iterator();
        while (iter.hasNext()) {
            UHierarchyDO uhdo = (UHierarchyDO)iter.next();
            if (uhdo.isLevelHierarchy())
                hierV.addElement(new Wrapper(uhdo, uhdo.getName()));
        }
        m_hierarchyPartitionModel = new DefaultComboBoxModel(hierV);
        m_hierarchyPartitionComboBox.setModel(m_hierarchyPartitionModel);
        if (m_hierarchyPartitionComboBox.getItemCount() > 0)
            m_hierarchyPartitionComboBox.setSelectedIndex(0);
    }

    /**
     * Every level of the hierarchy is listed in the hierarchy's own order, with the level name as
     * the label. The new model selects the first level when there is one, so a fresh hierarchy
     * choice shows a default level without any extra call.
     */
    private void fillLevelListComboBox(UHierarchyDO uhdo) {
        List hierLevels = uhdo.getHierarchyLevelDOs();
        // append to the list ...
        Vector levelV = new Vector();
        int len = hierLevels.size();
        for (int i = 0; i < len; i++) {
            UHierarchyLevelDO uhldo = (UHierarchyLevelDO)hierLevels.get(i);
            levelV.addElement(new Wrapper(uhldo, uhldo.getLevelName()));
        }
        m_levelPartitionModel = new DefaultComboBoxModel(levelV);
        m_levelPartitionComboBox.setModel(m_levelPartitionModel);
    }
}
