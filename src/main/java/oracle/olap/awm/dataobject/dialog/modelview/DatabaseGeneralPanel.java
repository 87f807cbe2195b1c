/*
 * Shows and edits one database connection entry as a dialog tab. jbInit builds the form once, in
 * the constructor: a name field, a connection-details field, and three pairs of read-only labels
 * for compatibility mode, cube type and NLS language. initialiseFieldsFast fills the form from a
 * DatabaseDO according to create or edit mode, querying SchemaBO over the object's connection for
 * the read-only values. Those labels are visible only when a connection exists. validateFields
 * checks the object's name and reports the first failure with the name field as the focus target,
 * and populateDataObject copies both text fields back into the object.
 */
package oracle.olap.awm.dataobject.dialog.modelview;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

public class DatabaseGeneralPanel extends PropertyPanel
{
    
    private final static String ICON_FILENAME = "dimensionLarge.gif";
    
    // Main panels
    protected JPanel m_namePanel = new JPanel();
    /**
     * Name entry field, limited to 30 characters in jbInit; in edit mode jbInit puts m_nameLabel
     * in the form in its place.
     */
    protected RestrictedTextField m_nameTextField = new RestrictedTextField();
    /**
     * Stays null until jbInit creates it, so every method that uses it depends on the constructor
     * having run jbInit.
     */
    protected RestrictedTextField m_connectionTextField;
    protected JLabel m_nameLabel = new JLabel();
    /**
     * The three label/value pairs below are shown or hidden together, driven by whether the
     * DatabaseDO has a connection.
     */
    protected JLabel m_compatibilityModeLabel;
    protected JLabel m_compatibilityModeValueLabel;
    protected JLabel m_cubeTypeLabel;
    protected JLabel m_cubeTypeValueLabel;
    protected JLabel m_nlsLangLabel;
    protected JLabel m_nlsLangValueLabel;
    /**
     * One constraints object is mutated and reused for every add in jbInit; GridBagLayout keeps
     * its own copy on each add, so later changes do not move components already placed.
     */
    protected GridBagConstraints constraints;

    /**
     * jbInit runs here, so every component exists before the viewer calls any of the initialise,
     * validate or populate methods.
     */
    public DatabaseGeneralPanel(PropertyViewer propertyViewer)
    {
        super(propertyViewer, "prop_dialog_dimension_basic_tab");
        jbInit();
    }
    
    public void initialiseFieldsFast(DataObject dataObject)
    {
        DatabaseDO ddo = (DatabaseDO)dataObject;
        
        // Becomes true only in edit mode with a non-null connection.
        boolean hasConnection = false;
        if (isCreate())
        {
            m_nameTextField.setText(ddo.getName());
        }

        
        // In any mode other than edit, the connection field starts empty.
        if (!isEdit())
        {
            m_connectionTextField.setText("");
        }

        if (isEdit())
        {
            m_nameTextField.setText(ddo.getName());
            // Caret at 0 keeps the start of a long name visible in the field.
            m_nameTextField.setCaretPosition(0);
            m_nameLabel.setText(ddo.getName());
            m_connectionTextField.setText(ddo.getConnectionDetails());
            if (ddo.getConnection()!=null)
            {
                hasConnection = true;
                // Each SQL lookup has its own try block, so a failed compatibility query still
                // lets the NLS query run; a failure is only logged, and that value label keeps
                // whatever text it had.
                try
                {
                    String databaseCompatibleMode = SchemaBO.getDatabaseCompatibleMode(ddo.getConnection());
                    m_compatibilityModeValueLabel.setText(databaseCompatibleMode);
                    // The cube type text comes from isMode11g on the data object, not from the
                    // compatibility string just read.
                    if (ddo.isMode11g())
                    {
                        m_cubeTypeValueLabel.setText(ResourceUtils.getString("CONNECTION_DIALOG.TYPE.OLAP11g"));
                    }
                    else
                    {
                        m_cubeTypeValueLabel.setText(ResourceUtils.getString("CONNECTION_DIALOG.TYPE.OLAP10g"));
                    }
                }
                catch (SQLException ex)
                {
                    Logger.logError("DatabaseGeneraPanel.initialiseFieldsFast", ex);
                }
                try
                {
                    String nlsLanguage = SchemaBO.getNLSLanguage(ddo.getConnection());
                    m_nlsLangValueLabel.setText(nlsLanguage);
                }
                catch (SQLException ex)
                {
                    Logger.logError("DatabaseGeneraPanel.initialiseFieldsFast", ex);
                }
            }
            
        }
        
        // For example, in create mode or in edit mode with a null connection, hasConnection is
        // false and all six labels are hidden.
        m_compatibilityModeLabel.setVisible(hasConnection);
        m_compatibilityModeValueLabel.setVisible(hasConnection);
        m_cubeTypeLabel.setVisible(hasConnection);
        m_cubeTypeValueLabel.setVisible(hasConnection);
        m_nlsLangLabel.setVisible(hasConnection);
        m_nlsLangValueLabel.setVisible(hasConnection);
        
        m_nameTextField.requestFocus();
    }

