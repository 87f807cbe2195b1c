/*
 * Loads a dimension view's description, name and column grid into a page, reports each edit of the
 * name to the viewer, and writes the trimmed name back. The viewer drives the steps in order:
 * initialiseFieldsFast fills the label, the field and the grid, registerFieldListeners hooks the
 * field, validateFields rejects a blank name, and populateDataObject stores the name. The grid's
 * column names are loaded through its own initialiseFieldsFast, while populateDataObject sets only
 * the view name.
 */
package oracle.olap.awm.dataobject.dialog.olapi.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.olapi.UDimensionViewDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The page of a relational view of an 11g dimension or hierarchy: the view's
 * name and its columns (UViewDimDetailGridPanel), whose names can be changed.
 */
public class UViewDimGeneralPanel extends PropertyPanel
{
  private JLabel m_descLabel = new JLabel();
  private RestrictedTextField m_viewNameTextField = new RestrictedTextField();
  /**
   * jbInit creates this grid, and the constructor calls jbInit before any other method can run.
   */
  private UViewDimDetailGridPanel m_gridPanel;

  public UViewDimGeneralPanel(PropertyViewer viewer)
  {
    super(viewer);
    jbInit();
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    UDimensionViewDO viewDO = (UDimensionViewDO)dataObject;
    m_descLabel.setText(viewDO.getNodeLabelDescription());
    m_viewNameTextField.setText(viewDO.getViewName());
    m_gridPanel.initialiseFieldsFast(viewDO);
  }

  public void registerFieldListeners()
  {
    // All three document events call fieldValueChanged, so typing, deleting or pasting any text
    // marks the page as changed.
    m_viewNameTextField.getDocument().addDocumentListener(new DocumentListener()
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
    });
  }

  public ValidationError validateFields(DataObject dataObject)
  {
    // Because the name is trimmed first, a name of only spaces, such as "   ", counts as empty and
    // yields the invalid-name error on the text field.
    if (m_viewNameTextField.getText().trim().length() == 0)
      return new ValidationError("PROPERTY_VIEWER.AW.BASIC.ERROR.INVALID_NAME2", null, this, m_viewNameTextField, null);
    return null;
  }

  /**
   * Stores the same trimmed text that validateFields checked, so leading or trailing spaces are
   * not stored.
   */
  public void populateDataObject(DataObject dataObject)
  {
    ((UDimensionViewDO)dataObject).setViewName(m_viewNameTextField.getText().trim());
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    String message = ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.VIEW.NAME.LABEL");
    JLabel nameLabel = new JLabel(StringUtils.stripMnemonic(message));
    nameLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(message));
    // setLabelFor lets the label's mnemonic key move the focus to the name field.
    nameLabel.setLabelFor(m_viewNameTextField);
    m_viewNameTextField.setMaximumLength(30);
    m_gridPanel = new UViewDimDetailGridPanel(this);

    // One constraints object is reused for every cell, so each setting carries over until it is
    // changed. Row 1 keeps the insets of 10 and the horizontal fill, and only row 2, where weighty
    // becomes 1.0, grows when the page is made taller.
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 2;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(10, 10, 10, 10);
    add(m_descLabel, c);

    c.gridy = 1;
    c.gridwidth = 1;
    c.weightx = 0.0;
    add(nameLabel, c);
    c.gridx = 1;
    c.weightx = 1.0;
    add(m_viewNameTextField, c);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 2;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    add(m_gridPanel, c);
  }
}
