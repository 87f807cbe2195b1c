/*
 * Builds and drives the hierarchy page of a property viewer: a default check box, a choice between
 * level-based and value-based, and a shuttle that moves a dimension's levels from an available
 * list into an ordered selected list. initialiseFieldsFast loads a UHierarchyDO into these
 * controls. validateFields checks the name, the level count and level-order cycles across the
 * dimension's hierarchies. populateDataObject writes the controls back and rebuilds the
 * hierarchy's level list from the selected list, in its order. The two list models are the shared
 * state, kept so that the available list holds the dimension's levels minus those already
 * selected, matched by name.
 */
package oracle.olap.awm.dataobject.dialog.olapi.hierarchy;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;
import oracle.bali.ewt.border.TitledPane;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.ReorderableListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.shuttle.ShuttleEvent;
import oracle.bali.ewt.shuttle.ShuttleListener;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.hierarchy.TopologyGraph;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyLevelDO;
import oracle.olap.awm.dataobject.olapi.ULevelDO;
import oracle.olap.awm.ui.MultiLineTextArea;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Panel page for one hierarchy; it uses the constraints object c, m_nameTextField and the
 * create/edit mode checks, none of which are declared in this class.
 */
public class ULevelsSelectObjectPanel extends UGeneralPanel {

    private TitledPane m_datatypeTitlePane = new TitledPane();
    private Shuttle m_shuttle;
    /**
     * Available (m_allObjectList) and selected (m_selectedObjectList) level lists; the selected
     * list's order becomes the hierarchy's level order in populateDataObject.
     */
    private JList m_selectedObjectList, m_allObjectList;
    private ReorderableListPicker m_toListPicker;
    private ListPicker m_fromListPicker;
    /**
     * Backing models for the two lists; their entries are Wrapper objects, each holding a ULevelDO
     * and its name.
     */
    private DefaultListModel m_selectedObjectListModel, m_allObjectListModel;
    private oracle.bali.ewt.scrolling.EWTScrollPane m_scrollPaneTable;
    /**
     * Table with four columns whose first column is hidden; it starts with zero rows.
     */
    private SpreadTable m_table;
    private ArrayTwoDModel m_tableModel;
    private JCheckBox m_hierarchyDefaultCheckBox;
    /**
     * The value-based and level-based buttons share one ButtonGroup, so at most one of them is
     * selected.
     */
    private JRadioButton m_hierarchyValueRadioButton;
    private JRadioButton m_hierarchyLevelRadioButton;
    private JCheckBox m_hierarchySkipLevelCheckBox;
    private JCheckBox m_hierarchyRaggedCheckBox;
    
    /**
     * Builds every control once; initialiseFieldsFast must run afterwards to load a data object's
     * values into them.
     */
    public ULevelsSelectObjectPanel(PropertyViewer viewer) {
        super(viewer);
        jbInitAdd();
    }

    public void registerFieldListeners() {
        super.registerFieldListeners();
    }

