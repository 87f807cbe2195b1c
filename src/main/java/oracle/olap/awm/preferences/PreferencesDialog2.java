/*
 * Builds a modal dialog with two tabs of preference controls. Each control is paired with its
 * preference name as a Field in m_fields. The constructor registers every field through
 * addCheckBox or addDirectory, then loads each one from PreferencesManager. OK saves each field in
 * the order it was added and closes the dialog. Cancel only closes it, so nothing the user typed
 * is stored. Each save goes through setPreference, which rewrites the user's preferences file, so
 * one OK writes that file once per field.
 */
package oracle.olap.awm.preferences;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Tools &gt; Preferences: shows AWM's preferences and saves what the user changes
 * when OK is pressed.
 */
public class PreferencesDialog2 extends JDialog {
  /**
   * A preference and the field that edits it.
   */
  private static final class Field {
    final String m_name;
    final JComponent m_component;

    Field(final String name, final JComponent component) {
      m_name = name;
      m_component = component;
    }

    void load() {
      // The one-argument getPreference returns "" for an unset preference, so value is not null
      // here. An unset check box therefore comes up cleared. For example, "yes" becomes "YES",
      // which starts with "Y", so the box is ticked.
      final String value = PreferencesManager.getInstance().getPreference(m_name);
      // Anything that is not a JCheckBox is cast to JTextField. These are the only two kinds of
      // control that addCheckBox and addDirectory register.
      if (m_component instanceof JCheckBox)
        ((JCheckBox)m_component).setSelected(value.toUpperCase().startsWith("Y"));
      else
        ((JTextField)m_component).setText(value);
    }

    void save() {
      final String value;
      // Check boxes store exactly "Y" or "N". Text is trimmed, so " /tmp/logs " is stored as
      // "/tmp/logs".
      if (m_component instanceof JCheckBox)
        value = ((JCheckBox)m_component).isSelected() ? "Y" : "N";
      else
        value = ((JTextField)m_component).getText().trim();
      PreferencesManager.getInstance().setPreference(m_name, value);
    }
  }

  /**
   * Fields in the order they were added. Both load and save walk this list.
   */
  private final List m_fields = new ArrayList();

  private PreferencesDialog2(final Frame owner) {
    super(owner, ResourceUtils.getString("PREFERENCES_DIALOG.TITLE"), true);
    final JTabbedPane tabs = new JTabbedPane();

    final JPanel general = newTab();
    addCheckBox(general, "_aw.model.show.attach", "PREFERENCES_DIALOG.TAB.GENERAL.SHOW_ATTACH");
    addCheckBox(general, "awm.show.language", "PREFERENCES_DIALOG.TAB.GENERAL.SHOW_LANGUAGE");
    addCheckBox(general, "awm.plugin.supported", "PREFERENCES_DIALOG.TAB.GENERAL.PLUGIN_SUPPORT");
    addDirectory(general, "AWM.PLUGIN_DIRNAME", "PREFERENCES_DIALOG.TAB.GENERAL.PLUGIN_DIRNAME");
    tabs.addTab(ResourceUtils.getString("PREFERENCES_DIALOG.TAB.GENERAL"), general);

    final JPanel log = newTab();
    addCheckBox(log, "awm.save.log.file", "PREFERENCES_DIALOG.TAB.LOG.SAVE");
    addCheckBox(log, "awm.debug", "PREFERENCES_DIALOG.TAB.LOG.DEBUG");
    addDirectory(log, "awm.log.dir", "PREFERENCES_DIALOG.TAB.LOG.DIRECTORY");
    tabs.addTab(ResourceUtils.getString("PREFERENCES_DIALOG.TAB.LOG"), log);

    final JButton ok = new JButton(javax.swing.UIManager.getString("OptionPane.okButtonText"));
    final JButton cancel = new JButton(javax.swing.UIManager.getString("OptionPane.cancelButtonText"));
    ok.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          // Every field is written, including ones the user did not change.
          for (int i = 0; i < m_fields.size(); i++)
            ((Field)m_fields.get(i)).save();
          dispose();
        }
      });
    cancel.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          dispose();
        }
      });
    final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);
    // Pressing Enter anywhere in the dialog acts as OK and saves.
    getRootPane().setDefaultButton(ok);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(tabs, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // Runs after all tabs are built, so every registered field is filled before the dialog is
    // shown.
    for (int i = 0; i < m_fields.size(); i++)
      ((Field)m_fields.get(i)).load();
    pack();
    setLocationRelativeTo(owner);
  }

  /**
   * Shows the dialog until it is closed.
   */
  public static void Show(final Frame owner) {
    new PreferencesDialog2(owner).setVisible(true);
  }

  private static JPanel newTab() {
    final JPanel panel = new JPanel(new GridBagLayout());
    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    return panel;
  }

  /**
   * The row index is the panel's current component count, so each add lands on the next free row.
   * In addDirectory the label is added before row is called for the line. So a label taking row 4
   * puts its line at row 5.
   */
  private static GridBagConstraints row(final JPanel panel) {
    final GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridy = panel.getComponentCount();
    gbc.gridx = 0;
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(3, 0, 3, 0);
    return gbc;
  }

  private void addCheckBox(final JPanel panel, final String preference, final String labelKey) {
    final JCheckBox box = MiscUtils.NewJCheckBox(ResourceUtils.getString(labelKey));
    panel.add(box, row(panel));
    m_fields.add(new Field(preference, box));
  }

  private void addDirectory(final JPanel panel, final String preference, final String labelKey) {
    final JTextField text = new JTextField(30);
    final JButton browse = MiscUtils.NewJButton(ResourceUtils.getString("PREFERENCES_DIALOG.TAB.LOG.LABEL.BROWSE"));
    browse.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          // The chooser opens at the folder already typed in the field. A choice only changes the
          // text, and nothing is stored until OK.
          final JFileChooser chooser = new JFileChooser(text.getText());
          chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
          if (chooser.showOpenDialog(PreferencesDialog2.this) == JFileChooser.APPROVE_OPTION)
            text.setText(chooser.getSelectedFile().getPath());
        }
      });
    final JLabel label = MiscUtils.NewJLabel(ResourceUtils.getString(labelKey));
    label.setLabelFor(text);
    // The text field takes the spare width, and Browse sits to its right with a 6-pixel gap.
    final JPanel line = new JPanel(new BorderLayout(6, 0));
    line.add(text, BorderLayout.CENTER);
    line.add(browse, BorderLayout.EAST);
    panel.add(label, row(panel));
    panel.add(line, row(panel));
    m_fields.add(new Field(preference, text));
  }
}
