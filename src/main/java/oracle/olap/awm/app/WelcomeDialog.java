/*
 * Builds a modeless welcome dialog, with the resource text in a padded panel in the centre and a
 * right-aligned Close button below it.
 */
package oracle.olap.awm.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The welcome window: what AWM does and how to start (add a database to the
 * navigator, then expand it to log on).
 */
public class WelcomeDialog extends JDialog {
  public WelcomeDialog(final Frame owner) {
    // false makes the dialog modeless, so the main window stays usable while it is open.
    super(owner, ResourceUtils.getString("WELCOME_DIALOG.TITLE"), false);
    final JPanel text = MiscUtils.getMessagePanel(ResourceUtils.getString("WELCOME_DIALOG.TEXT"));
    text.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    final JButton close = MiscUtils.NewJButton(ResourceUtils.getString("WELCOME_DIALOG.BUTTON.CLOSE"));
    close.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          // dispose frees the dialog's window resources rather than just hiding it.
          dispose();
        }
      });
    final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(close);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(text, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // pack sizes the dialog to fit the text and button; the caller still has to make it visible.
    pack();
  }
}
