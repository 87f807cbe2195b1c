/*
 * Non-modal progress dialog for a DispatchADTThread, with a bar from 0 to at least 1. setVal posts
 * value updates to the event thread, so a worker thread can call it. Cancel asks the thread to
 * stop and disables itself. OK starts disabled until enableOKButton, and when pressed it hides and
 * disposes the dialog.
 */
package oracle.olap.awm.olapi;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Shows how many statements of an enabling script have run; Cancel stops the
 * run after the current statement, OK (enabled at the end) closes it.
 */
public class EnablerProgressBar extends JDialog {
  private final JProgressBar m_bar;
  private final JButton m_ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
  private final JButton m_cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

  public EnablerProgressBar(final int maxValue, final DispatchADTThread thread, final JDialog owner) {
    // Non-modal, so the code that shows the dialog keeps running while the bar updates.
    super(owner, false);
    // The maximum is at least 1, so maxValue 0 still gives a 0..1 range instead of an empty one.
    m_bar = new JProgressBar(0, Math.max(maxValue, 1));
    m_bar.setStringPainted(true);
    m_ok.setEnabled(false);
    m_ok.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          setVisible(false);
          dispose();
        }
      });
    m_cancel.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          // Cancel only sets the thread's stop request; the button is then disabled so the request
          // is made once.
          thread.setStop();
          m_cancel.setEnabled(false);
        }
      });
    final JPanel center = new JPanel(new BorderLayout());
    center.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    center.add(m_bar, BorderLayout.CENTER);
    final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(m_ok);
    buttons.add(m_cancel);
    getContentPane().add(center, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
  }

  /**
   * Sets how many statements have run.
   */
  public void setVal(final int value) {
    // The value is applied later on the event thread, so setVal returns at once to the calling
    // thread.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          m_bar.setValue(value);
        }
      });
  }

  public void enableOKButton() {
    // Unlike setVal, the button methods change the buttons directly on the calling thread.
    m_ok.setEnabled(true);
  }

  public void disableCancelButton() {
    m_cancel.setEnabled(false);
  }
}
