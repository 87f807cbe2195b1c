/*
 * Lays out the data type part of an attribute's implementation settings and binds it to a
 * UAttributeDO. jbInit creates every component, then addAttributeUI wires the listeners and places
 * the data type, size and scale rows of a shared UDataTypeUI into a grid. initialiseFieldsFast
 * fills the controls from the attribute according to create or edit mode, and populateDataObject
 * copies type, size and scale back into it. Two grouped radio buttons switch between entering a
 * data type and choosing a dimension domain, and each enables its own controls and disables the
 * others.
 */
package oracle.olap.awm.dataobject.dialog.olapi.attribute;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.UDataTypeUI;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.olapi.UAttributeDO;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.syntax.DataType;

/**
 The Attribute Implementation panel.
 */
public class UPhysicalPropAttributePanel extends PropertyPanel {
    // images and GUI defs
    private static final String ICON_FILENAME = "dimensionLarge.gif";
    
    /**
     * Holds the label and field rows and sits in the top row of the panel, above a filler.
     */
    private JPanel m_namePanel = new JPanel();
    
    // attribute GUI components
    private JRadioButton m_attributeDataTypeRadioButton;
    /**
     * Shares a ButtonGroup with the data type button, so only one of the two is selected;
     * selecting it disables data type entry and enables the domain label and combo.
     */
    private JRadioButton m_attributeDimensionDomainRadioButton;
    private JLabel m_attributeDomainLabel;
    /**
     * Created empty in jbInit; the domain combo box reads its entries from this model.
     */
    private DefaultComboBoxModel m_attributeDomainModel;
    private JComboBox m_attributeDomainComboBox;
    
    // components defs:
    private UDataTypeUI m_dataTypeUI;
    
    /**
     * Constructor
     * @param pv master PropertyViewer
     */
    public UPhysicalPropAttributePanel (PropertyViewer pv) {
        super (pv, "prop_dialog_dimension_basic_tab");
        jbInit();
    }
    
    /**
     * Called to initialize the datatypeUI
     * @param dataType
     */
    public void setDataType(String dataType) {
        // Uses the one-argument form, so no size or scale is passed, unlike the edit path in
        // initialiseFieldsFast, which passes all three.
        m_dataTypeUI.setDataType(dataType);
    }
    
    /**
     The intended effect of this method is to initiate the panel with data from the
     data object.  Some panels might be different.
     @param data  A data object containing the panel's initial data
     */
    public void initialiseFieldsFast (DataObject data) {
        // Any DataObject that is not a UAttributeDO makes this cast throw ClassCastException.
        UAttributeDO uado = (UAttributeDO)data;
        WorkspaceDO wdo = uado.getWorkspaceDO();
        // In create mode the data type choice is the default, with VARCHAR2 preselected and the
        // domain controls disabled.
        if (isCreate()) {
            // initialise creation data
            m_attributeDataTypeRadioButton.getModel().setSelected(true);        
            m_dataTypeUI.setEnabled(true);
            m_dataTypeUI.setDataType(DataType.VARCHAR2.getName());
            m_attributeDimensionDomainRadioButton.setSelected(false);
            m_attributeDomainLabel.setEnabled(false);
            m_attributeDomainComboBox.setEnabled(false);
        }
        if (isEdit()) {
            // When the attribute has no data type, this block is skipped and the controls keep
            // their current state.
            if (uado.getDataType() != null) {    // fill data type ui
                m_attributeDataTypeRadioButton.getModel().setSelected(true);
                m_dataTypeUI.setDataType(uado.getDataType(), uado.getDataTypeSize(), uado.getDataTypeScale());
                m_dataTypeUI.setEnabled(true);
                m_attributeDomainLabel.setEnabled(false);
                m_attributeDomainComboBox.setEnabled (false);
                m_attributeDimensionDomainRadioButton.setSelected(false);
            }

            // This check runs after the type is loaded, so an attribute in a persistent workspace
            // still shows its type, size and scale, but the controls are disabled.
            if (wdo.isPersistent()) {
                m_dataTypeUI.setEnabled(false);
            }
        }
    }
    
    /**
     This implements the 'Data Binding' to put properties of the panel into the data object.
     */
    public void populateDataObject (DataObject data) {
        UAttributeDO uado = (UAttributeDO)data;
        // All three values are copied whichever radio button is selected.
        uado.setDataType(m_dataTypeUI.getDataType());
        uado.setDataTypeSize(m_dataTypeUI.getDataTypeSize());
        uado.setDataTypeScale(m_dataTypeUI.getDataTypeScale());
    }
    
    public void enableFields() {
        if (isCreate()) {
        }
    }
    

