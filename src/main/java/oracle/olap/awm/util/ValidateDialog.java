/*
 * Builds a modal dialog that shows a block of text read-only in a scrolling, word-wrapped area
 * with one button that disposes it. The constructor only builds and positions the window, so the
 * caller must call setVisible(true) to show it, as AggPlanViewDialog.show does.
 */
package oracle.olap.awm.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Shows the (possibly long) report of a validation: the text the server
 * printed for the validated object.
 */
public class ValidateDialog extends JDialog {
  public ValidateDialog(final Frame owner, final String title, final String text) {
    // The true flag makes the dialog modal, so setVisible(true) blocks its caller until the dialog
    // is disposed.
    super(owner, title, true);
    final JTextArea area = new JTextArea(text);
    area.setEditable(false);
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    final JScrollPane scroll = new JScrollPane(area);
    scroll.setPreferredSize(new Dimension(520, 320));
    // The button takes the look and feel's own OK label, so it needs no key in the resource
    // bundles.
    final JButton close = new JButton(UIManager.getString("OptionPane.okButtonText"));
    close.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          dispose();
        }
      });
    final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(close);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(scroll, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // As the default button, Close is also fired by the Enter key.
    getRootPane().setDefaultButton(close);
    // pack() sizes the window first so that setLocationRelativeTo can centre it on the owner by
    // its real size.
    pack();
    setLocationRelativeTo(owner);
  }
}
