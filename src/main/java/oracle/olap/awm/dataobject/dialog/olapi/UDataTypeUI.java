/*
 * Builds a set of Swing controls for choosing a column data type: a combo box filled with the
 * workspace's data type names, plus size and scale text fields with their labels. The owning
 * PropertyPanel passes itself in and is told of every selection change through fieldValueChanged.
 * The combo box listener is the one place that decides which of size and scale are shown and
 * whether the size label reads as size or precision. The other methods read or write the selected
 * type and field texts, or hand the widgets to the panel for layout.
 */
package oracle.olap.awm.dataobject.dialog.olapi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.syntax.DataType;

public class UDataTypeUI
{
    private JLabel  m_dataTypeLabel;
    private DefaultComboBoxModel m_dataTypeModel;
    private JComboBox m_dataTypeComboBox;

    private JLabel  m_dataTypeSizeLabel;
    private RestrictedTextField m_dataTypeSizeTextField;
    private JLabel  m_dataTypeScaleLabel;
    private RestrictedTextField m_dataTypeScaleTextField;
    /**
     * The panel that is notified on every data type selection, kept for the life of this object.
     */
    private PropertyPanel propertyPanel;

    public UDataTypeUI(PropertyPanel propertyPanel)
    {
      this.propertyPanel = propertyPanel;

      // data type
      m_dataTypeLabel = MiscUtils.NewJLabel
                ("MODELER.ATTRIBUTES.TYPE.ATTRIBUTE_DATA_TYPE.LABEL");
      m_dataTypeModel = new DefaultComboBoxModel();
      m_dataTypeComboBox = new JComboBox(m_dataTypeModel);
      m_dataTypeLabel.setLabelFor(m_dataTypeComboBox);

      m_dataTypeSizeLabel = MiscUtils.NewJLabel("MODELER.IMPL.DATA.SIZE");
      m_dataTypeScaleLabel = MiscUtils.NewJLabel("MODELER.IMPL.DATA.SCALE");

      // filter mode 2 for both size and scale fields
      m_dataTypeSizeTextField = new RestrictedTextField(2);
      m_dataTypeSizeLabel.setLabelFor(m_dataTypeSizeTextField);

      m_dataTypeScaleTextField = new RestrictedTextField(2);
      m_dataTypeScaleLabel.setLabelFor(m_dataTypeScaleTextField);

      // The combo box lists the names in the order GetDataTypes returns them.
      String[] items = WorkspaceDO.GetDataTypes();

      for (int i = 0; i < items.length; i++)
      {
          m_dataTypeModel.addElement(items[i]);
      }

      // add the handlers

      m_dataTypeComboBox.addActionListener(new ActionListener()
      {
          // Starts from both fields shown under the size wording, and the checks below only hide
          // fields or switch to precision. VARCHAR2 keeps size only. DATE, INTEGER and DECIMAL
          // hide both fields. NUMBER keeps both and renames size to precision. FLOAT keeps
          // precision only. Any other name keeps both under the size wording.
          public void actionPerformed(ActionEvent e)
          {
              // The panel is notified first, before the field visibility is adjusted.
              UDataTypeUI.this.propertyPanel.fieldValueChanged();

              String vtype = (String) m_dataTypeModel.getSelectedItem();

              boolean bShowDataTypeScale = true;
              boolean bShowDataTypeSize = true;
              boolean bChangePrecisionLabel = false;

              if (vtype.equals(DataType.VARCHAR2.getName()))
              {
                  bShowDataTypeScale = false;
              }

              if (vtype.equals(DataType.DATE.getName()) ||
                  vtype.equals(DataType.INTEGER.getName()) ||
                  vtype.equals(DataType.DECIMAL.getName()))
              {
                  bShowDataTypeScale = false;
                  bShowDataTypeSize = false;
              }

              if (vtype.equals(DataType.NUMBER.getName()))
              {
                  bChangePrecisionLabel = true;
              }

              if (vtype.equals(DataType.FLOAT.getName()))
              {
                  // precision
                  bChangePrecisionLabel = true;
                  bShowDataTypeScale = false;
              }


              // The label text is reset on every selection, so moving from NUMBER to VARCHAR2
              // restores the size wording.
              setPrecisionLabel(bChangePrecisionLabel);
              m_dataTypeSizeLabel.setVisible(bShowDataTypeSize);
              m_dataTypeSizeTextField.setVisible(bShowDataTypeSize);
              m_dataTypeScaleLabel.setVisible(bShowDataTypeScale);
              m_dataTypeScaleTextField.setVisible(bShowDataTypeScale);
          }
      }
);

    }

