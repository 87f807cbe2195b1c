package oracle.olap.awm.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.io.IOException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * AWM's online help. Screens register the help topic of their panels with
 * setHelpID; showHelp opens the topic of a panel (or of its nearest parent that
 * has one) in the help window. A topic's page is the resource
 * /oracle/olap/awm/help/&lt;topic&gt;.html; a topic without one shows contents.html.
 */
public class AwmHelp {
  private static final String HELP_ID = "oracle.olap.awm.app.AwmHelp.helpID";
  private static final String HELP_FOLDER = "/oracle/olap/awm/help/";
  private static final String CONTENTS_TOPIC = "contents";

  private static AwmHelp s_instance = null;

  private JDialog m_window = null;
  private JEditorPane m_page = null;

  private AwmHelp() {
  }

  public static synchronized AwmHelp getInstance() {
    if (s_instance == null)
      s_instance = new AwmHelp();
    return s_instance;
  }

  /**
   * Registers the help topic of a component.
   */
  public void setHelpID(final Component c, final String helpID) {
    if (c instanceof JComponent)
      ((JComponent)c).putClientProperty(HELP_ID, helpID);
  }

  /**
   * @return the help topic of the component or of its nearest parent that has one; null if none
   */
  public String getHelpID(final Component c) {
    for (Component p = c; p != null; p = p.getParent()) {
      if (p instanceof JComponent) {
        final Object id = ((JComponent)p).getClientProperty(HELP_ID);
        if (id != null)
          return (String)id;
      }
    }
    return null;
  }

  /**
   * Opens the help topic of the component.
   */
  public void showHelp(final Component c) {
    final String id = getHelpID(c);
    showTopic((id != null) ? id : CONTENTS_TOPIC, SwingUtilities.getWindowAncestor(c));
  }

  /**
   * Opens the help contents.
   */
  public void showNavigatorWindow() {
    showTopic(CONTENTS_TOPIC, java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow());
  }

  private void showTopic(final String topic, final Window owner) {
    if (m_window == null) {
      m_window = new JDialog(owner instanceof java.awt.Frame ? (java.awt.Frame)owner : null, "Help", false);
      m_page = new JEditorPane();
      m_page.setEditable(false);
      m_page.setContentType("text/html");
      m_window.getContentPane().add(new JScrollPane(m_page), BorderLayout.CENTER);
      m_window.setSize(new Dimension(600, 450));
      m_window.setLocationRelativeTo(owner);
    }
    URL url = AwmHelp.class.getResource(HELP_FOLDER + topic + ".html");
    if (url == null)   // a topic without a page of its own shows the contents
      url = AwmHelp.class.getResource(HELP_FOLDER + CONTENTS_TOPIC + ".html");
    boolean shown = false;
    if (url != null) {
      try {
        m_page.setPage(url);
        shown = true;
      }
      catch (IOException e) {
        oracle.olap.awm.util.Logger.logError("AwmHelp.showTopic", e);
      }
    }
    if (!shown)
      m_page.setText("<html><body><p>No help page is installed for the topic <b>" + topic + "</b>.</p></body></html>");
    m_window.setTitle("Help - " + topic);
    m_window.setVisible(true);
    m_window.toFront();
  }
}
