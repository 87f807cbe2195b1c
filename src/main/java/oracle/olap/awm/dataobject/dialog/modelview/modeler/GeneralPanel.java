package oracle.olap.awm.dataobject.dialog.modelview.modeler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.AWXML.BaseObject;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The general page of an object of a 10g workspace: its name (editable when
 * it is created) and its long, short and plural names. Subclasses add their
 * own fields below, laid out with the constraints c.
 */
public class GeneralPanel extends PropertyPanel
{
  private static Insets s_labelInsets = new Insets(5, 0, 5, 12);
  private static Insets s_textFieldInsets = new Insets(5, 0, 0, 0);
  private static Insets s_panelInsets = new Insets(10, 10, 10, 10);

  protected GridBagConstraints c = new GridBagConstraints();
  protected JTextField m_nameTextField = new JTextField();
  protected JTextField m_longNameTextField = new JTextField();
  protected JTextField m_shortNameTextField = new JTextField();
  protected JTextField m_pluralNameTextField = new JTextField();
  private JLabel m_descLabel = new JLabel();

  public GeneralPanel(oracle.olap.awm.dataobject.dialog.PropertyViewer viewer)
  {
    super(viewer);
    jbInit();
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    JPanel namePanel = new JPanel(new GridBagLayout());
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = 2;
    c.weightx = 1.0;
    c.weighty = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    c.insets = getPanelInsets();
    add(namePanel, c);

    GridBagConstraints g = new GridBagConstraints();
    g.gridx = 0;
    g.gridy = 0;
    g.gridwidth = 2;
    g.fill = GridBagConstraints.HORIZONTAL;
    g.anchor = GridBagConstraints.WEST;
    g.insets = getLabelInsets();
    namePanel.add(m_descLabel, g);
    String[] keys = { "PROPERTY_VIEWER.MODELVIEW.NAME", "PROPERTY_VIEWER.MODELVIEW.LONG_NAME",
                      "PROPERTY_VIEWER.MODELVIEW.SHORT_NAME", "PROPERTY_VIEWER.MODELVIEW.PLURAL_NAME" };
    JTextField[] fields = { m_nameTextField, m_longNameTextField, m_shortNameTextField, m_pluralNameTextField };
    for (int i = 0; i < fields.length; i++)
    {
      g.gridy = i + 1;
      g.gridx = 0;
      g.gridwidth = 1;
      g.weightx = getLabelWeightX();
      g.insets = getLabelInsets();
      String text = ResourceUtils.getString(keys[i]);
      JLabel label = new JLabel(StringUtils.stripMnemonic(text));
      label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
      label.setLabelFor(fields[i]);
      namePanel.add(label, g);
      g.gridx = 1;
      g.weightx = getTextFieldWeightX();
      g.insets = getTextFieldInsets();
      namePanel.add(fields[i], g);
    }
    if (!getUIAdded())
    {
      // the names stay at the top of a page that has nothing below them
      c.weighty = 1.0;
      add(new JPanel(), c);
      c.weighty = 0;
    }
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    ModelDO mdo = (ModelDO) dataObject;
    m_descLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.TOP.DESC",
      DataObjectUtils.getObjectTypeDisplayName(dataObject.getClass())));
    BaseObject object = mdo.getBaseObject();
    m_nameTextField.setText(mdo.getName());
    m_nameTextField.setEditable(isCreate());
    m_longNameTextField.setText((object == null) ? mdo.getName() : object.getLongName());
    m_shortNameTextField.setText((object == null) ? mdo.getName() : object.getShortName());
    m_pluralNameTextField.setText((object == null) ? mdo.getName() : object.getPluralName());
  }

  public ValidationError validateFields(DataObject dataObject)
  {
    String name = m_nameTextField.getText().trim();
    if (name.length() == 0 || !name.matches("[A-Za-z][A-Za-z0-9_$#]*"))
      return new ValidationError("PROPERTY_VIEWER.AW.BASIC.ERROR.INVALID_NAME2", null, this, m_nameTextField, null);
    return null;
  }

  public void populateDataObject(DataObject dataObject)
  {
    ModelDO mdo = (ModelDO) dataObject;
    if (isCreate())
      mdo.setName(m_nameTextField.getText().trim().toUpperCase());
    BaseObject object = mdo.getBaseObject();
    if (object != null)
    {
      object.setLongName(m_longNameTextField.getText());
      object.setShortName(m_shortNameTextField.getText());
      object.setPluralName(m_pluralNameTextField.getText());
    }
  }

  public void registerFieldListeners()
  {
    KeyAdapter keyAdapter = new KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {
        fieldValueChanged();
      }
    };
    m_nameTextField.addKeyListener(keyAdapter);
    m_longNameTextField.addKeyListener(keyAdapter);
    m_shortNameTextField.addKeyListener(keyAdapter);
    m_pluralNameTextField.addKeyListener(keyAdapter);
  }

  /**
   * Whether a subclass adds fields of its own below the names (asked while the
   * panel is built, so it must not depend on the subclass's fields).
   */
  protected boolean getUIAdded()
  {
    return false;
  }

  protected void setFocus()
  {
    if (isCreate())
      m_nameTextField.requestFocus();
  }

  public static Insets getPanelInsets()
  {
    return s_panelInsets;
  }

  public static Insets getLabelInsets()
  {
    return s_labelInsets;
  }

  public static double getLabelWeightX()
  {
    return 0;
  }

  public static Insets getTextFieldInsets()
  {
    return s_textFieldInsets;
  }

  public static double getTextFieldWeightX()
  {
    return 1;
  }
}
