/*
 * Provides a property page for naming a model object: a name, an ID shown only when editing, and
 * short, long and plural names. jbInit builds the whole layout once from the constructor.
 * initialiseFieldsFast then fills it from a UModelDO and, in edit mode, replaces the name text
 * field with a read-only label. registerFieldListeners wires the fields so that typing a name in
 * create mode fills the three display names with a converted form, and every display name change
 * is copied to the viewer's language panel. validateFields checks only the name, and
 * populateDataObject writes all field texts back into the UModelDO.
 */
package oracle.olap.awm.dataobject.dialog.olapi;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.ResourceUtils;

public class UGeneralPanel extends PropertyPanel

{
    protected JPanel m_namePanel = new JPanel();
    protected RestrictedTextField m_nameTextField = new RestrictedTextField();
    protected JLabel m_nameLabel = new JLabel();

    protected RestrictedTextField m_longNameTextField;
    protected RestrictedTextField m_shortNameTextField;
    protected RestrictedTextField m_pluralNameTextField;

    protected JLabel m_nameLabel1;
    protected JLabel m_longNameLabel;
    protected JLabel m_shortNameLabel;
    protected JLabel m_pluralNameLabel;


    protected JLabel m_idLabel;
    protected JLabel m_idNameLabel;
    protected JLabel m_descLabel;
    /**
     * One GridBagConstraints built in jbInit and reused by initialiseFieldsFast. Each value a
     * later add depends on must be reset first, since values left by earlier adds carry over.
     */
    protected GridBagConstraints c;
    /**
     * Row index of the last row that jbInit adds, the plural name row, which is 5.
     */
    private int m_origgridy;
    /**
     * Shared static instances returned by the getters below. Callers must copy one before changing
     * it, as jbInit does with clone, or every layout using it would change too.
     */
    private static Insets m_sLabelInsets = new Insets(5, 0, 5, 12);
    private static Insets m_sTextFieldInsets = new Insets(5, 0, 0, 0);
    private static Insets m_sPanelInsets = new Insets(10, 10, 10, 10);

    // set to true if name field got focus once
    private boolean m_bNameFieldGotFocusOnce = false;

    public UGeneralPanel(PropertyViewer viewer)
    {
        super(viewer);
        jbInit();
    }

    @Override
    public void initialiseFieldsFast(DataObject dataObject)
    {
        // Any data object that is not a UModelDO makes this cast throw ClassCastException.
        UModelDO umdo = (UModelDO)dataObject;
        setTopDescriptionText(m_descLabel);

        // In create mode the ID row is hidden; edit mode fills it and shows it again.
        if (isCreate())
        {
            m_idLabel.setVisible(false);
            m_idNameLabel.setVisible(false);
        }

        if (isEdit())
        {
            m_nameTextField.setText(umdo.getName());
            m_nameLabel.setText(umdo.getName());
            // Putting the caret at 0 keeps the start of a long name visible in the narrow field.
            m_nameTextField.setCaretPosition(0);
            m_longNameTextField.setText(umdo.getLongName());
            m_shortNameTextField.setText(umdo.getShortName());
            m_pluralNameTextField.setText(umdo.getPluralName());
            m_idNameLabel.setText(umdo.getID());
            m_idLabel.setVisible(true);
            m_idNameLabel.setVisible(true);

            // in edit mode the name is shown as a read-only label
            // in place of the name text field
            m_namePanel.remove(m_nameTextField);

            // Places the name label in row 1, the name row, after m_nameLabel1 because gridx is
            // RELATIVE. Every constraint is reset because c still holds the values from the last
            // add in jbInit.
            c.gridx = GridBagConstraints.RELATIVE;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            c.weightx = 0;
            c.weighty = 0;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.anchor = GridBagConstraints.WEST;
            c.insets = getTextFieldInsets();
            m_namePanel.add(m_nameLabel, c);

        }
    }

