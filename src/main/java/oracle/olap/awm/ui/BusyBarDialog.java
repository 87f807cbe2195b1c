package oracle.olap.awm.ui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A modal window with a moving bar shown while a task runs on another thread:
 * startModal() shows it and returns once stop() is called.
 */
public class BusyBarDialog {
  private final JDialog m_dialog;
  private final JLabel m_label;
  private boolean m_stopped = false;

  public BusyBarDialog(final Frame owner, final String title, final String text) {
    m_dialog = new JDialog(owner, title, true);
    m_dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    m_label = new JLabel(text);
    final JProgressBar bar = new JProgressBar();
    bar.setIndeterminate(true);
    final JPanel panel = new JPanel(new BorderLayout(0, 10));
    panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    panel.add(m_label, BorderLayout.NORTH);
    panel.add(bar, BorderLayout.CENTER);
    m_dialog.getContentPane().add(panel);
    m_dialog.pack();
    m_dialog.setSize(Math.max(m_dialog.getWidth(), 350), m_dialog.getHeight());
    m_dialog.setLocationRelativeTo(owner);
  }

  public void setTextLabel(final String text) {
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          m_label.setText(text);
        }
      });
  }

  /**
   * Shows the dialog and blocks until stop() is called (returns at once if it was).
   */
  public void startModal() {
    synchronized (this) {
      if (m_stopped)
        return;
    }
    m_dialog.setVisible(true);
  }

  /**
   * Closes the dialog, from any thread.
   */
  public void stop() {
    synchronized (this) {
      m_stopped = true;
    }
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          m_dialog.setVisible(false);
          m_dialog.dispose();
        }
      });
  }
}
