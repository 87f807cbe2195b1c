package oracle.olap.awm.app;

import javax.swing.SwingUtilities;

/**
 * Starts Analytic Workspace Manager: shows the main window on the event thread.
 */
public class AwmApp {
  private AwmApp() {
  }

  public static void main(final String[] args) {
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          AwmFrame.getInstance().setVisible(true);
        }
      });
  }
}
