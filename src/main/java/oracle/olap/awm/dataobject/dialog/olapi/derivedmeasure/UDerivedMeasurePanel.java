/*
 * Edits the calculation behind a derived measure. A combo box shows calculation types as a tree of
 * categories and their calculations, and the panel of the plugin for the chosen type is shown
 * below it. initialiseFieldsFast loads the calculation lookups and the plugin map from a
 * CalcManager for the database, builds the tree, preselects the stored or first type and starts
 * that plugin. itemStateChanged swaps in a new plugin when the user picks another type, and
 * setCalc writes the selected type key and the plugin's expression back on apply. A flag on the
 * database object is set while the INDEX calculation is in use and decides when plugin cleanup
 * runs.
 */
package oracle.olap.awm.dataobject.dialog.olapi.derivedmeasure;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDerivedMeasureDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.plugin.CalcPlugin;
import oracle.olap.awm.plugin.PanelChanged;
import oracle.olap.awm.plugin.derivedmeasure.CalcManager;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.Lookup;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmDerivedMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * Plugins call changed() through PanelChanged, so edits made inside a plugin panel mark this
 * property panel as modified. The panel also listens to its own combo box for selection changes.
 */
public class UDerivedMeasurePanel extends PropertyPanel implements ItemListener, PanelChanged {

    private static final String ICON_FILENAME = "dimensionLarge.gif";
    private MultiLineLabel multiLineLabelTop = new MultiLineLabel();
    /**
     * Calculation plugins keyed by calculation type key. Every plugin call in this class passes
     * the key it acts for.
     */
    private Map<String, CalcPlugin> m_panelMap;

    private JCheckBox m_qual;
    private JComboBox m_measureDataTypeComboBox;
    private DefaultComboBoxModel m_measureDataTypeModel;

    private JTextField m_calcTypeType;
    private JTextArea expArea;

    /**
     * The data object being edited, set by initialiseFieldsFast. setCalc writes to the object it
     * is given, not to this field.
     */
    private UDerivedMeasureDO m_derivedmeasureDO;

    /**
     * Holds one plugin panel at a time. It is emptied before each new plugin panel is added.
     */
    private JPanel calcContainerPanel = new JPanel();
    private CalcManager m_calcManager;
    /**
     * Maps between a calculation type key and its display text. getKey turns the text of a chosen
     * tree node back into a type key.
     */
    private Lookup m_calcLookup;
    /**
     * Maps a calculation type key to the key of its category.
     */
    private Lookup m_calcCategoryLookup;
    /**
     * Maps a category key to the text shown on that category's tree node.
     */
    private Lookup m_calcCatDescLookup;
    private TreeModel treeModel;
    private JTree tree;
    private DefaultTreeCellRenderer treeCellRenderer;
    private JComboBox comboBox;
    /**
     * Hidden root of the calculation tree. Its children are category nodes, and their children are
     * calculation nodes whose text is a calculation description.
     */
    private DefaultMutableTreeNode treeroot;
    /**
     * Scratch nodes used while building the tree. childnode keeps the calculation node that was
     * created most recently.
     */
    private DefaultMutableTreeNode treesubnode;
    private DefaultMutableTreeNode childnode;
    /**
     * Refilled by getAllMeasureDOs and getTimeMeasureDOs. Each call replaces it with a new list,
     * so after initialiseFieldsFast it holds the time list from the later call.
     */
    protected ArrayList availMeasList = new ArrayList();
    private static final String DERIVED_MEASURE_ICON = "derivedMeasure.gif";

    public UDerivedMeasurePanel(PropertyViewer viewer) {
        super(viewer);
        // Builds the tree, combo box and container panel that initialiseFieldsFast later fills in.
        jbInitAdd();
    }