    /**
     * Toggles all six widgets together, so passing true also re-enables the size and scale fields
     * that the three-argument setDataType disabled.
     */
    public void setEnabled(boolean b)
    {
      m_dataTypeLabel.setEnabled(b);
      m_dataTypeComboBox.setEnabled(b);
      m_dataTypeSizeLabel.setEnabled(b);
      m_dataTypeSizeTextField.setEnabled(b);
      m_dataTypeScaleLabel.setEnabled(b);
      m_dataTypeScaleTextField.setEnabled(b);
    }

    public void init(String dataType)
    {
        // JComboBox.setSelectedItem on a non-editable box ignores a name that is not in the list,
        // while the setDataType methods write to the model directly.
        m_dataTypeComboBox.setSelectedItem(dataType);
    }

    public void setDataType(String dataType)
    {
        m_dataTypeModel.setSelectedItem(dataType);
    }

    /**
     * @param size - could be char size, size, precision
     * @param scale - could be char scale, scale
     */
    public void setDataType(String dataType, String size, String scale)
    {
        // When this changes the selection, the combo box fires its action event, so field
        // visibility follows the new type before the texts are filled.
        m_dataTypeModel.setSelectedItem(dataType);

        m_dataTypeSizeTextField.setText(size);
        m_dataTypeScaleTextField.setText(scale);

        // size and scale are read-only here
        m_dataTypeSizeTextField.setEnabled(false);
        m_dataTypeScaleTextField.setEnabled(false);
    }

    public String getDataType()
    {
        String ds = (String) m_dataTypeModel.getSelectedItem();
        return ds;
    }

    public String getDataTypeSize()
    {
        return m_dataTypeSizeTextField.getText();
    }

    public void setDataTypeSize(String size)
    {
        m_dataTypeSizeTextField.setText(size);
    }

    public String getDataTypeScale()
    {
        return m_dataTypeScaleTextField.getText();
    }

    public void setDataTypeScale(String scale)
    {
        m_dataTypeScaleTextField.setText(scale);
    }

    public JLabel getDataTypeLabel()
    {
      return m_dataTypeLabel;
    }

    public JComboBox getDataTypeComboBox()
    {
      return m_dataTypeComboBox;
    }

    public JLabel getDataTypeSizeLabel()
    {
      return m_dataTypeSizeLabel;
    }

    public RestrictedTextField getDataTypeSizeTextField()
    {
      return m_dataTypeSizeTextField;
    }

    public JLabel getDataTypeScaleLabel()
    {
      return m_dataTypeScaleLabel;
    }

    public RestrictedTextField getDataTypeScaleTextField()
    {
      return m_dataTypeScaleTextField;
    }

    /**
     * Reads the resource text, strips its mnemonic marker for display and takes the mnemonic index
     * and key from that same text, so the label's wording and underlined key stay consistent.
     */
    private void setPrecisionLabel(boolean toPrecision)
    {
      String resource = "";

      if (!toPrecision)
      {
        resource = "MODELER.IMPL.DATA.SIZE";
      }
      else
        resource = "MODELER.IMPL.DATA.PRECISION";

      String text = ResourceUtils.getString(resource);

      m_dataTypeSizeLabel.setText(StringUtils.stripMnemonic(text));
      int mnemonicIndex = StringUtils.getMnemonicIndex(text);
      m_dataTypeSizeLabel.setDisplayedMnemonicIndex(mnemonicIndex);
      m_dataTypeSizeLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));

    }


}