    /**
     * Returns null when the name passes. Each later check runs only while errorKey is still null,
     * so the first failure wins: an empty name gives NO_NAME and skips isNameValid and
     * isDuplicate. The name is read from the data object, not from the text field.
     */
    public ValidationError validateFields(DataObject dataObject)
    {
        DatabaseDO ddo = (DatabaseDO)dataObject;
        String errorKey = null;
        RestrictedTextField field = null;
        
        if (ddo.getName().length() == 0)
        {
            errorKey = "PROPERTY_VIEWER.DATABASE.BASIC.ERROR.NO_NAME";
            field = m_nameTextField;
        }

        // Check the name is valid
        if (errorKey == null && !DatabaseDO.isNameValid(ddo.getName()))
        {
            errorKey = "PROPERTY_VIEWER.AW.BASIC.ERROR.INVALID_NAME";
            field = m_nameTextField;
        }
        
        // Make sure the name is not a duplicate
        if (errorKey == null && ddo.isDuplicate())
        {
            errorKey = "Duplicate Name";
            field = m_nameTextField;
        }
        
        ValidationError e = null;
        if (errorKey != null)
        {
            // Report the error together with the field that should get focus
            e = new ValidationError(errorKey, null, this, field, null);
        }
        return e;
    }
    
    /**
     * The name is taken from the text field in every mode, including edit, where
     * initialiseFieldsFast filled it with the object's current name.
     */
    public void populateDataObject(DataObject dataObject)
    {
        DatabaseDO ddo = (DatabaseDO)dataObject;
        ddo.setName(m_nameTextField.getText());
        ddo.setConnectionDetails(m_connectionTextField.getText());
    }

    public void enableFields()
    {
        isCreate();
    }

    /**
     * The panel itself is the key listener for both fields, so typing in either one reaches the
     * PropertyPanel handling that drives dialog validation.
     */
    public void registerFieldListeners()
    {
        // Listen for changes to fields that require dialog validation
        m_nameTextField.addKeyListener(this);
        m_connectionTextField.addKeyListener(this);
    }

    /**
     * Builds an outer grid with two stacked rows: m_namePanel holding the form, and an empty
     * filler panel.
     */
    protected void jbInit()
    {
        setLayout(new GridBagLayout());

        // Create the labels for the dialog common to the create and the edit
        // dialog
        JLabel descriptionLabel = new JLabel(ResourceUtils
                .getString("PROPERTY_VIEWER.DATABASE.CONNECTION.DESC"));

        String nameResource = ResourceUtils
                .getString("PROPERTY_VIEWER.DATABASE.CONNECTION.NAME");
        // The resource text carries a mnemonic marker: it is stripped for display, its key code
        // and index are set on the caption, and setLabelFor lets the mnemonic move focus to the
        // field.
        JLabel nameCaption = new JLabel(StringUtils
            .stripMnemonic(nameResource));
        int nameMnemonicIndex = StringUtils.getMnemonicIndex(nameResource);
        nameCaption.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(nameResource));
        nameCaption.setDisplayedMnemonicIndex(nameMnemonicIndex);
        nameCaption.setLabelFor(m_nameTextField);

