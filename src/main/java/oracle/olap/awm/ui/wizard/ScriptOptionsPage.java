/*
 * Builds a page with a run-now box, a save box, and a file field with a Browse button. Run-now
 * starts ticked. The file field and Browse are enabled only while save is ticked. validateFields
 * refuses the page when neither box is ticked, or when save is ticked with no file name. The
 * getters hand the choices to the wizard, which acts on them.
 */
package oracle.olap.awm.ui.wizard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The last page of a wizard whose work is a SQL script: run it now, and/or
 * save it to a file.
 */
public class ScriptOptionsPage extends WizardPage {
  private final JCheckBox m_runNow = new JCheckBox();
  private final JCheckBox m_saveScript = new JCheckBox();
  private final JTextField m_file = new JTextField(30);
  private final JButton m_browse = new JButton();

  public ScriptOptionsPage(final String title) {
    final JPanel panel = new JPanel(new GridBagLayout());
    setText(m_runNow, "WIZARD.SCRIPT.RUN_NOW");
    setText(m_saveScript, "WIZARD.SCRIPT.SAVE");
    m_browse.setText(StringUtils.stripMnemonic(ResourceUtils.getString("WIZARD.SCRIPT.BROWSE")));
    m_runNow.setSelected(true);
    m_file.setEnabled(false);
    m_browse.setEnabled(false);
    // Keeps both file controls enabled in step with the save box whenever it is clicked.
    m_saveScript.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          m_file.setEnabled(m_saveScript.isSelected());
          m_browse.setEnabled(m_saveScript.isSelected());
        }
      });
    m_browse.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          final JFileChooser chooser = new JFileChooser();
          // Opens the chooser on the path already typed. An empty field leaves the chooser's
          // default folder.
          if (m_file.getText().length() > 0)
            chooser.setSelectedFile(new File(m_file.getText()));
          if (chooser.showSaveDialog(m_browse) == JFileChooser.APPROVE_OPTION)
            m_file.setText(chooser.getSelectedFile().getAbsolutePath());
        }
      });
    // The two check boxes span both columns and stack in rows 0 and 1, because gridx is fixed and
    // gridy stays relative.
    final GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridwidth = 2;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(4, 4, 4, 4);
    panel.add(m_runNow, gbc);
    panel.add(m_saveScript, gbc);
    gbc.gridwidth = 1;
    // Row 2 puts the file field, which stretches, beside the Browse button, which keeps its width.
    gbc.gridy = 2;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weightx = 1;
    panel.add(m_file, gbc);
    gbc.gridx = 1;
    gbc.weightx = 0;
    gbc.fill = GridBagConstraints.NONE;
    panel.add(m_browse, gbc);
    // The empty panel in row 3 takes all extra height, so the controls stay at the top.
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.weighty = 1;
    panel.add(new JPanel(), gbc);
    initialise(panel, null, title);
  }

  /**
   * The resource text carries a mnemonic marker. It is stripped for display, and its key is set as
   * the box's mnemonic.
   */
  private static void setText(final JCheckBox box, final String key) {
    final String label = ResourceUtils.getString(key);
    box.setText(StringUtils.stripMnemonic(label));
    box.setMnemonic(StringUtils.getMnemonicKeyCode(label));
  }

  protected String validateFields() {
    if (!m_runNow.isSelected() && !m_saveScript.isSelected())
      return ResourceUtils.getString("WIZARD.SCRIPT.ERROR.NOTHING_TO_DO");
    // A name of only spaces counts as empty, matching the trim in getScriptFile.
    if (m_saveScript.isSelected() && m_file.getText().trim().length() == 0)
      return ResourceUtils.getString("WIZARD.SCRIPT.ERROR.NO_FILE");
    return null;
  }

  public boolean getRunNow() {
    return m_runNow.isSelected();
  }

  public boolean getSaveScript() {
    return m_saveScript.isSelected();
  }

  public File getScriptFile() {
    // Returns null whenever saving is off, even if a path is still in the field.
    return m_saveScript.isSelected() ? new File(m_file.getText().trim()) : null;
  }
}