    @Override
    public ValidationError validateFields(DataObject dataObject)
    {
        String message = null;
        RestrictedTextField field = null;
        UModelDO umdo = (UModelDO)dataObject;

        // The checks run in order and only the first failure is kept. An empty name and an invalid
        // name share one message. The duplicate and SQL keyword checks apply only in create mode.
        if (umdo.getName().length() == 0)
        {
            message = "PROPERTY_VIEWER.AW.BASIC.ERROR.INVALID_NAME2";
             field = m_nameTextField;
        }

        if (message == null &&
            !UModelDO.IsNameValid(umdo.getName()))
        {
            message = "PROPERTY_VIEWER.AW.BASIC.ERROR.INVALID_NAME2";
            field = m_nameTextField;
        }

        if (message == null && isCreate() &&
            umdo.isDuplicate())
        {
            message = "MODELER.ERROR.DUPLICATE.NAME";
            field = m_nameTextField;
        }

        if (message == null && isCreate() &&
            umdo.getDatabaseDO().isSQLKeyword(umdo.getName()))
        {
            message = "MODELER.NAME.IS.SQL.KEYWORD.MSG";
            field = m_nameTextField;
        }

        ValidationError validationError = null;

        if (message != null)
        {
            // Returns null when every check passes; otherwise the error points at the name field.
            validationError = new ValidationError(message, null, this, field, null);
        }

        return validationError;
    }

    @Override
    public void populateDataObject(DataObject dataObject)
    {
        UModelDO umdo = (UModelDO)dataObject;
        // The flag is set before any of the setters below run.
        if (isEdit())
        {
            // enable the deferred Alter commands
            umdo.setDeferredAlter(true);
        }

        // setName is called only when the text differs, so an unchanged name is never set again.
        if (!umdo.getName().equals(m_nameTextField.getText()))
        {
            umdo.setName(m_nameTextField.getText());
        }

        umdo.setLongName(m_longNameTextField.getText());
        umdo.setShortName(m_shortNameTextField.getText());
        umdo.setPluralName(m_pluralNameTextField.getText());
    }

    @Override
    public void enableFields()
    {
        if (isCreate())
        {
        }
    }

    @Override
    public void registerFieldListeners()
    {
        // One adapter serves all four fields. Outside edit mode, a space or period typed into the
        // name field is refused with a beep and consumed, and does not mark the panel changed. Any
        // other key in any of the four fields calls fieldValueChanged.
        KeyAdapter keyAdapter = new KeyAdapter()
        {
            @Override
            public void keyTyped(KeyEvent e)
            {
                if (!isEdit() && e.getSource() == m_nameTextField &&
                    (e.getKeyChar() == ' ' || e.getKeyChar() == '.'))
                {
                    // Beep to indicate the error
                    Toolkit.getDefaultToolkit().beep();
                    e.consume();
                }
                else
                {
                    fieldValueChanged();
                }
            }
        };

        m_nameTextField.addKeyListener(keyAdapter);
        m_longNameTextField.addKeyListener(keyAdapter);
        m_shortNameTextField.addKeyListener(keyAdapter);
        m_pluralNameTextField.addKeyListener(keyAdapter);

        m_nameTextField.getDocument().addDocumentListener(new DocumentListener()
        {
            public void common()
            {
                fieldValueChanged();
                // In create mode the three display names follow the name. For example,
                // "SALES_REGION" sets each of them to "Sales Region". These setText calls fire the
                // display fields' own listeners, which pass the values on to the language panel.
                // Any manual edit of a display name is overwritten on the next change to the name.
                if (isCreate())
                {
                    String name = ConvertName(m_nameTextField.getText());
                    m_shortNameTextField.setText(name);
                    m_longNameTextField.setText(name);
                    m_pluralNameTextField.setText(name);
                }
            }

            public void changedUpdate(DocumentEvent e)
            {
               common();
            }

            public void insertUpdate(DocumentEvent e)
            {
               common();
            }

            public void removeUpdate(DocumentEvent e)
            {
                common();
            }
        });

        m_longNameTextField.getDocument().addDocumentListener(new DocumentListener()
        {
            public void common()
            {
                fieldValueChanged();
                // getLangPanel may return null, and in that case only the change flag is set.
                ULangPanel ulangpanel = (ULangPanel)getLangPanel();
                if (ulangpanel != null)
                {
                  ulangpanel.setLongName(m_longNameTextField.getText());
                }
            }

            public void changedUpdate(DocumentEvent e)
            {
               common();
            }

            public void insertUpdate(DocumentEvent e)
            {
               common();
            }

            public void removeUpdate(DocumentEvent e)
            {
                common();
            }
        });

        m_shortNameTextField.getDocument().addDocumentListener(new DocumentListener()
        {
            public void common()
            {
                fieldValueChanged();
                ULangPanel ulangpanel = (ULangPanel)getLangPanel();
                if (ulangpanel != null)
                {
                  ulangpanel.setShortName(m_shortNameTextField.getText());
                }
            }

            public void changedUpdate(DocumentEvent e)
            {
               common();
            }

            public void insertUpdate(DocumentEvent e)
            {
               common();
            }

            public void removeUpdate(DocumentEvent e)
            {
                common();
            }
        });

        m_pluralNameTextField.getDocument().addDocumentListener(new DocumentListener()
        {
            public void common()
            {
                fieldValueChanged();
                ULangPanel ulangpanel = (ULangPanel)getLangPanel();
                if (ulangpanel != null)
                {
                  ulangpanel.setPluralName(m_pluralNameTextField.getText());
                }
            }

            public void changedUpdate(DocumentEvent e)
            {
               common();
            }

            public void insertUpdate(DocumentEvent e)
            {
               common();
            }

            public void removeUpdate(DocumentEvent e)
            {
                common();
            }
        });

        // listener for name field focus
        m_nameTextField.addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent e)
            {
                // Once this is set, setFocus stops pulling focus back to the name field.
                m_bNameFieldGotFocusOnce = true;
            }

