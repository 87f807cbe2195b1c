/*
 * Finds navigator nodes whose labels contain typed text, one match per press of Find Next.
 * findNext rebuilds a depth-first list of BaseNode items below the start node, or below the
 * navigator root when there is none. It scans that list from just after the previous match,
 * wrapping round, and selects the first hit. m_lastFound carries that position between presses.
 * Close only hides the dialog, so a later runDialog on the same instance continues from the last
 * match.
 */
package oracle.olap.awm.search;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.ewt.dTree.DTreeItem;

import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Tools &gt; Find: finds the next node of the navigator, below the node the search
 * starts from, whose label holds the text (ignoring case), and selects it. Only
 * nodes already loaded (below expanded nodes) are searched.
 */
public class SearchDialog extends JDialog {
  private final Navigator m_navigator;
  private final BaseNode m_start;
  private final JTextField m_textField = new JTextField(25);
  /**
   * The previous match; null until something is found.
   */
  private BaseNode m_lastFound = null;

  public SearchDialog(final Frame owner, final Navigator navigator, final BaseNode start) {
    super(owner, ResourceUtils.getString("SEARCH_DIALOG.TITLE"), true);
    m_navigator = navigator;
    m_start = start;

    final JLabel label = MiscUtils.NewJLabel(ResourceUtils.getString("SEARCH_DIALOG.LABEL.FIND"));
    label.setLabelFor(m_textField);
    final JPanel fields = new JPanel(new BorderLayout(8, 0));
    fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    fields.add(label, BorderLayout.WEST);
    fields.add(m_textField, BorderLayout.CENTER);

    final JButton next = MiscUtils.NewJButton(ResourceUtils.getString("SEARCH_DIALOG.BUTTON.FIND_NEXT"));
    next.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          findNext();
        }
      });
    final JButton close = MiscUtils.NewJButton(ResourceUtils.getString("WELCOME_DIALOG.BUTTON.CLOSE"));
    close.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          // The dialog is hidden rather than disposed, so m_lastFound is kept.
          setVisible(false);
        }
      });
    final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(next);
    buttons.add(close);
    getRootPane().setDefaultButton(next);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(fields, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(owner);
  }

  /**
   * Shows the dialog until the user closes it.
   */
  public void runDialog() {
    setVisible(true);
  }

  private void findNext() {
    // Both the text and each label are uppercased, so matching ignores case. Blank text is
    // ignored.
    final String text = m_textField.getText().trim().toUpperCase();
    if (text.length() == 0)
      return;
    final List nodes = new ArrayList();
    // collect adds only descendants, so the start node itself is never matched.
    if (m_start != null)
      collect(m_start, nodes);
    else if (m_navigator.getRoot() != null)
      collect(m_navigator.getRoot(), nodes);
    // Example: with 5 nodes and the last match at index 3, the scan checks 4, 0, 1, 2, 3. A lone
    // match is therefore found again last. If the last match is no longer in the list, indexOf
    // gives -1, so the scan starts at 0. An empty list skips the loop and shows the message.
    final int from = (m_lastFound != null) ? nodes.indexOf(m_lastFound) + 1 : 0;
    for (int n = 0; n < nodes.size(); n++) {
      final BaseNode node = (BaseNode)nodes.get((from + n) % nodes.size());
      if (node.getLabel().toUpperCase().indexOf(text) >= 0) {
        m_lastFound = node;
        m_navigator.setSelectedNode(node);
        return;
      }
    }
    // The message shows the text as typed, not uppercased.
    MiscUtils.showMessage(ResourceUtils.getString("SEARCH_DIALOG.NOT_FOUND", m_textField.getText().trim()),
                          getTitle(), this);
  }

  /**
   * Pre-order: each child comes before its own children, following the tree from top to bottom.
   * Items that are not BaseNodes are skipped, but their children are still searched.
   */
  private static void collect(final DTreeItem item, final List nodes) {
    for (int i = 0; i < item.getItemCount(); i++) {
      final DTreeItem child = item.getItem(i);
      if (child instanceof BaseNode)
        nodes.add(child);
      collect(child, nodes);
    }
  }
}
