/*
 * Property page for one cube script step. initialiseFieldsFast writes a description, shows only
 * the control that fits the step's kind, and fills that control from the step. The kinds are a
 * script for PL/SQL and OLAP DML steps, a check box for load steps and an option list for clear
 * steps. registerFieldListeners reports each edit through fieldValueChanged. validateFields
 * rejects a blank script. populateDataObject writes the shown control back to the step, using the
 * same kind tests, in the same order, as the filling.
 */
package oracle.olap.awm.dataobject.dialog.olapi;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.olapi.UClearDataStepDO;
import oracle.olap.awm.dataobject.olapi.ULoadStepDO;
import oracle.olap.awm.dataobject.olapi.UOLAPDMLStepDO;
import oracle.olap.awm.dataobject.olapi.UPLSQLStepDO;
import oracle.olap.awm.dataobject.olapi.USolveDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The page of a cube script step: what the step does to which cube and the
 * step's own setting: the script of a PL/SQL or OLAP DML step, whether a load
 * step synchronizes the dimensions, what a clear step clears.
 */
public class USolvePanel extends PropertyPanel
{
  /**
   * These are the combo box items. A clear step's option is shown by selecting the equal item, and
   * populateDataObject casts the selected item back to a String.
   */
  private static final String[] CLEAR_OPTIONS =
  { UClearDataStepDO.CLEAR_VALUES, UClearDataStepDO.CLEAR_LEAVES, UClearDataStepDO.CLEAR_AGGREGATES };

  private JLabel m_descLabel = new JLabel();
  private JTextArea m_scriptTextArea = new JTextArea(12, 60);
  private JScrollPane m_scriptScrollPane = new JScrollPane(m_scriptTextArea);
  /**
   * Built in the constructor because its text and its mnemonic both come from one resource string.
   */
  private JCheckBox m_synchCheckBox;
  private JComboBox m_clearComboBox = new JComboBox(CLEAR_OPTIONS);
  private JPanel m_clearPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

  public USolvePanel(PropertyViewer viewer)
  {
    super(viewer);
    String message = ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.STEP.LOAD.SYNCH");
    m_synchCheckBox = new JCheckBox(StringUtils.stripMnemonic(message));
    m_synchCheckBox.setMnemonic(StringUtils.getMnemonicKeyCode(message));
    JLabel clearLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.STEP.CLEAR.LABEL") + " ");
    // setLabelFor ties the label to the combo box, so keyboard access through the label reaches
    // the list.
    clearLabel.setLabelFor(m_clearComboBox);
    m_clearPanel.add(clearLabel);
    m_clearPanel.add(m_clearComboBox);

    // The check box and the clear panel share this panel, but initialiseFieldsFast makes at most
    // one of them visible for a given step.
    JPanel options = new JPanel(new BorderLayout());
    options.add(m_synchCheckBox, BorderLayout.NORTH);
    options.add(m_clearPanel, BorderLayout.SOUTH);

    // The script pane in CENTER takes the height left over, while the top part keeps its preferred
    // height.
    setLayout(new BorderLayout(0, 8));
    JPanel top = new JPanel(new BorderLayout(0, 8));
    top.add(m_descLabel, BorderLayout.NORTH);
    top.add(options, BorderLayout.CENTER);
    add(top, BorderLayout.NORTH);
    add(m_scriptScrollPane, BorderLayout.CENTER);
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    // The cast assumes this page is only given USolveDO objects; anything else throws
    // ClassCastException.
    USolveDO step = (USolveDO)dataObject;
    m_descLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.STEP.DESC",
        DataObjectUtils.getObjectTypeDisplayName(dataObject.getClass()), step.getCubeDO().getName()));

    // All three visibilities are set on every call, so a page filled for one step kind shows
    // nothing left over from an earlier kind.
    m_scriptScrollPane.setVisible(hasScript(step));
    m_synchCheckBox.setVisible(step instanceof ULoadStepDO);
    m_clearPanel.setVisible(step instanceof UClearDataStepDO);

    // Only the branch for the step's kind runs, so controls of other kinds keep their old values
    // while hidden. A null script is shown as an empty area.
    if (step instanceof UPLSQLStepDO)
      m_scriptTextArea.setText(nonNull(((UPLSQLStepDO)step).getText()));
    else if (step instanceof UOLAPDMLStepDO)
      m_scriptTextArea.setText(nonNull(((UOLAPDMLStepDO)step).getText()));
    else if (step instanceof ULoadStepDO)
      m_synchCheckBox.setSelected(((ULoadStepDO)step).isSynch());
    else if (step instanceof UClearDataStepDO)
      m_clearComboBox.setSelectedItem(((UClearDataStepDO)step).getClearOption());
  }

  public void registerFieldListeners()
  {
    // All three document event kinds count as an edit. setText in initialiseFieldsFast also fires
    // them if this listener is already registered.
    m_scriptTextArea.getDocument().addDocumentListener(new DocumentListener()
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
    // One listener serves both controls: toggling the check box and choosing a clear option each
    // fire an ActionEvent.
    ActionListener listener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        fieldValueChanged();
      }
    };
    m_synchCheckBox.addActionListener(listener);
    m_clearComboBox.addActionListener(listener);
  }

  public ValidationError validateFields(DataObject dataObject)
  {
    // Only script steps are checked. Text made only of spaces or line breaks trims to length 0 and
    // counts as blank, for example "  \n". A PL/SQL step gets the PL/SQL message and an OLAP DML
    // step gets the OLAP DML one.
    if (hasScript((USolveDO)dataObject) && m_scriptTextArea.getText().trim().length() == 0)
      return new ValidationError(dataObject instanceof UPLSQLStepDO ? "MODELER.CUBE.SCRIPT.ERROR.PLSQL.COMMAND.BLANK"
                                 : "MODELER.CUBE.SCRIPT.ERROR.OLAPDML.COMMAND.BLANK", null, this, m_scriptTextArea, null);
    return null;
  }

  public void populateDataObject(DataObject dataObject)
  {
    // The script is stored trimmed, so "  x  " is saved as "x".
    if (dataObject instanceof UPLSQLStepDO)
      ((UPLSQLStepDO)dataObject).setText(m_scriptTextArea.getText().trim());
    else if (dataObject instanceof UOLAPDMLStepDO)
      ((UOLAPDMLStepDO)dataObject).setText(m_scriptTextArea.getText().trim());
    else if (dataObject instanceof ULoadStepDO)
      ((ULoadStepDO)dataObject).setSynch(m_synchCheckBox.isSelected());
    else if (dataObject instanceof UClearDataStepDO)
      ((UClearDataStepDO)dataObject).setClearOption((String)m_clearComboBox.getSelectedItem());
  }

  /**
   * Used both for the script area's visibility and for validation, so the two always agree on
   * which steps have a script.
   */
  private static boolean hasScript(USolveDO step)
  {
    return step instanceof UPLSQLStepDO || step instanceof UOLAPDMLStepDO;
  }

  private static String nonNull(String text)
  {
    return text == null ? "" : text;
  }
}
