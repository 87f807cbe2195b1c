/*
 * Lays out a one-column grid of labelled rows, whose set depends on the class given: a name for
 * every object, owner and version for a workspace, a definition otherwise, and a code area for a
 * program. initialiseFieldsFast fills the rows from the object; in edit mode it first reads a
 * missing definition or program body. Document listeners report every edit through
 * fieldValueChanged. populateDataObject copies the fields back into the edited copy, and
 * validateFields then checks the name that copy holds.
 */
package oracle.olap.awm.dataobject.dialog.aw;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Component;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.ProgramDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The General page of a workspace or of an OLAP DML object of a workspace: its
 * name; a workspace's owner and version; an object's definition (what follows
 * its kind in DEFINE) and, for a program, its code.
 */
public class AwGeneralPanel extends PropertyPanel {
  private final RestrictedTextField m_nameField = new RestrictedTextField(30);
  private final JLabel m_ownerValue = new JLabel();
  private final JLabel m_versionValue = new JLabel();
  private final RestrictedTextField m_definitionField = new RestrictedTextField(30);
  private final JTextArea m_bodyArea = new JTextArea(12, 40);
  private final boolean m_workspace;
  private final boolean m_program;
  /**
   * Next free grid row; addRow uses it and advances it, and the constructor places the filler
   * below the last row.
   */
  private int m_row = 0;

  /**
   * @param dataObjectClass the class of the objects shown: WorkspaceDO or an AwDataObject
   */
  public AwGeneralPanel(final PropertyViewer viewer, final Class dataObjectClass) {
    super(viewer, "olapawm_cs_dlg_create_dataobject");
    m_workspace = WorkspaceDO.class.isAssignableFrom(dataObjectClass);
    m_program = ProgramDO.class.isAssignableFrom(dataObjectClass);
    setLayout(new GridBagLayout());
    m_nameField.setFilterMode(RestrictedTextField.FILTER_NAME);
    // 64 matches the longest name that AwDataObject.isNameValid accepts.
    m_nameField.setMaximumLength(64);
    addRow("AW_GENERAL_PANEL.LABEL.NAME", m_nameField);
    if (m_workspace) {
      addRow("AW_GENERAL_PANEL.LABEL.OWNER", m_ownerValue);
      addRow("AW_GENERAL_PANEL.LABEL.VERSION", m_versionValue);
    }
    else {
      addRow("AW_GENERAL_PANEL.LABEL.DEFINITION", m_definitionField);
    }
    if (m_program) {
      m_bodyArea.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 12));
      addRow("AW_GENERAL_PANEL.LABEL.PROGRAM", new JScrollPane(m_bodyArea));
    }
    final GridBagConstraints filler = new GridBagConstraints();
    filler.gridy = m_row;
    filler.weighty = 1;
    // The empty label takes all spare height (weighty 1), so the rows stay packed at the top of
    // the page.
    add(new JLabel(), filler);
  }

  private void addRow(final String labelKey, final Component field) {
    final JLabel label = MiscUtils.NewJLabel(ResourceUtils.getString(labelKey));
    label.setLabelFor(field);
    final GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridy = m_row++;
    gbc.gridx = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(5, 10, 5, 10);
    add(label, gbc);
    gbc.gridx = 1;
    gbc.weightx = 1;
    // A scroll pane fills both ways so the program text grows with the dialog; other fields only
    // stretch across.
    gbc.fill = (field instanceof JScrollPane) ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
    add(field, gbc);
  }

  public void initialiseFieldsFast(final DataObject dataObject) {
    m_nameField.setText(dataObject.getName());
    if (dataObject instanceof WorkspaceDO) {
      final WorkspaceDO wdo = (WorkspaceDO)dataObject;
      m_ownerValue.setText(wdo.getOwner());
      m_versionValue.setText((wdo.getVersion() != null) ? wdo.getVersion() : "");
    }
    else if (dataObject instanceof AwDataObject) {
      final AwDataObject awdo = (AwDataObject)dataObject;
      // Only in edit mode: an object being created has nothing to DESCRIBE yet. If the read fails,
      // the error is logged and the definition stays empty.
      if (awdo.getDefinition().length() == 0 && isEdit()) {
        try {
          awdo.readDefinition(awdo.getConnection());
        }
        catch (SQLException e) {
          Logger.logError("AwGeneralPanel.initialiseFieldsFast", e);
        }
      }
      m_definitionField.setText(awdo.getDefinition());
    }
    if (dataObject instanceof ProgramDO) {
      final ProgramDO program = (ProgramDO)dataObject;
      if (program.getBody() == null && isEdit())
        program.init();
      m_bodyArea.setText((program.getBody() != null) ? program.getBody() : "");
    }
  }

  /**
   * Called once by initialisePanel. Edits made by setText during initialisation do not mark the
   * viewer dirty, because fieldValueChanged returns while the panel is initialising.
   */
  public void registerFieldListeners() {
    final DocumentListener changed = new DocumentListener() {
        public void insertUpdate(final DocumentEvent e) {
          fieldValueChanged();
        }
        public void removeUpdate(final DocumentEvent e) {
          fieldValueChanged();
        }
        public void changedUpdate(final DocumentEvent e) {
          fieldValueChanged();
        }
      };
    m_nameField.getDocument().addDocumentListener(changed);
    m_definitionField.getDocument().addDocumentListener(changed);
    m_bodyArea.getDocument().addDocumentListener(changed);
  }

  /**
   * A workspace's name is fixed once created; an object's definition too.
   */
  public void enableFields() {
    // A non-workspace object can still be renamed in edit mode, since its update issues RENAME
    // when the name differs.
    m_nameField.setEnabled(isCreate() || !m_workspace);
    // Update only renames, so a definition typed after creation would never be applied.
    m_definitionField.setEnabled(isCreate());
  }

  public void populateDataObject(final DataObject dataObject) {
    if (dataObject instanceof WorkspaceDO)
      ((WorkspaceDO)dataObject).setName(m_nameField.getText().trim());
    else if (dataObject instanceof AwDataObject) {
      final AwDataObject awdo = (AwDataObject)dataObject;
      // AwDataObject.setName stores the name in upper case, so "sales" is validated and defined as
      // SALES.
      awdo.setName(m_nameField.getText().trim());
      awdo.setDefinition(m_definitionField.getText());
    }
    if (dataObject instanceof ProgramDO)
      ((ProgramDO)dataObject).setBody(m_bodyArea.getText());
  }

  /**
   * Runs on a copy that populateDataObject has already filled. An empty name gives NO_NAME;
   * otherwise, for example, "1SALES" fails isNameValid because it starts with a digit.
   */
  public ValidationError validateFields(final DataObject dataObject) {
    if (dataObject.getName().length() == 0)
      return new ValidationError("PROPERTY_VIEWER.AW.DIMENSION.BASIC.ERROR.NO_NAME", null, this, m_nameField, null);
    if (!AwDataObject.isNameValid(dataObject.getName()))
      return new ValidationError("PROPERTY_VIEWER.AW.BASIC.ERROR.INVALID_NAME", null, this, m_nameField, null);
    return null;
  }
}