            public void focusLost(FocusEvent e)
            {
            }

        });
    }

    public static Insets getPanelInsets()
    {
      return m_sPanelInsets;
    }

    public static Insets getLabelInsets()
    {
      return m_sLabelInsets;
    }

    /**
     * Labels get weight 0 and fields weight 1, so all extra width in the panel goes to the text
     * fields.
     */
    public static int getLabelWeightX()
    {
      return 0;
    }

    public static Insets getTextFieldInsets()
    {
      return m_sTextFieldInsets;
    }

    public static int getTextFieldWeightX()
    {
      return 1;
    }

    public String getLongName()
    {
      return m_longNameTextField.getText();
    }

    public String getShortName()
    {
      return m_shortNameTextField.getText();
    }

    public String getPluralName()
    {
      return m_pluralNameTextField.getText();
    }

    protected boolean getUIAdded()
    {
      // Returning false makes jbInit add a filler panel with vertical weight 1 below the name
      // panel, which keeps the fields at the top. An override returning true leaves the filler
      // out.
      return false;
    }

    protected void setFocus()
    {
        // Requests focus only until the name field has been focused once, and only while it is
        // enabled; jbInit disables it in edit mode.
        if (!m_bNameFieldGotFocusOnce &&
            m_nameTextField.isEnabled())
            m_nameTextField.requestFocus();
    }

    protected void setTopDescriptionText(JLabel descLabel)
    {
      // The text is the resource formatted with the display name of the class of the viewer's data
      // object.
      descLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.TOP.DESC",
          DataObjectUtils.getObjectTypeDisplayName(getViewer().getDataObject().getClass())));
    }

    private ULangPanel getLangPanel()
    {
        // Requires the viewer to be a UModelPropertyViewer; any other viewer makes the cast throw
        // ClassCastException.
        UModelPropertyViewer pv = (UModelPropertyViewer)this.getViewer();
        return pv.getLanguagePanel();
    }

    /**
     * First replaces underscores with spaces for as long as the first underscore is past index 0.
     * It then lowercases every character that follows a non-space character, so the first
     * character and each character after a space keep their case. For example, "SALES_REGION"
     * becomes "SALES REGION" and then "Sales Region". A name that begins with an underscore keeps
     * all its underscores, because indexOf then returns 0.
     */
    private static String ConvertName(String s)
    {
        String prevString = s;

        while (prevString.indexOf("_") > 0)
        {
          int firstIndex = prevString.indexOf("_");

          if (firstIndex > 0)
     {
            prevString = prevString.substring(0, firstIndex) +
                ' ' + prevString.substring(firstIndex + 1, prevString.length());
          }
        }


        StringBuffer buffer = new StringBuffer(prevString);

        for (int i=1; i<buffer.length(); i++)
        {
            char _last = buffer.charAt(i-1);
            char _now = buffer.charAt(i);

            // isSpaceChar tests for Unicode space separators, so a character after a tab is still
            // lowercased.
            if ((!Character.isSpaceChar(_last)))
            {
                    buffer.setCharAt(i, Character.toLowerCase(_now));
            }
        }
        return buffer.toString();
    }

    protected void jbInit()
    {
        setLayout(new GridBagLayout());

        String message = ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.NAME");
        m_nameLabel1 = new JLabel(StringUtils.stripMnemonic(message));
        int mnemonicIndex = StringUtils.getMnemonicIndex(message);
        m_nameLabel1.setDisplayedMnemonicIndex(mnemonicIndex);
        m_nameLabel1.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(message));

        message = ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.ID");
        m_idLabel = new JLabel(StringUtils.stripMnemonic(message));
        mnemonicIndex = StringUtils.getMnemonicIndex(message);
        m_idLabel.setDisplayedMnemonicIndex(mnemonicIndex);
        m_idLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(message));

        message = ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.SHORT_NAME");
        m_shortNameLabel = new JLabel(StringUtils.stripMnemonic(message));
        mnemonicIndex = StringUtils.getMnemonicIndex(message);
        m_shortNameLabel.setDisplayedMnemonicIndex(mnemonicIndex);
        m_shortNameLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(message));


        message = ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.LONG_NAME");
        m_longNameLabel = new JLabel(StringUtils.stripMnemonic(message));
        mnemonicIndex = StringUtils.getMnemonicIndex(message);

    // When the preference "_awm.auto.test.mode" is set, the long name label keeps its text but
    // gets no mnemonic. The plural name label below follows the same rule.
    if (!isPreference("_awm.auto.test.mode"))
    {
      m_longNameLabel.setDisplayedMnemonicIndex(mnemonicIndex);
      m_longNameLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(message));
    }

        message = ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.PLURAL_NAME");
        m_pluralNameLabel = new JLabel(StringUtils.stripMnemonic(message));
        mnemonicIndex = StringUtils.getMnemonicIndex(message);

    if (!isPreference("_awm.auto.test.mode"))
    {
      m_pluralNameLabel.setDisplayedMnemonicIndex(mnemonicIndex);
      m_pluralNameLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(message));
    }

        m_descLabel = new JLabel();

        // jbInit runs from the constructor, so isEdit must already answer from the viewer passed
        // to super.
        if (isEdit())
        {
            m_nameTextField.setEnabled(false);
        }

        m_nameTextField.setColumns(15);

        // The name is limited to 30 characters under filter mode 1, while the three display name
        // fields keep their defaults.
        m_nameTextField.setFilterMode(1);
        m_nameTextField.setMaximumLength(30);
        m_shortNameTextField = new RestrictedTextField();
        m_longNameTextField = new RestrictedTextField();
        m_pluralNameTextField = new RestrictedTextField();

        m_nameLabel1.setLabelFor(m_nameTextField);
        m_shortNameLabel.setLabelFor(m_shortNameTextField);
        m_longNameLabel.setLabelFor(m_longNameTextField);
        m_pluralNameLabel.setLabelFor(m_pluralNameTextField);

        m_idNameLabel = new JLabel();
        m_idLabel.setLabelFor(m_idNameLabel);
        c = new GridBagConstraints();

        // Outer grid: the name panel in column 0 stretching both ways, followed by an optional
        // filler row.
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1;
        c.weighty = 0;

        c.fill = GridBagConstraints.BOTH;
        c.insets = getPanelInsets();
        add(m_namePanel, c);

        // These insets apply only to the filler; the inner rows below set their own.
        c.insets = new Insets(10, 5, 5, 5);

        if (!getUIAdded())
        {
          c.weighty = 1;
          add(new JPanel(), c);
        }

        // Inner grid: row 0 holds the description across two columns. Rows 1 to 5 hold the name,
        // ID, short, long and plural name, each as a label column and a field column.
        m_namePanel.setLayout(new GridBagLayout());
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = 0;
        c.gridheight = 1;
        c.weightx = 1;
        c.weighty = 0;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        // Cloned so that raising the bottom inset to 15 leaves the shared label insets unchanged.
        Insets insets = (Insets) getLabelInsets().clone();
        insets.bottom = 15;
        c.insets = insets;
        m_namePanel.add(m_descLabel, c);

        c.gridx = GridBagConstraints.RELATIVE;
        // Each gridy increment starts the next row, and gridx RELATIVE places the label and then
        // its field from left to right.
        c.gridy ++;
        c.gridwidth = 1;
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        m_namePanel.add(m_nameLabel1, c);

        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        m_namePanel.add(m_nameTextField, c);

        c.gridy ++;
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        m_namePanel.add(m_idLabel, c);

        c.gridwidth = 1;
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        m_namePanel.add(m_idNameLabel, c);

        c.gridy ++;
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        m_namePanel.add(m_shortNameLabel, c);

        c.gridwidth = 1;
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        m_namePanel.add(m_shortNameTextField, c);

        c.gridy ++;
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        m_namePanel.add(m_longNameLabel, c);

        c.gridwidth = 1;
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        m_namePanel.add(m_longNameTextField, c);

        c.gridy ++;
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        m_namePanel.add(m_pluralNameLabel, c);

        c.gridwidth = 1;
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        m_namePanel.add(m_pluralNameTextField, c);

        // Holds 5 here, the row of the plural name.
        m_origgridy = c.gridy;
    }
}