    /**
     * Empties both lists and then loads the hierarchy into the controls. The selected list is
     * filled before fillAllListModel runs, because that method drops any dimension level whose
     * name is already selected: levels A, B, C with B selected leave only A and C available.
     */
    public void initialiseFieldsFast(DataObject dataObject) {
        super.initialiseFieldsFast(dataObject);
        UHierarchyDO hierarchyDO = (UHierarchyDO) dataObject;
        UDimensionDO dimensionDO = hierarchyDO.getDimensionDO();
        // In edit mode the whole page is disabled when the dimension's isMVOn flag is set.
        if (isEdit()) {
            setEnabledAll(!dimensionDO.isMVOn());
        }

        m_allObjectListModel.removeAllElements();
        m_selectedObjectListModel.removeAllElements();
        m_shuttle.setToPicker(m_toListPicker);

        // On create, a dimension with no hierarchies yet makes this one the default, and
        // value-based is offered only when the dimension's native key is unique.
        if (isCreate()) {
            if (dimensionDO.isHierarchyEmpty()) {
                hierarchyDO.setIsDefault(true);
            }
            if (dimensionDO.isNativeKeyUnique()) {
                m_hierarchyValueRadioButton.setEnabled(true);
            } else {
                m_hierarchyValueRadioButton.setEnabled(false);
            }
        }
        // Once the hierarchy exists, its type can no longer be switched.
        if (isEdit()) {
            m_hierarchyLevelRadioButton.setEnabled(false);
            m_hierarchyValueRadioButton.setEnabled(false);
        }

        boolean isDefault = hierarchyDO.getIsDefault();
        m_hierarchyDefaultCheckBox.setSelected(isDefault);
        m_hierarchySkipLevelCheckBox.setSelected(hierarchyDO.isSkipLevel());
        m_hierarchyRaggedCheckBox.setSelected(hierarchyDO.isRagged());

        List hierarchyLevelDOs = hierarchyDO.getHierarchyLevelDOs();
        Iterator iterator = hierarchyLevelDOs.iterator();
        while (iterator.hasNext()) {
            UHierarchyLevelDO hierarchyLevelDO = (UHierarchyLevelDO) iterator.next();
            ULevelDO oneLevelDO = hierarchyLevelDO.getLevelDO();
            Wrapper wrapper = new Wrapper(oneLevelDO, oneLevelDO.getName());
            m_selectedObjectListModel.addElement(wrapper);
        }
        fillAllListModel(dimensionDO.getLevelDOs());

        // A dimension without levels cannot hold a level-based hierarchy, so the flag is cleared
        // before the radio buttons are set from it.
        if (dimensionDO.getLevelDOs().size() == 0) {
            hierarchyDO.setIsLevelHierarchy(false);
        }

        if (hierarchyDO.isLevelHierarchy()) {
            m_hierarchyLevelRadioButton.getModel().setSelected(true);
        } else {
            // If the hierarchy is not level-based and the native key is not unique, neither radio
            // button ends up selected.
            if (dimensionDO.isNativeKeyUnique()) {
                m_hierarchyValueRadioButton.getModel().setSelected(true);
            }
        }
        // Without isMVOn, the shuttle state follows the selected radio button; in value-based mode
        // this also empties the selected list.
        if (! dimensionDO.isMVOn()) {
            updateHierarchyUI();
        }

        this.setFocus();
    }

