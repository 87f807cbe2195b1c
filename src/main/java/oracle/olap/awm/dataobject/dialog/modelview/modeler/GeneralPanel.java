/*
 * Lays out and edits an AW XML object's name, long name and short name in a nested grid panel. The
 * panel's top label names the object's type. In create mode a filtered name field is shown and
 * validated; in edit mode a label shows the existing name instead. populateDataObject sets the
 * name only on create and writes the long and short names to the model object. The static insets
 * and weights give other pages the same label and field layout, and the protected constraints c
 * let subclasses add panels below.
 */
package oracle.olap.awm.dataobject.dialog.modelview.modeler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.AWXML.BaseObject;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The General page of a 10g (AW XML) object, a ModelDO: its name (typed when
 * the object is created, shown afterwards), long name and short name. Pages
 * that show more add their panels below it with the constraints c; the
 * static insets and weights lay out the label/field rows of all such pages.
 */
public class GeneralPanel extends PropertyPanel
{
  private static final Insets LABEL_INSETS = new Insets(5, 0, 5, 12);
  private static final Insets TEXT_FIELD_INSETS = new Insets(5, 0, 0, 0);
  private static final Insets PANEL_INSETS = new Insets(10, 10, 10, 10);

  /**
   * Subclasses reuse c, with gridy RELATIVE, to stack their panels under the name panel.
   */
  protected GridBagConstraints c = new GridBagConstraints();

  private JLabel m_descLabel = new JLabel();
  private RestrictedTextField m_nameTextField = new RestrictedTextField();
  /**
   * This label occupies the same grid cell as the name field; initialiseFieldsFast shows only one
   * of the two.
   */
  private JLabel m_nameValueLabel = new JLabel();
  private RestrictedTextField m_longNameTextField = new RestrictedTextField();
  private RestrictedTextField m_shortNameTextField = new RestrictedTextField();

  public GeneralPanel(PropertyViewer viewer)
  {
    super(viewer);
    jbInit();
  }

  public static Insets getPanelInsets()
  {
    return PANEL_INSETS;
  }

  public static Insets getLabelInsets()
  {
    return LABEL_INSETS;
  }

  public static double getLabelWeightX()
  {
    return 0.0;
  }

  public static Insets getTextFieldInsets()
  {
    return TEXT_FIELD_INSETS;
  }

  /**
   * Labels get weight 0 and fields weight 1, so fields take all the extra width.
   */
  public static double getTextFieldWeightX()
  {
    return 1.0;
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    ModelDO mdo = (ModelDO)dataObject;
    m_descLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.TOP.DESC",
        DataObjectUtils.getObjectTypeDisplayName(dataObject.getClass())));
    m_nameTextField.setVisible(isCreate());
    m_nameValueLabel.setVisible(isEdit());
    // In create mode the fields keep what was typed and start empty on a new panel.
    if (isEdit())
    {
      m_nameValueLabel.setText(mdo.getName());
      m_longNameTextField.setText(mdo.getLongName());
      m_shortNameTextField.setText(mdo.getShortName());
    }
    setFocus();
  }

  public void registerFieldListeners()
  {
    DocumentListener listener = new DocumentListener()
    {
      public void changedUpdate(DocumentEvent e)
      {
        fieldValueChanged();
      }

      public void insertUpdate(DocumentEvent e)
      {
        fieldValueChanged();
      }

      public void removeUpdate(DocumentEvent e)
      {
        fieldValueChanged();
      }
    };
    m_nameTextField.getDocument().addDocumentListener(listener);
    m_longNameTextField.getDocument().addDocumentListener(listener);
    m_shortNameTextField.getDocument().addDocumentListener(listener);
  }

  public ValidationError validateFields(DataObject dataObject)
  {
    // Only a new object's name is validated, because an existing name is shown and never edited.
    if (!isCreate())
      return null;
    // Trimming here and in populateDataObject means the validated name is the one that is stored.
    String name = m_nameTextField.getText().trim();
    if (!DatabaseDO.isNameValid(name))
      return new ValidationError("PROPERTY_VIEWER.AW.BASIC.ERROR.INVALID_NAME2", null, this, m_nameTextField, null);
    return null;
  }

  public void populateDataObject(DataObject dataObject)
  {
    ModelDO mdo = (ModelDO)dataObject;
    if (isCreate())
      mdo.setName(m_nameTextField.getText().trim());
    BaseObject object = mdo.getModelObject();
    // When the object has no model object, the long and short names are not saved.
    if (object != null)
    {
      object.setLongName(m_longNameTextField.getText());
      object.setShortName(m_shortNameTextField.getText());
    }
  }

  /**
   * Puts the cursor in the name field of a new object.
   */
  protected void setFocus()
  {
    // Focus is requested only when the field is on screen; in edit mode the field is hidden.
    if (isCreate() && m_nameTextField.isShowing())
      m_nameTextField.requestFocus();
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    m_nameTextField.setFilterMode(RestrictedTextField.FILTER_NAME);
    // The name field is filtered to name characters and limited to 30 characters.
    m_nameTextField.setMaximumLength(30);

    JPanel namePanel = new JPanel(new GridBagLayout());
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = 0;
    gc.gridwidth = 2;
    gc.weightx = 1.0;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.anchor = GridBagConstraints.WEST;
    gc.insets = new Insets(0, 0, 15, 12);
    namePanel.add(m_descLabel, gc);

    gc.gridwidth = 1;
    // addRow moves gc.gridy to 1, places the label at column 0 and the field at column 1; the
    // value label below goes into that same cell.
    addRow(namePanel, gc, "PROPERTY_VIEWER.MODELVIEW.NAME", m_nameTextField);
    gc.gridx = 1;
    namePanel.add(m_nameValueLabel, gc);
    addRow(namePanel, gc, "PROPERTY_VIEWER.MODELVIEW.LONG_NAME", m_longNameTextField);
    addRow(namePanel, gc, "PROPERTY_VIEWER.MODELVIEW.SHORT_NAME", m_shortNameTextField);

    // These constraints stay on c for subclasses: full width, no extra height, and the panel
    // insets.
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.fill = GridBagConstraints.BOTH;
    c.insets = getPanelInsets();
    add(namePanel, c);
  }

  private static void addRow(JPanel panel, GridBagConstraints gc, String key, RestrictedTextField field)
  {
    String message = ResourceUtils.getString(key);
    JLabel label = new JLabel(StringUtils.stripMnemonic(message));
    // The mnemonic is taken from the message's mnemonic marker, and setLabelFor sends it to the
    // field.
    label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(message));
    label.setLabelFor(field);
    // gridy is incremented first, so rows follow the description row: name at 1, long name at 2,
    // short name at 3.
    gc.gridy++;
    gc.gridx = 0;
    gc.weightx = getLabelWeightX();
    gc.insets = getLabelInsets();
    panel.add(label, gc);
    gc.gridx = 1;
    gc.weightx = getTextFieldWeightX();
    gc.insets = getTextFieldInsets();
    panel.add(field, gc);
  }
}