        String labelResource = ResourceUtils
                .getString("PROPERTY_VIEWER.DATABASE.CONNECTION.LABEL");
        JLabel connectionCaption = new JLabel(StringUtils
            .stripMnemonic(labelResource));
        int connectionMnemonicIndex = StringUtils.getMnemonicIndex(labelResource);
        connectionCaption.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(labelResource));
        connectionCaption.setDisplayedMnemonicIndex(connectionMnemonicIndex);
        connectionCaption.setLabelFor(m_connectionTextField);

        JLabel explainLabel = new JLabel(ResourceUtils
                .getString("PROPERTY_VIEWER.DATABASE.CONNECTION.EXPLAIN"));

        m_compatibilityModeLabel = new JLabel(ResourceUtils
                .getString("PROPERTY_VIEWER.DATABASE.COMPATIBILITY.MODE"));
        
        m_compatibilityModeValueLabel = new JLabel();

        m_cubeTypeLabel = new JLabel(ResourceUtils
                .getString("PROPERTY_VIEWER_DATABASE_CUBE_TYPE_LABEL"));
        
        m_cubeTypeValueLabel = new JLabel();
        m_nlsLangLabel = new JLabel(ResourceUtils
                .getString("PROPERTY_VIEWER.DATABASE.NLS.LANGUAGE"));
        m_nlsLangValueLabel = new JLabel();


        // 15 columns sets the preferred width; 30 is the hard cap on typed characters.
        m_nameTextField.setColumns(15);
        m_nameTextField.setMaximumLength(30);
        
        m_connectionTextField = new RestrictedTextField();
        

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        // With gridx 0 and gridy RELATIVE, each add in the outer panel goes below the previous
        // one.
        constraints.gridy = GridBagConstraints.RELATIVE;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(5, 5, 5, 5);
        this.add(m_namePanel, constraints);
        constraints.insets = new Insets(10, 5, 5, 5);
        // The filler gets weighty 1 and m_namePanel gets 0, so extra height goes to the filler and
        // the form stays at the top.
        constraints.weighty = 1;
        this.add(new JPanel(), constraints);

        

        // Create the name and the description panel
        m_namePanel.setLayout(new GridBagLayout());

        // The same constraints are reused for the inner grid: gridy is now explicit starting at
        // row 0, and gridx RELATIVE puts each add to the right of the previous one in the same
        // row.
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.gridy = 0;
        constraints.gridheight = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = GeneralPanel.getLabelWeightX();
        constraints.insets = GeneralPanel.getLabelInsets();
        // The description spans both columns of row 0.
        constraints.gridwidth = 2;
        m_namePanel.add(descriptionLabel, constraints);

        constraints.gridy++;
        constraints.gridwidth = 1;
        m_namePanel.add(nameCaption, constraints);
        constraints.weightx = GeneralPanel.getTextFieldWeightX();
        constraints.insets = GeneralPanel.getTextFieldInsets();
        // Which component fills the name cell is fixed here by the mode at construction; in edit
        // mode the name is shown as a plain label and cannot be typed over.
        if (isEdit())
        {
            m_namePanel.add(m_nameLabel, constraints);
        }
        else
        {
            m_namePanel.add(m_nameTextField, constraints);
        }
        constraints.gridy++;
        constraints.weightx = GeneralPanel.getLabelWeightX();
        constraints.insets = GeneralPanel.getLabelInsets();
        m_namePanel.add(connectionCaption, constraints);
        
        constraints.gridwidth = 1;
        constraints.weightx = GeneralPanel.getTextFieldWeightX();
        constraints.insets = GeneralPanel.getTextFieldInsets();
        m_namePanel.add(m_connectionTextField, constraints);

        constraints.gridy++;
        // The explanation sits under the connection field in column 1, leaving column 0 of that
        // row empty.
        constraints.gridx = 1;
        constraints.gridwidth = 1;
        constraints.weightx = GeneralPanel.getTextFieldWeightX();
        constraints.insets = GeneralPanel.getTextFieldInsets();
        m_namePanel.add(explainLabel, constraints);
        
        constraints.gridy++;
        constraints.gridx = 0;
        constraints.weightx = GeneralPanel.getLabelWeightX();
        // A clone is taken so that adding 5 to top does not change the Insets object that
        // getLabelInsets returned.
        constraints.insets = (Insets)GeneralPanel.getLabelInsets().clone();
        constraints.insets.top+=5;
        m_namePanel.add(m_compatibilityModeLabel, constraints);
        // gridx was set to 0 for the caption, so incrementing it puts the value label in column 1
        // of the same row.
        constraints.gridx++;
        constraints.gridwidth = 1;
        constraints.weightx = GeneralPanel.getTextFieldWeightX();
        constraints.insets = GeneralPanel.getTextFieldInsets();
        m_namePanel.add(m_compatibilityModeValueLabel, constraints);
        
        constraints.gridy++;
        constraints.gridx = 0;
        constraints.weightx = GeneralPanel.getLabelWeightX();
        constraints.insets = (Insets)GeneralPanel.getLabelInsets().clone();
        constraints.insets.top+=5;
        m_namePanel.add(m_cubeTypeLabel, constraints);
        constraints.gridx++;
        constraints.gridwidth = 1;
        constraints.weightx = GeneralPanel.getTextFieldWeightX();
        constraints.insets = GeneralPanel.getTextFieldInsets();
        m_namePanel.add(m_cubeTypeValueLabel, constraints);
        
        constraints.gridy++;
        constraints.gridx = 0;
        constraints.weightx = GeneralPanel.getLabelWeightX();
        constraints.insets = (Insets)GeneralPanel.getLabelInsets().clone();
        constraints.insets.top+=5;
        m_namePanel.add(m_nlsLangLabel, constraints);
        constraints.gridx++;
        constraints.gridwidth = 1;
        constraints.weightx = GeneralPanel.getTextFieldWeightX();
        constraints.insets = GeneralPanel.getTextFieldInsets();
        m_namePanel.add(m_nlsLangValueLabel, constraints);
    }
}