    /**
     * Returns true only when the dimension already has source mappings and the confirm dialog
     * returns 1. With no mappings, nothing is asked and false is returned.
     */
    public boolean cancel(DataObject dataObject) {
        if (((UHierarchyDO) dataObject).getDimensionDO().getSourceMapGroup().size() > 0) {
            int cancel = MiscUtils.showConfirmMessage(ResourceUtils.getString("MODELER.HIERARCHY.DELETE.MAPPINGS.QUESTION"),
                                                      ResourceUtils.getString("MODELER.HIERARCHY.DELETE.MAPPINGS.TITLE"));
            if (cancel == 1) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * The checks run in order, and a later tag overwrites an earlier one: a level-based hierarchy
     * that has a level's name and no levels reports only the empty-list error. The cycle check
     * runs only when neither earlier check set a tag.
     */
    public ValidationError validateFields(DataObject dataObject) {
        String errorTag = null;
        Component errorComponent = null;
        ValidationError validationError = super.validateFields(dataObject);
        if (validationError != null) {
            return validationError;
        }
        UHierarchyDO hierarchyDO = (UHierarchyDO) dataObject;

        if (hierarchyDO.isNameSameAsLevel()) {
            errorTag = "PROPERTY_VIEWER.HIERARCY.CANNOT.USE.SAME.NAME.AS.LEVEL";
        }

        if (hierarchyDO.isLevelHierarchy()) {
            if (m_selectedObjectListModel.getSize() == 0) {
                errorTag = "PROPERTY_VIEWER.HIERARCY.MUST.HAVE.LEVEL";
            }
        }
        // Checking for cycles in the topology
        if (errorTag == null) {
            // The cycle check applies only when the data object is also a HierarchyDO; its model
            // object's owning dimension supplies the other hierarchies.
            if (dataObject instanceof HierarchyDO) {
                // Hierarchy being defined
                Hierarchy justHier = (Hierarchy) ((HierarchyDO) dataObject).getModelObject();
                // All existing hierarchies
                Vector allHiers = (Vector) ((Dimension) justHier.getOwner()).getHierarchies().clone();
                // If editing, this first has to be excluded from allHiers
                if (isEdit()) {
                    // The hierarchy vector is a clone, so removing the edited hierarchy here
                    // leaves the dimension's own list untouched.
                    Iterator iterator = allHiers.iterator();
                    while (iterator.hasNext()) {
                        Hierarchy oneHier = (Hierarchy) iterator.next();
                        if (oneHier.equals((Hierarchy) justHier)) {
                            iterator.remove();
                        }
                    }
                }
                int nHiers = allHiers.size();
                // With no other hierarchy there is nothing to conflict with, so validation passes
                // here without building a graph.
                if (nHiers == 0) {
                    return null;
                }
                // The first hierarchy's level names seed the graph, and each further one is merged
                // in by addToGraph. The selected list, in its displayed order, is added last.
                String[] topology = getLevelsAsStringArray((Hierarchy) allHiers.get(0));
                TopologyGraph topolyGraph = new TopologyGraph(topology);
                for (int i = 1; i < nHiers; i++) {
                    topolyGraph.addToGraph(getLevelsAsStringArray((Hierarchy) allHiers.get(i)));
                }
                // Adding the hierarchy being defined
                String[] justLevels = new String[m_selectedObjectListModel.getSize()];
                // Only entries whose wrapped object is a Level are copied, and index advances only
                // for those.
                Enumeration modelEnum = m_selectedObjectListModel.elements();
                int index = 0;
                while (modelEnum.hasMoreElements()) {
                    Wrapper wrapper = (Wrapper) modelEnum.nextElement();
                    BaseObject modelObject = (BaseObject) wrapper.getObject();
                    if (modelObject instanceof Level) {
                        justLevels[index] = ((Level) modelObject).getName();
                        index++;
                    }
                }
                topolyGraph.addToGraph(justLevels);
                // errorComponent stays null, so the error names this panel but no particular
                // control.
                if (topolyGraph.isCyclePresent()) {
                    errorTag = "PROPERTY_VIEWER.HIERARCY.CYCLE.NOT.ALLOWED";
                    errorComponent = null;
                }
            }
            
        }
        // A null result means the page passed every check.
        if (errorTag != null) {
            return new ValidationError(errorTag, null, this, errorComponent, null);
        }
        return null;
    }
    
    /**
     * Returns a hierarchy's level names in the order of its HierarchyLevelAssociation vector; a
     * hierarchy with no levels yields an empty array.
     */
    private String[] getLevelsAsStringArray(Hierarchy hier) {
        Vector levelNames = hier.getHierarchyLevels();
        int nLevels = levelNames.size();
        String[] topology = new String[nLevels];
        for (int i = 0; i < nLevels; i++) {
            topology[i] = ((HierarchyLevelAssociation) levelNames.get(i)).getLevel().getName();
        }
        return topology;
    }

    /**
     * Copies the check box and radio states onto the hierarchy, then rebuilds its level list from
     * the selected list in display order. In edit mode the hierarchy is first marked with
     * setDeferredAlter(true).
     */
    public void populateDataObject(DataObject dataObject) {
        super.populateDataObject(dataObject);
        UHierarchyDO hierarchyDO = (UHierarchyDO) dataObject;
        if (isEdit()) {
            hierarchyDO.setDeferredAlter(true);
        }
        hierarchyDO.setIsDefault(m_hierarchyDefaultCheckBox.getModel().isSelected());
        hierarchyDO.setIsLevelHierarchy(m_hierarchyLevelRadioButton.getModel().isSelected());
        hierarchyDO.setIsSkipLevel(m_hierarchySkipLevelCheckBox.getModel().isSelected());
        hierarchyDO.setIsRagged(m_hierarchyRaggedCheckBox.getModel().isSelected());

        // A value-based hierarchy keeps no levels: the selected list is emptied and every
        // dimension level returns to the available list, so the loop below adds nothing.
        if (! m_hierarchyLevelRadioButton.getModel().isSelected()) {
            UDimensionDO dimensionDO = hierarchyDO.getDimensionDO();
            m_selectedObjectListModel.clear();
            fillAllListModel(dimensionDO.getLevelDOs());
        }

        // initialiseHierarchyLevelDOs runs before any entry is added. Each selected level then
        // becomes one UHierarchyLevelDO, so a selected order Year, Quarter, Month gives three
        // entries in that order.
        hierarchyDO.initialiseHierarchyLevelDOs();
        Enumeration enumeration = m_selectedObjectListModel.elements();
        while (enumeration.hasMoreElements()) {
            Wrapper wrapper = (Wrapper) enumeration.nextElement();
            ULevelDO oneLevelDO = (ULevelDO) wrapper.getObject();
            hierarchyDO.addHierarchyLevelDO(new UHierarchyLevelDO(hierarchyDO, oneLevelDO));
        }
    }

    public void enableFields() {
        if (isCreate()) {
            ;
        }
    }

    public boolean getUIAdded() {
        return true;
    }

    /**
     * Clears the available list and refills it with each dimension level whose name matches no
     * selected entry's toString(). Because matching is by name, two different levels that share a
     * name count as one.
     */
    private void fillAllListModel(List dimLevelDOs) {
        m_allObjectListModel.clear();
        Iterator levelDO = dimLevelDOs.iterator();
        while (levelDO.hasNext()) {
            ULevelDO oneLevelDO = (ULevelDO) levelDO.next();
            Wrapper wrapper1 = new Wrapper(oneLevelDO, oneLevelDO.getName());
            boolean found = false;
            Enumeration enumeration = m_selectedObjectListModel.elements();
            while (enumeration.hasMoreElements()) {
                Wrapper wrapper2 = (Wrapper) enumeration.nextElement();
                if (wrapper2.toString().equals(oneLevelDO.getName())) {
                    found = true;
                    break;
                }
            }
            if (! found) {
                m_allObjectListModel.addElement(wrapper1);
            }
        }
    }

    /**
     * Syncs the shuttle with the type radio buttons, reading the dimension from the viewer's
     * current data object. Level-based enables the shuttle, both pickers and their lists. Any
     * other state first moves all selected levels back to the available list and then disables
     * these controls, so a value-based choice always discards the current selection.
     */
    private void updateHierarchyUI() {
        UDimensionDO dimensionDO = ((UHierarchyDO) getViewer().getDataObject()).getDimensionDO();
        if (m_hierarchyLevelRadioButton.getModel().isSelected()) {
            m_shuttle.setEnabled(true);
            m_fromListPicker.getComponent().setEnabled(true);
            m_toListPicker.getComponent().setEnabled(true);
            m_toListPicker.getList().setEnabled(true);
            m_fromListPicker.getList().setEnabled(true);
        } else {
            m_selectedObjectListModel.clear();
            fillAllListModel(dimensionDO.getLevelDOs());
            m_shuttle.setEnabled(false);
            m_fromListPicker.getComponent().setEnabled(false);
            m_toListPicker.getComponent().setEnabled(false);
            m_toListPicker.getList().setEnabled(false);
            m_fromListPicker.getList().setEnabled(false);
        } 
    }

    /**
     * Creates the controls, wires their listeners and lays them out; it is called once, from the
     * constructor.
     */
    private void jbInitAdd() {

        // Each resource string carries a mnemonic marker. The label is shown with the marker
        // stripped, and its index and key code set the underlined letter and the shortcut. The
        // same pattern repeats for each control below.
        String msgStr = ResourceUtils.getString("MODELER.HIERARCHY.TYPE.CHECK_BOX.DEFAULT");
        m_hierarchyDefaultCheckBox = new JCheckBox(StringUtils.stripMnemonic(msgStr));
        int nMnemonic = StringUtils.getMnemonicIndex(msgStr);
        m_hierarchyDefaultCheckBox.setDisplayedMnemonicIndex(nMnemonic);
        m_hierarchyDefaultCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(msgStr));

        msgStr = ResourceUtils.getString("MODELER.HIERARCHY.TYPE.LEVEL.BASED");
        m_hierarchyLevelRadioButton = new JRadioButton(StringUtils.stripMnemonic(msgStr));
        nMnemonic = StringUtils.getMnemonicIndex(msgStr);
        m_hierarchyLevelRadioButton.setDisplayedMnemonicIndex(nMnemonic);
        m_hierarchyLevelRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(msgStr));

        msgStr = ResourceUtils.getString("MODELER.HIERARCHY.TYPE.VALUE.BASED");
        m_hierarchyValueRadioButton = new JRadioButton(StringUtils.stripMnemonic(msgStr));
        nMnemonic = StringUtils.getMnemonicIndex(msgStr);
        m_hierarchyValueRadioButton.setDisplayedMnemonicIndex(nMnemonic);
        m_hierarchyValueRadioButton.setMnemonic(StringUtils.getMnemonicKeyCode(msgStr));

        msgStr = ResourceUtils.getString("MODELER.HIERARCHY.TYPE.SKIP.LEVEL");
        m_hierarchySkipLevelCheckBox = new JCheckBox(StringUtils.stripMnemonic(msgStr));
        nMnemonic = StringUtils.getMnemonicIndex(msgStr);
        m_hierarchySkipLevelCheckBox.setDisplayedMnemonicIndex(nMnemonic);
        m_hierarchySkipLevelCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(msgStr));