    /**
     *  Goes through the data object and fills the editable fields of the panel
     *  with the values.
    */
    public void initialiseFieldsFast(DataObject dataObject) {
        super.initialiseFieldsFast(dataObject);
        m_derivedmeasureDO = (UDerivedMeasureDO) dataObject;

        m_measureDataTypeComboBox.removeItemListener(this);
        m_measureDataTypeModel.removeAllElements();

        int i = 0;
        String type = null;
        Object valueToSelectTree = null;
        // The tree is rebuilt from scratch on each call, so repeated initialisation does not
        // duplicate categories or calculations.
        treeroot.removeAllChildren();
        tree.removeAll();
        try {
            // Selection events are switched off while the tree is rebuilt and an item is selected
            // in code. The listener is added back only at the end of a successful run.
            comboBox.removeItemListener(this);
            // The CalcManager is obtained per database name. The three lookups come from it
            // through the data object's connection.
            m_calcManager = UDerivedMeasureInstance.getInstance(dataObject.getDatabaseDO().getName());
            m_calcLookup = m_calcManager.getCalcLookup(dataObject.getConnection());
            m_calcCategoryLookup = m_calcManager.getCalcCategory(dataObject.getConnection());
            m_calcCatDescLookup = m_calcManager.getCalcCatDescription(dataObject.getConnection());

            // In edit mode the stored type decides which calculation to preselect. A null or empty
            // type is read as FREE_FORM, so type "" becomes "FREE_FORM" and the free-form node is
            // selected if one is built. An INDEX type turns the calc beans flag on.
            if (isEdit() == true)
            {
                m_derivedmeasureDO.getExpressionType();
                type = m_derivedmeasureDO.getType();
                String key1 = "";
                if (type == null || type.length() == 0) { // no stored type: treat as free form
                    key1 = "FREE_FORM";
                    type = key1;
                }
                if (type.compareTo("INDEX") == 0) { // index calcs keep the calc beans active
                    dataObject.getDatabaseDO().setCalcBeansActive(true);
                }
                m_calcLookup.getValue(type);
            }

            // Although named keys, this holds the lookup's values (the descriptions). Each one is
            // turned back into a type key with getKey below.
            String keys[] = m_calcLookup.getValues();
            CalcManager cb = m_calcManager;
            //Create a map for looking up panels by keys
            m_panelMap = cb.GetNames(dataObject.getConnection());

            // Collects distinct category keys in the order their first calculation appears. For
            // example, types in categories A, B, A give [A, B]. A match needs both keys to be
            // non-null.
            ArrayList categoys = new ArrayList();
            for (i = 0; i < keys.length; i++) {
                String panelClassKey = m_calcLookup.getKey(keys[i]);
                String category_key = m_calcCategoryLookup.getValue(panelClassKey);
                boolean foundone = false;
                //look for a category all ready saved
                for (Iterator iter = categoys.iterator(); iter.hasNext();) {
                    String ll = (String) iter.next();
                    if (ll != null && category_key != null && ll.compareTo(category_key) == 0) {
                        foundone = true;
                    }
                }
                if (foundone == false) {
                    categoys.add(category_key);
                }
            }//for

            // Measures reachable through shared dimensions decide whether ordinary categories
            // appear. Time-linked measures decide the same for TIME categories.
            List validMeasureDOs = getAllMeasureDOs();
            List validTimeMeasureDOs = getTimeMeasureDOs();

            //Do calc by category
            for (Iterator iter = categoys.iterator(); iter.hasNext();) {
                String ll = (String) iter.next();

                String l = m_calcCatDescLookup.getValue(ll);
                if (ll.compareTo("FREE_FORM") == 0) {
                    treesubnode = new DefaultMutableTreeNode(l);
                    treeroot.add(treesubnode);
                } else {
                    if (ll.startsWith("TIME") == false) {
                        if (validMeasureDOs != null && validMeasureDOs.size() > 0) {
                            treesubnode = new DefaultMutableTreeNode(l);
                            treeroot.add(treesubnode);
                        }
                    } else {
                        if (ll.startsWith("TIME")) {
                            if (validTimeMeasureDOs != null && validTimeMeasureDOs.size() > 0) {
                                treesubnode = new DefaultMutableTreeNode(l);
                                treeroot.add(treesubnode);
                            }
                        }
                    }
                }

                m_calcCategoryLookup.getKey(ll);
                // A second pass over every type places it under the current category when its
                // plugin reports that category. The same three-way rule decides whether its node
                // is added, and a TIME type also needs a time dimension in the owning cube.
                for (i = 0; i < keys.length; i++) {
                    String panelClassKey = m_calcLookup.getKey(keys[i]);
                    CalcPlugin pp = m_panelMap.get(panelClassKey);

                    if (pp.getCategory(panelClassKey) != null && ll != null && pp.getCategory(panelClassKey).compareTo(ll) == 0) {
                        String aa = pp.getDescription(panelClassKey);
                        if (panelClassKey.startsWith("FREE_FORM")) {
                            childnode = new DefaultMutableTreeNode(aa);
                            treesubnode.add(childnode);
                        } else {
                            if (panelClassKey.startsWith("TIME") == false) {
                                if (validMeasureDOs != null && validMeasureDOs.size() > 0)
                                {
                                    childnode = new DefaultMutableTreeNode(aa);
                                    treesubnode.add(childnode);
                                }
                            } else {
                                if (panelClassKey.startsWith("TIME")) {
                                    if (validTimeMeasureDOs != null && validTimeMeasureDOs.size() > 0)
                                    {
                                        // Scans every dimension of the owning cube. One time
                                        // dimension is enough to allow time calculations.
                                        List cdos = getCubeDO().getDimensionDOs();
                                        boolean bFound = false;
                                        for (Iterator yy = cdos.iterator(); yy.hasNext();) {
                                            UDimensionDO udo = (UDimensionDO) yy.next(); // look for a time dimension in the cube
                                            if (udo.isTime()) {
                                                bFound = true;
                                            }
                                        }
                                        if (bFound) { //valid time dimension and time calcs adding time nodes
                                            childnode = new DefaultMutableTreeNode(aa);
                                            treesubnode.add(childnode);
                                        }
                                    }
                                }
                            }
                        }
                        // Remembers the node for the stored type so it can be preselected. type
                        // stays null in create mode, so nothing is remembered there.
                        if (type != null) {
                            if (type.compareTo(panelClassKey) == 0) {
                                valueToSelectTree = childnode;
                            }
                        }
                    }
                } // j loop
            } //i loop
            Dimension dim = comboBox.getSize();

            int lof = (int) dim.getHeight();
            int les = (int) dim.getWidth();

            CalcManager ff = m_calcManager;
            // reload the panel map
            m_panelMap = ff.GetNames(dataObject.getConnection());

            // Without a remembered node, the first leaf under the hidden root is selected, which
            // is the first calculation of the first category. If the root has no children, the
            // root is its own first leaf.
            if (valueToSelectTree != null) {
                comboBox.setSelectedItem(valueToSelectTree);
            } else {
                comboBox.setSelectedItem(treeroot.getFirstLeaf());
            }

            tree.setRootVisible(false);

            // The selected node's text is mapped back to a type key. This relies on each
            // calculation node's text being a value in m_calcLookup.
            String key10 = m_calcLookup.getKey((String) ((DefaultMutableTreeNode) comboBox.getSelectedItem()).getUserObject());
            calcContainerPanel.removeAll();
            CalcPlugin ppp = (CalcPlugin) m_panelMap.get(key10);
            // These constraints let the plugin panel span the whole row and take all spare space
            // in both directions.
            GridBagConstraints gridBagConstraints;
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 0; // REMAINDER
            gridBagConstraints.gridheight = 2;
            gridBagConstraints.weightx = 1;
            gridBagConstraints.weighty = 1;
            gridBagConstraints.fill = GridBagConstraints.BOTH;

            // Registers this panel as the plugin's change callback, which leads to changed().
            ppp.setValueChanged(key10, this);
            // In create mode the plugin is parented to the host dialog and started with no derived
            // measure. In edit mode it is parented to the main frame and given the existing
            // derived measure. A failure here is logged and shown, and the plugin panel is still
            // added below.
            if (isCreate() == true) {
                try {
                    MdmDerivedMeasure dm = null;
                    ppp.setProperty(key10, getCubeDO());
                    ppp.setProperty(key10, getCubeDO().getWorkspaceDO());
                    MdmMetadataProvider iodp = getCubeDO().getMetadataProvider();
                    ppp.setParent(key10, getViewer().getHostDialog());
                    ppp.init(key10, getCubeDO().getConnection(), iodp, getCubeDO().getCube(), dm);
                } catch (Exception ex) {
                    Logger.logError("derivedmeasurePanel.initializeFieldsFast", ex);
                    MiscUtils.showError(ex);
                }
            } else if (isEdit() == true) {
                try {
                    MdmDerivedMeasure dm = null;
                    dm = m_derivedmeasureDO.getDerivedMeasure();
                    ppp.setProperty(key10, getCubeDO());
                    ppp.setProperty(key10, getCubeDO().getWorkspaceDO());
                    MdmMetadataProvider iodp = getCubeDO().getMetadataProvider();
                    ppp.setParent(key10, AwmFrame.getInstance());
                    ppp.init(key10, getCubeDO().getConnection(), iodp, getCubeDO().getCube(), dm);
                } catch (Exception ex) {
                    Logger.logError("derivedmeasurePanel.initializeFieldsFast", ex);
                    MiscUtils.showError(ex);
                }
            }

            // The plugin's panel for this key fills the empty container, and both containers are
            // validated so the new child is laid out.
            JPanel jp = ppp.getPanel(key10);
            jp.validate();
            calcContainerPanel.add(jp, gridBagConstraints);

            calcContainerPanel.validate();
            validate();
            comboBox.addItemListener(this);
        } catch (Exception ex) {
            Logger.logError("derivedmeasurePanel.initializeFieldsFast", ex);
            MiscUtils.showError(ex);
        }
    }

