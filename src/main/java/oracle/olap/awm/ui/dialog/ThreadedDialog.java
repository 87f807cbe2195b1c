package oracle.olap.awm.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A modal dialog around a {@link ThreadedDialogPanel} with OK, Cancel and Help
 * buttons. runDialog() shows it and tells whether it was closed with OK.
 */
public class ThreadedDialog extends JDialog {
  public static final int BUTTON_OK = 1;
  public static final int BUTTON_CANCEL = 2;
  public static final int BUTTON_HELP = 4;

  private final JButton m_okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
  private final JButton m_cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
  private final JButton m_helpButton = MiscUtils.NewJButton(ResourceUtils.getString("CREATE_DIALOG.BUTTON.HELP"));
  private ThreadedDialogPanel m_content = null;
  private boolean m_ok = false;

  public ThreadedDialog(final Frame owner, final String title, final int buttons) {
    super(owner, title, true);
    init(buttons);
  }

  public ThreadedDialog(final Dialog owner, final String title, final int buttons) {
    super(owner, title, true);
    init(buttons);
  }

  private void init(final int buttons) {
    final JPanel buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    if ((buttons & BUTTON_HELP) != 0)
      buttonBar.add(m_helpButton);
    if ((buttons & BUTTON_OK) != 0)
      buttonBar.add(m_okButton);
    if ((buttons & BUTTON_CANCEL) != 0)
      buttonBar.add(m_cancelButton);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(buttonBar, BorderLayout.SOUTH);
    getRootPane().setDefaultButton(m_okButton);

    m_okButton.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          if (okPressed()) {
            m_ok = true;
            setVisible(false);
          }
        }
      });
    m_cancelButton.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          m_ok = false;
          setVisible(false);
        }
      });
    m_helpButton.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          if (m_content != null)
            AwmHelp.getInstance().showHelp(m_content);
        }
      });
  }

  /**
   * Called when OK is pressed, before the dialog closes.
   * @return false to keep the dialog open (e.g. after telling the user what is wrong)
   */
  protected boolean okPressed() {
    return true;
  }

  /**
   * Puts the panel in the dialog.
   */
  public void setContent(final ThreadedDialogPanel content) {
    if (m_content != null)
      getContentPane().remove(m_content);
    m_content = content;
    ((JComponent)content).setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    getContentPane().add(content, BorderLayout.CENTER);
  }

  public ThreadedDialogPanel getContent() {
    return m_content;
  }

  public void setOKButtonEnabled(final boolean enabled) {
    m_okButton.setEnabled(enabled);
  }

  public void setPreferredSize(final int width, final int height) {
    setPreferredSize(new Dimension(width, height));
  }

  /**
   * Shows the dialog until it is closed.
   * @return true if it was closed with OK
   */
  public boolean runDialog() {
    m_ok = false;
    pack();
    setLocationRelativeTo(getOwner());
    setVisible(true);
    return m_ok;
  }
}
