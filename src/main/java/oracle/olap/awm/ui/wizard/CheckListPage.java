package oracle.olap.awm.ui.wizard;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A wizard page with an optional name field and a list of items to tick; at
 * least one must be ticked.
 */
public class CheckListPage extends WizardPage {
  private final JTextField m_name = new JTextField(30);
  private final List<String> m_items;
  private final List<JCheckBox> m_checks = new ArrayList<JCheckBox>();
  private final boolean m_hasName;

  /**
   * @param nameKey the resource key of the name field's label, or null for no name field
   * @param name the name to start with
   * @param listKey the resource key of the label above the list
   * @param items the items' texts
   * @param ticked whether the items start ticked
   */
  public CheckListPage(final String title, final String nameKey, final String name, final String listKey,
                       final List<String> items, final boolean ticked) {
    m_items = items;
    m_hasName = nameKey != null;
    final JPanel panel = new JPanel(new BorderLayout(0, 6));
    final JPanel top = new JPanel(new BorderLayout(0, 6));
    if (m_hasName) {
      final JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
      final String text = ResourceUtils.getString(nameKey);
      final JLabel label = new JLabel(StringUtils.stripMnemonic(text));
      label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
      label.setLabelFor(m_name);
      m_name.setText(name);
      row.add(label);
      row.add(m_name);
      top.add(row, BorderLayout.NORTH);
    }
    top.add(new JLabel(ResourceUtils.getString(listKey)), BorderLayout.SOUTH);
    panel.add(top, BorderLayout.NORTH);
    final JPanel boxes = new JPanel();
    boxes.setLayout(new BoxLayout(boxes, BoxLayout.Y_AXIS));
    for (String item : items) {
      final JCheckBox check = new JCheckBox(item, ticked);
      m_checks.add(check);
      boxes.add(check);
    }
    panel.add(new JScrollPane(boxes), BorderLayout.CENTER);
    initialise(panel, null, title);
  }

  public void setNameEditable(final boolean editable) {
    m_name.setEditable(editable);
  }

  public String getName() {
    return m_name.getText().trim();
  }

  public void setTicked(final int index, final boolean ticked) {
    m_checks.get(index).setSelected(ticked);
  }

  /**
   * The indexes of the ticked items.
   */
  public List<Integer> getTicked() {
    final List<Integer> ticked = new ArrayList<Integer>();
    for (int i = 0; i < m_checks.size(); i++) {
      if (m_checks.get(i).isSelected())
        ticked.add(Integer.valueOf(i));
    }
    return ticked;
  }

  protected String validateFields() {
    if (m_hasName && m_name.isEditable() && getName().length() == 0)
      return ResourceUtils.getString("WIZARD.CHECKLIST.ERROR.NO_NAME");
    if (getTicked().isEmpty())
      return ResourceUtils.getString("WIZARD.CHECKLIST.ERROR.NONE_TICKED");
    return null;
  }
}