    /**
     *  Validate the fields in the panel.
     */
    public ValidationError validateFields(DataObject dataObject) {
        // The only check is that a calculation expression exists. A null expression gives an error
        // that points at this panel, and any non-null expression passes with a null result.
        UDerivedMeasureDO derivedmeasureDO = (UDerivedMeasureDO) dataObject;
        String vMessage = null;
        UDerivedMeasurePanel pannyl = null;
        if (derivedmeasureDO.getCalcExpression() == null) {
            vMessage = ResourceUtils.getString("PROPERTY_VIEWER.DERIVEDMEASURE.CALC.ERROR.NO_EXPRESSION");
            pannyl = this;
        }
        ValidationError valError = null;
        if (vMessage != null) {
            valError = new ValidationError(vMessage, null, this, pannyl, null);
        }
        return valError;
    }

    /**
     *  Make sure the data object has an up to date value for all the fields.
     *  This is called by the default implementation of the apply action for the 
     *  property viewer.
    */
    public void populateDataObject(DataObject dataObject) {
        UDerivedMeasureDO mpDO = (UDerivedMeasureDO) dataObject;
        // The selected calculation is written to the object first, then the base panel's own
        // population runs.
        setCalc(dataObject);
        super.populateDataObject(dataObject);
    }

    public void setCalc(DataObject dataObject)
    {
        UDerivedMeasureDO mpDO = (UDerivedMeasureDO) dataObject;
        // Relies on m_calcLookup and m_panelMap having been set by initialiseFieldsFast. The type
        // key comes from the text of the selected node.
        String key10 = m_calcLookup.getKey((String) ((DefaultMutableTreeNode) comboBox.getSelectedItem()).getUserObject());
        mpDO.setType(key10);
        CalcPlugin ppp = null;
        ppp = (CalcPlugin) m_panelMap.get(key10);

        // When the calc beans flag is on, the plugin's cleanup runs and the flag is cleared before
        // the expression is read. The expression stored is whatever the plugin returns for this
        // key.
        if (dataObject.getDatabaseDO().getCalcBeansActive()) {
            ppp.cleanup(key10);
            System.out.println("Entering other panel setting calc beans flag false");
            dataObject.getDatabaseDO().setCalcBeansActive(false);
        }
        mpDO.setCalcExpression(ppp.getExpression(key10));
    }

