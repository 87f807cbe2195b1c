package oracle.olap.awm.navigator.inspector;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import oracle.bali.ewt.scrolling.EWTScrollPane;

import oracle.olap.awm.util.ResourceUtils;

/**
 * The basic inspector: what the right side of the window shows while no node
 * with a property viewer is selected, a hint to pick one in the navigator.
 */
public class Inspector extends JPanel {
  public Inspector(final EWTScrollPane scrollPane) {
    super(new BorderLayout());
    final JLabel hint = new JLabel(ResourceUtils.getString("INSPECTOR.HINT"), SwingConstants.CENTER);
    hint.setEnabled(false);
    add(hint, BorderLayout.CENTER);
    scrollPane.setViewportView(this);
  }
}