    public void registerFieldListeners() {
    }

    
    private void addAttributeUI() {
        // listeners to adjust state
        
        // listener for attribute data type radio button
        m_attributeDataTypeRadioButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Runs on every click, including a click on the button that is already
                    // selected, before any enabled state changes.
                    fieldValueChanged();
                    if (m_attributeDataTypeRadioButton.isSelected()) {
                        m_attributeDomainLabel.setEnabled(false);
                        m_attributeDomainComboBox.setEnabled(false);
                        m_dataTypeUI.setEnabled(true);
                        // Resets the type to VARCHAR2 on each click of this button, replacing
                        // whatever type was chosen before.
                        m_dataTypeUI.init(DataType.VARCHAR2.getName());
                    }
                }
            }
        );
        // listener for attribute domain radio button
        m_attributeDimensionDomainRadioButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fieldValueChanged();
                    if (m_attributeDimensionDomainRadioButton.isSelected()) {
                        m_dataTypeUI.setEnabled(false);
                        m_attributeDomainLabel.setEnabled(true);
                        m_attributeDomainComboBox.setEnabled(true);
                        m_attributeDomainComboBox.setSelectedIndex(0);
                    }
                }
            }
        );
        // listener for domain combo
        m_attributeDomainComboBox.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fieldValueChanged();
                }
            }
        );
        
        // setup the top level panel
        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        // RELATIVE puts each add in the next row of column 0: the name panel goes in the first row
        // and the filler below it.
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = UGeneralPanel.getPanelInsets();
        this.add(m_namePanel, gbc);

        gbc.insets = new Insets(10,5,5,5);
        // With weighty 1 the filler takes all spare vertical space, which keeps the name panel at
        // the top at its preferred height.
        gbc.weighty = 1;
        this.add(new JPanel(), gbc);
        
        // setup the name panel
        m_namePanel.setLayout(new GridBagLayout());
        // The same constraints object is reused for the name panel; add copies the constraints, so
        // each field is set again here before the rows are placed.
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(5,0,5,0);

        new JLabel(ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.IMPLEMENTATION_PANEL.IMPLEMENT_LABEL"));
        
        gbc.gridx = 0;
        // gridy is incremented before each row, so the rows are 1, 2 and 3; GridBagLayout gives
        // the empty row 0 no height.
        gbc.gridy ++;
        gbc.weightx = UGeneralPanel.getLabelWeightX();
        gbc.insets = UGeneralPanel.getLabelInsets();
        gbc.fill = GridBagConstraints.NONE;
        // Labels go in column 0 at natural width with no fill, while the matching field in column
        // 1 fills horizontally using UGeneralPanel's weight and insets.
        m_namePanel.add(m_dataTypeUI.getDataTypeLabel(), gbc);
        gbc.insets = new Insets(5,20,5,0);

        gbc.gridx++;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = UGeneralPanel.getTextFieldWeightX();
        gbc.insets = UGeneralPanel.getTextFieldInsets();
        m_namePanel.add(m_dataTypeUI.getDataTypeComboBox(), gbc);
        
        gbc.gridx = 0;
        gbc.gridy ++;
        gbc.weightx = UGeneralPanel.getLabelWeightX();
        gbc.insets = UGeneralPanel.getLabelInsets();
        gbc.fill = GridBagConstraints.NONE;
        m_namePanel.add(m_dataTypeUI.getDataTypeSizeLabel(), gbc);
        gbc.insets = new Insets(5,20,5,0);

        gbc.gridx++;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = UGeneralPanel.getTextFieldWeightX();
        gbc.insets = UGeneralPanel.getTextFieldInsets();
        m_namePanel.add(m_dataTypeUI.getDataTypeSizeTextField(), gbc);

        gbc.gridx = 0;
        gbc.gridy ++;
        gbc.weightx = UGeneralPanel.getLabelWeightX();
        gbc.insets = UGeneralPanel.getLabelInsets();
        gbc.fill = GridBagConstraints.NONE;
        m_namePanel.add(m_dataTypeUI.getDataTypeScaleLabel(), gbc);
        gbc.insets = new Insets(5,20,5,0);

        gbc.gridx++;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = UGeneralPanel.getTextFieldWeightX();
        gbc.insets = UGeneralPanel.getTextFieldInsets();
        m_namePanel.add(m_dataTypeUI.getDataTypeScaleTextField(), gbc);
    } 
        
    private void jbInit() {
        // Created first because addAttributeUI places its labels and fields and the listeners call
        // it.
        m_dataTypeUI = new UDataTypeUI(this);
        m_attributeDataTypeRadioButton = new JRadioButton(ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.RADIO_BUTTON.ATTRIBUTE_DATA_TYPE.LABEL"));
        m_attributeDimensionDomainRadioButton = new JRadioButton(ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.RADIO_BUTTON.ATTRIBUTE_DOMAIN.LABEL"));
        new ButtonGroup();
        // This group makes the two radio buttons mutually exclusive.
        ButtonGroup attributeTypeGroup = new ButtonGroup();
        attributeTypeGroup.add(m_attributeDataTypeRadioButton);
        attributeTypeGroup.add(m_attributeDimensionDomainRadioButton);
        m_attributeDomainModel = new DefaultComboBoxModel();
        m_attributeDomainLabel = new JLabel(ResourceUtils.getString("MODELER.ATTRIBUTES.TYPE.ATTRIBUTE_DOMAIN.LABEL"));
        // The combo box is built on the shared model, so entries added to m_attributeDomainModel
        // appear in it.
        m_attributeDomainComboBox = new JComboBox(m_attributeDomainModel);
        
        // listeners and layout
        addAttributeUI();
    }
    
}