        msgStr = ResourceUtils.getString("MODELER.HIERARCHY.TYPE.RAGGED");
        m_hierarchyRaggedCheckBox = new JCheckBox(StringUtils.stripMnemonic(msgStr));
        nMnemonic = StringUtils.getMnemonicIndex(msgStr);
        m_hierarchyRaggedCheckBox.setDisplayedMnemonicIndex(nMnemonic);
        m_hierarchyRaggedCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(msgStr));

        // Grouping makes the two type buttons mutually exclusive.
        ButtonGroup levelHierBG = new ButtonGroup();
        levelHierBG.add(m_hierarchyLevelRadioButton);
        levelHierBG.add(m_hierarchyValueRadioButton);

        // Setting up the list models
        m_allObjectListModel = new DefaultListModel();
        m_allObjectList = new JList(m_allObjectListModel);
        m_selectedObjectListModel = new DefaultListModel();
        m_selectedObjectList = new JList(m_selectedObjectListModel);
        m_shuttle = new Shuttle();
        m_shuttle.setButtonsShown(15);
        // The reorderable picker on the to side lets the user change the selected level order,
        // which is the order populateDataObject saves.
        m_toListPicker = new ReorderableListPicker(m_selectedObjectList);
        m_shuttle.setToPicker(m_toListPicker);
        m_fromListPicker = new ListPicker(m_allObjectList);
        m_shuttle.setFromPicker(m_fromListPicker);

        msgStr = ResourceUtils.getString("MODELER.HIERARCHY.TYPE.SHUTTLE.LHS.LABEL");
        javax.swing.JLabel fromHeader = new javax.swing.JLabel(StringUtils.stripMnemonic(msgStr));
        fromHeader.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        m_shuttle.add(fromHeader, "FromHeader");
        fromHeader.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(msgStr));
        fromHeader.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(msgStr));
        // setLabelFor lets the header's mnemonic move focus to the list it names.
        fromHeader.setLabelFor(m_fromListPicker.getList());

        msgStr = ResourceUtils.getString("MODELER.HIERARCHY.TYPE.SHUTTLE.RHS.LABEL");
        javax.swing.JLabel toHeader = new javax.swing.JLabel(StringUtils.stripMnemonic(msgStr));
        toHeader.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        m_shuttle.add(toHeader, "ToHeader");
        toHeader.setDisplayedMnemonicIndex(StringUtils.getMnemonicIndex(msgStr));
        toHeader.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(msgStr));
        toHeader.setLabelFor(m_toListPicker.getList());
        m_shuttle.setMinimumSize(new java.awt.Dimension(250, 350));

        // Spreadtable
        String[] columnHeaders = new String[] { "hidden", "Dimension", "Solve Order", "Solve Defn" };
        ArrayOneDModel columnHeadersModel = new ArrayOneDModel(columnHeaders);
        // Four columns and zero rows; column 0 is then hidden, and the column header allows its
        // items to be moved.
        m_tableModel = new ArrayTwoDModel(columnHeaders.length, 0);
        m_table = new SpreadTable(m_tableModel, columnHeadersModel, null);
        m_table.setRowHeaderVisible(false);
        m_table.setDefaultColumnWidth(125);
        m_table.setColumnVisible(0, false);
        GeneralGridSelectionManager ggsm = new GeneralGridSelectionManager(0,1,0);
        m_table.getGrid().setGridSelectionManager(ggsm);
        Header columnHeader = m_table.getColumnHeader();
        columnHeader.setCanMoveItems(true);
        columnHeader.setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));

        m_scrollPaneTable = new EWTScrollPane();
        m_scrollPaneTable.getViewport().add(m_table);

        // Layout stuff
        javax.swing.JPanel hierPanel = new JPanel();
        hierPanel.setLayout(new GridBagLayout());
        // gridy -1 is GridBagConstraints.RELATIVE, which places hierPanel after the components
        // already in this panel. It spans two columns and takes all the spare space.
        c.gridx = 0;
        c.gridy = -1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.BOTH;
        c.insets = getPanelInsets();
        this.add(hierPanel, c);

        c.gridy = 0;
        c.gridx = 0;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 0.0;
        // Insets are cloned before top or bottom is changed, so the edit stays local to this
        // constraint and does not touch the object getLabelInsets returned.
        c.insets = (Insets) getLabelInsets().clone();
        c.insets.bottom = 0;
        hierPanel.add(m_hierarchyDefaultCheckBox, c);
        // Row layout inside hierPanel: row 0 holds the default check box across two columns, row 1
        // the two radio buttons side by side, row 2 the explanatory text and row 3 the shuttle.
        c.gridy++;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.insets = (Insets) getLabelInsets().clone();

        hierPanel.add(m_hierarchyLevelRadioButton, c);
        c.gridx++;
        c.insets = (Insets) getLabelInsets().clone();
        hierPanel.add(m_hierarchyValueRadioButton, c);

        new JLabel(ResourceUtils.getString("MODELER.HIERARCHY.TYPE.SHUTTLE.TOP.LABEL"));
        MultiLineTextArea multiLineTextArea = new MultiLineTextArea(ResourceUtils.getString("MODELER.HIERARCHY.TYPE.SHUTTLE.TOP.LABEL"));
        c.gridy++;
        c.gridx = 0;
        c.weightx = 1.0;
        c.gridwidth = 2;
        c.insets.top = 15;
        c.insets.bottom = 0;
        hierPanel.add(multiLineTextArea, c);
        c.gridx = 0;
        c.gridy++;
        c.gridwidth = 2;
        c.gridheight = 1;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTH;
        c.insets = (Insets) getLabelInsets().clone();
        c.insets.top = 15;
        c.insets.bottom = 10;

        // Only the shuttle row gets weighty 1.0, so it takes the extra vertical space when the
        // page grows.
        c.weightx = 1.0;
        c.weighty = 1.0;
        hierPanel.add(m_shuttle, c);
        // Every shuttle move, removal or reorder marks the page as changed.
        m_shuttle.addShuttleListener(new ShuttleListener() {
                public void shuttleItemsMoved(ShuttleEvent e)
                {
                    fieldValueChanged();
                    // With the _awm.auto.test.mode preference set, focus also returns to the name
                    // field after a move.
                    if (ULevelsSelectObjectPanel.this.isPreference("_awm.auto.test.mode")) {
                        m_nameTextField.requestFocus();
                    }
                }

                public void shuttleItemsRemoved(ShuttleEvent e)
                {
                    fieldValueChanged();
                }
                public void shuttleItemsReordered(ShuttleEvent e)
                {
                    fieldValueChanged();
                }
            });
        m_hierarchyDefaultCheckBox.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e) {
                    fieldValueChanged();
                }
            });
        // Both type buttons also rerun updateHierarchyUI, so choosing value-based at once clears
        // the selected levels and disables the shuttle.
        m_hierarchyLevelRadioButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e) {
                    fieldValueChanged();
                    updateHierarchyUI();
                }
            });
        m_hierarchyValueRadioButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e) {
                    fieldValueChanged();
                    updateHierarchyUI();
                }
            });
        m_hierarchySkipLevelCheckBox.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e) {
                    fieldValueChanged();
                }
            });
        m_hierarchyRaggedCheckBox.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e) {
                    fieldValueChanged();
                }
            });
    }
}