    /**
     *  Set the enabled state of the fields of the panel.
     */
    @Override
    public void enableFields() {
        boolean isCreate = this.isCreate();
    }

    /**
     *  Register all the editable fields to trigger the listener when they are changed
     */
    @Override
    public void registerFieldListeners() {
        super.registerFieldListeners();
    }

    protected void jbInitAdd() {
        // Builds the layout. Row 0 holds a details panel with the calculation type label and combo
        // box, and row 1 holds the plugin container, which takes the remaining space.
        String descLabel = ResourceUtils.getString("MODELER.DERIVEDMEASURE.CALCULATIONTYPE_LABEL");
        JLabel label = new JLabel(StringUtils.stripMnemonic(descLabel));

        // the calculation types are shown as a tree inside the combo box
        treeroot = new DefaultMutableTreeNode("                           ");

        tree = new JTree(treeroot);

        tree.setRootVisible(false);
        tree.addMouseListener(new MouseListener() {
            public void mouseClicked(java.awt.event.MouseEvent e) {
                System.out.println("clicked");
            }

            public void mousePressed(java.awt.event.MouseEvent e) {
            }

            public void mouseReleased(java.awt.event.MouseEvent e) {
            }

            public void mouseEntered(java.awt.event.MouseEvent e) {
                Object dd_value = (Object) comboBox.getSelectedItem();
            }

            public void mouseExited(java.awt.event.MouseEvent e) {
            }
        });
        treeModel = tree.getModel();
        treeCellRenderer = new DefaultTreeCellRenderer();
        // Only leaves, which are the calculation nodes, get the derived-measure icon.
        treeCellRenderer.setLeafIcon(MiscUtils.getIcon(DERIVED_MEASURE_ICON));
        // The combo box's model and renderer are built over the tree model, so its choices follow
        // the tree that initialiseFieldsFast builds.
        comboBox = new JComboBox(new TreeListModel(treeModel));
        comboBox.setRenderer(new TreeListCellRenderer(treeModel, treeCellRenderer));
        comboBox.setMinimumSize(new Dimension(240, 20));
        comboBox.setSize(240, 20);

        comboBox.addMouseListener(new MouseListener() {
            public void mouseClicked(java.awt.event.MouseEvent e) {
                System.out.println("cb clicked");
            }

            public void mousePressed(java.awt.event.MouseEvent e) {
            }

            public void mouseReleased(java.awt.event.MouseEvent e) {
            }

            public void mouseEntered(java.awt.event.MouseEvent e) {
            }

            public void mouseExited(java.awt.event.MouseEvent e) {
            }
        });
        
        m_measureDataTypeModel = new DefaultComboBoxModel();
        m_measureDataTypeComboBox = new JComboBox(m_measureDataTypeModel);
        label.setLabelFor(m_measureDataTypeComboBox);

        // Uses GridBagLayout so the constraints passed with each plugin panel take effect.
        calcContainerPanel.setLayout( new GridBagLayout());

        GridBagConstraints gbc = null;
        this.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        this.setMinimumSize(new Dimension(800, 500));
        // panel holding the calculation type selector
        JPanel detailsPanel = new JPanel();
        detailsPanel.setLayout(new GridBagLayout());

        String nameFieldLabel = new String(ResourceUtils.getString("MODELER.DERIVEDMEASURE.CALCULATIONTYPE_LABEL"));
        JLabel desclabel = new JLabel(nameFieldLabel);

        // gridy starts as GridBagConstraints.RELATIVE (-1), so the increment puts the label and
        // combo box in row 0.
        gbc.gridy++;

        gbc.gridx = 0;
        gbc.weightx = GeneralPanel.getLabelWeightX();
        gbc.insets = GeneralPanel.getLabelInsets();
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        detailsPanel.add(label, gbc);
        gbc.gridx = 1;
        gbc.weightx = GeneralPanel.getTextFieldWeightX();
        gbc.insets = GeneralPanel.getTextFieldInsets();
        // A gridwidth of 0 is REMAINDER, so the combo box takes the rest of the row.
        gbc.gridwidth = 0;

        detailsPanel.add(comboBox, gbc);

        gbc.insets = new java.awt.Insets(5, 5, 5, 5);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.fill = gbc.HORIZONTAL;
        gbc.anchor = gbc.WEST;
        // The details panel sits in row 0 and stretches across but not down, since weighty is 0.
        this.add(detailsPanel, gbc);

        // The plugin container goes in row 1. weighty 1 gives it the extra height.
        gbc.gridy++;
        gbc.gridwidth = 4;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = gbc.BOTH;

        gbc.insets = new java.awt.Insets(5, 5, 5, 5);

        this.add(calcContainerPanel, gbc);

        gbc.gridy++;
        gbc.weightx = 1.0;
        gbc.gridheight = 1;
        gbc.weighty = 1.0;
        gbc.fill = gbc.HORIZONTAL;
        gbc.anchor = gbc.EAST;

        // These sizes override the 800 by 500 minimum set earlier.
        setMinimumSize(new Dimension(1275, 1175));
        setPreferredSize(new java.awt.Dimension(1275, 1175));
    }

    public UCubeDO getCubeDO() {
        // Reads the viewer's current data object each time, not m_derivedmeasureDO.
        return ((UDerivedMeasureDO) getViewer().getDataObject()).getOwnerCubeDO();
    }

    public void changed() {
        // Called by plugins through PanelChanged, and by itemStateChanged after a type switch, to
        // mark the panel as changed.
        this.fieldValueChanged();
    }

    public void itemStateChanged(ItemEvent e) {
        final String METHOD_NAME = "itemStateChanged";
        // Only SELECTED events act. The DESELECTED event from the same change is ignored.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            DataObject dataObject = getViewer().getDataObject();

            //If the Calc beans have been used and now we are selecting something else then clean up
            if (dataObject.getDatabaseDO() != null && dataObject.getDatabaseDO().getCalcBeansActive()) {
                UDerivedMeasureInstance.cleanupCalcUI(dataObject.getDatabaseDO().getName(), dataObject);
                dataObject.getDatabaseDO().setCalcBeansActive(false);
            }
            DefaultMutableTreeNode locxo = (DefaultMutableTreeNode) comboBox.getSelectedItem();
            Object ploo = locxo.getUserObject();
            System.out.println(ploo);
            Object dd_value = locxo.getUserObject();
            // Choosing a category node moves the selection to that category's first calculation.
            // For example, picking a time category shows its first time calculation.
            if (locxo.isLeaf() == false) {
                // a category was picked: select its first calculation instead
                TreeNode hhh = locxo.getFirstChild();
                DefaultMutableTreeNode laroo = (DefaultMutableTreeNode) hhh;
                Object pleoo = laroo.getUserObject();
                dd_value = ((DefaultMutableTreeNode) hhh).getUserObject();
                comboBox.setSelectedItem(hhh);
            }

            String key = m_calcLookup.getKey((String) dd_value);
            CalcPlugin ppp = (CalcPlugin) m_panelMap.get(key);
            // The flag is turned on only for INDEX and cleared for any other key. setCalc and the
            // next switch both read it.
            if (key.compareTo("INDEX") == 0) {
                dataObject.getDatabaseDO().setCalcBeansActive(true);
            } else if (key.compareTo("INDEX") != 0 && dataObject.getDatabaseDO().getCalcBeansActive() == true) {
                dataObject.getDatabaseDO().setCalcBeansActive(false);
            }

            GridBagConstraints gridBagConstraints;
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 0; // REMAINDER
            gridBagConstraints.gridheight = 2;
            gridBagConstraints.weightx = 1;
            gridBagConstraints.weighty = 1;
            gridBagConstraints.fill = GridBagConstraints.BOTH;

            calcContainerPanel.removeAll();
            ppp.setValueChanged(key, this);
            // The parent is chosen by mode, as in initialiseFieldsFast. Here, though, the plugin
            // is always started with no derived measure, even in edit mode.
            if (isCreate() == true)
            {
                ppp.setParent(key, getViewer().getHostDialog());
            } else if (isEdit() == true) {
                ppp.setParent(key, AwmFrame.getInstance());
            }
            try {
                MdmDerivedMeasure dm = null;
                ppp.setProperty(key, getCubeDO());
                ppp.setProperty(key, getCubeDO().getWorkspaceDO());
                MdmMetadataProvider iodp = getCubeDO().getMetadataProvider();
                ppp.init(key, getCubeDO().getConnection(), iodp, getCubeDO().getCube(), dm);
            } catch (Exception ex) {
                Logger.logError(METHOD_NAME, ex);
                MiscUtils.showError(ex);
            }
            calcContainerPanel.add(ppp.getPanel(key), gridBagConstraints);
            // Marks the panel as changed because the calculation type was switched.
            changed();
            calcContainerPanel.validate();
            validate();
        }
    }

    /**
     * Starts with the owning cube and adds each workspace cube that shares a dimension name with
     * it, then gathers their measures and derived measures without duplicates. For example, with
     * owner dimensions PRODUCT and TIME, a cube on PRODUCT and GEO is included and a cube on GEO
     * alone is not.
     */
    private ArrayList getAllMeasureDOs() {
        final String METHOD_NAME = "getAllMeasures";
        availMeasList = new ArrayList();
        UCubeDO uCubeDO = getCubeDO();
        List dos = uCubeDO.getDimensionDOs();
        ArrayList cubeDOs = new ArrayList();
        cubeDOs.add(uCubeDO);
        try {
            List cdos = uCubeDO.getWorkspaceDO().getCubeDOs();
            for (Iterator iter = dos.iterator(); iter.hasNext();) {
                UDimensionDO element = (UDimensionDO) iter.next();

                String temp = element.getName();

                boolean found = false;
                for (Iterator iter1 = cdos.iterator(); iter1.hasNext();) {
                    UCubeDO element1 = (UCubeDO) iter1.next();
                    for (Iterator iterator = element1.getDimensionDOs().iterator(); iterator.hasNext();) {
                        UDimensionDO element2 = (UDimensionDO) iterator.next();
                        if (temp.compareTo(element2.getName()) == 0) {
                            found = true;
                        }
                    }
                    // The contains check keeps each cube once, even when it shares several
                    // dimensions with the owner.
                    if (found && cubeDOs.contains(element1) == false) {
                        cubeDOs.add(element1);
                    }
                    found = false;

                }//for
            } //for

            for (Iterator iter1 = cubeDOs.iterator(); iter1.hasNext();) {
                UCubeDO element1 = (UCubeDO) iter1.next();

                element1.getCube();
                List mdos = element1.getMeasureDOs();
                for (Iterator iterator = mdos.iterator(); iterator.hasNext();) {
                    UMeasureDO element2 = (UMeasureDO) iterator.next();
                    // Measures are compared with contains, so one reached through two cubes is
                    // listed once.
                    if (availMeasList.contains(element2) == false) { // skip measures already collected
                        availMeasList.add(element2);
                    }
                }

                List lmdos = element1.getDerivedMeasureDOs();
                for (Iterator iterator = lmdos.iterator(); iterator.hasNext();) {
                    UDerivedMeasureDO element2 = (UDerivedMeasureDO) iterator.next();
                    if (availMeasList.contains(element2) == false) {
                        availMeasList.add(element2);
                    }

                }

            } //for

        } catch (Exception ex) {
            // On failure the error is logged and shown, and the list built so far is returned.
            Logger.logError(METHOD_NAME, ex);
            MiscUtils.showError(ex);
        }
        return availMeasList;
    }

    /**
     * Same gathering as getAllMeasureDOs, but a cube qualifies only through a shared dimension
     * name whose dimension in that cube is a time dimension. The owning cube is not added up front
     * and enters only through that match. For example, with owner dimensions PRODUCT and a time
     * TIME, a cube on TIME is included and a cube on PRODUCT alone is not.
     */
    private ArrayList getTimeMeasureDOs() {
        final String METHOD_NAME = "getTimeMeasureDOs";
        availMeasList = new ArrayList();
        UCubeDO uCubeDO = getCubeDO();
        List dos = uCubeDO.getDimensionDOs();
        ArrayList cubeDOs = new ArrayList();
        try {
            List cdos = uCubeDO.getWorkspaceDO().getCubeDOs();
            for (Iterator iter = dos.iterator(); iter.hasNext();) {
                UDimensionDO element = (UDimensionDO) iter.next();

                String temp = element.getName();

                boolean found = false;
                for (Iterator iter1 = cdos.iterator(); iter1.hasNext();) {
                    UCubeDO element1 = (UCubeDO) iter1.next();
                    for (Iterator iterator = element1.getDimensionDOs().iterator(); iterator.hasNext();) {
                        UDimensionDO element2 = (UDimensionDO) iterator.next();
                        // A match needs the same dimension name, and the other cube's dimension
                        // must be a time dimension.
                        if (temp.compareTo(element2.getName()) == 0 && element2.isTime()) {
                            found = true;
                        }
                    }
                    if (found && cubeDOs.contains(element1) == false) {
                        cubeDOs.add(element1);
                    }
                    found = false;

                }//for
            } //for

            for (Iterator iter1 = cubeDOs.iterator(); iter1.hasNext();) {
                UCubeDO element1 = (UCubeDO) iter1.next();

                element1.getCube();
                List mdos = element1.getMeasureDOs();
                for (Iterator iterator = mdos.iterator(); iterator.hasNext();) {
                    UMeasureDO element2 = (UMeasureDO) iterator.next();
                    if (availMeasList.contains(element2) == false) { // skip measures already collected
                        availMeasList.add(element2);
                    }
                }

                List lmdos = element1.getDerivedMeasureDOs();
                for (Iterator iterator = lmdos.iterator(); iterator.hasNext();) {
                    UDerivedMeasureDO element2 = (UDerivedMeasureDO) iterator.next();
                    if (availMeasList.contains(element2) == false) {
                        availMeasList.add(element2);
                    }

                }

            } //for

        } catch (Exception ex) {
            // On failure the error is logged and shown, and the list built so far is returned.
            Logger.logError(METHOD_NAME, ex);
            MiscUtils.showError(ex);
        }
        return availMeasList;
    }
}//class
