package oracle.olap.awm.ui.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A wizard: its pages one after another with Back, Next, Finish, Cancel and
 * Help buttons. A page is checked ({@link WizardPage#validateFields}) before the
 * wizard leaves it forwards or finishes. showInDialog() runs the wizard in a
 * modal dialog and tells whether it was ended with Finish.
 */
public class Wizard extends JPanel {
  public static final int BUTTON_HELP = 1;
  public static final int BUTTON_CANCEL = 2;
  public static final int BUTTON_BACK = 3;
  public static final int BUTTON_NEXT = 4;
  public static final int BUTTON_FINISH = 5;

  private final List<WizardPage> m_pages = new ArrayList<WizardPage>();
  private final CardLayout m_cards = new CardLayout();
  private final JPanel m_pagePanel = new JPanel(m_cards);
  private final JLabel m_titleLabel = new JLabel();
  private final JButton m_helpButton = new JButton();
  private final JButton m_cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
  private final JButton m_backButton = new JButton();
  private final JButton m_nextButton = new JButton();
  private final JButton m_finishButton = new JButton();
  private final String m_title;
  private int m_current = -1;
  private boolean m_finished = false;
  private JDialog m_dialog = null;

  public Wizard(final String title) {
    m_title = title;
    setLayout(new BorderLayout());
    m_titleLabel.setFont(m_titleLabel.getFont().deriveFont(Font.BOLD, m_titleLabel.getFont().getSize2D() + 2f));
    m_titleLabel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    add(m_titleLabel, BorderLayout.NORTH);
    m_pagePanel.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));
    add(m_pagePanel, BorderLayout.CENTER);

    setButtonsText(BUTTON_HELP, ResourceUtils.getString("CREATE_DIALOG.BUTTON.HELP"));
    setButtonsText(BUTTON_BACK, ResourceUtils.getString("WIZARD_BACK"));
    setButtonsText(BUTTON_NEXT, ResourceUtils.getString("WIZARD_NEXT"));
    setButtonsText(BUTTON_FINISH, ResourceUtils.getString("WIZARD_FINISH"));
    final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(m_helpButton);
    buttons.add(m_backButton);
    buttons.add(m_nextButton);
    buttons.add(m_finishButton);
    buttons.add(m_cancelButton);
    add(buttons, BorderLayout.SOUTH);

    m_backButton.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          goTo(m_current - 1, false);
        }
      });
    m_nextButton.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          goTo(m_current + 1, true);
        }
      });
    m_finishButton.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          finish();
        }
      });
    m_cancelButton.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          close(false);
        }
      });
    m_helpButton.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          AwmHelp.getInstance().showHelp(Wizard.this);
        }
      });
  }

  /**
   * Adds a page after the others.
   */
  public void addPage(final WizardPage page) {
    page.setWizard(this);
    m_pages.add(page);
    m_pagePanel.add(page.getContent(), String.valueOf(m_pages.size() - 1));
  }

  public int getPageCount() {
    return m_pages.size();
  }

  public WizardPage getCurrentPage() {
    return m_current < 0 ? null : m_pages.get(m_current);
  }

  /**
   * Sets the text (with its mnemonic marked by &) of one of the buttons.
   */
  public void setButtonsText(final int button, final String text) {
    final JButton b = getButton(button);
    if (b == null || text == null)
      return;
    b.setText(StringUtils.stripMnemonic(text));
    final int index = StringUtils.getMnemonicIndex(text);
    if (index >= 0) {
      b.setMnemonic(StringUtils.getMnemonicKeyCode(text));
      b.setDisplayedMnemonicIndex(index);
    }
  }

  private JButton getButton(final int button) {
    switch (button) {
      case BUTTON_HELP: return m_helpButton;
      case BUTTON_CANCEL: return m_cancelButton;
      case BUTTON_BACK: return m_backButton;
      case BUTTON_NEXT: return m_nextButton;
      case BUTTON_FINISH: return m_finishButton;
      default: return null;
    }
  }

  /**
   * The help topic the Help button shows.
   */
  public void setHelpID(final String helpID) {
    AwmHelp.getInstance().setHelpID(this, helpID);
  }

  /**
   * Tells the user what is wrong, over the wizard.
   */
  public void showErrorMessage(final String message, final String title) {
    JOptionPane.showMessageDialog(this, message,
                                  title != null ? title : m_title, JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Whether the wizard may be finished on the current page; by default on the last one.
   */
  protected boolean canFinish() {
    return m_current == m_pages.size() - 1;
  }

  /**
   * Called when Finish was pressed and the current page is valid, before the
   * wizard closes.
   * @return false to stay open
   */
  protected boolean onFinish() {
    return true;
  }

  private boolean validateCurrent() {
    final WizardPage page = getCurrentPage();
    if (page == null)
      return true;
    final String message = page.validateFields();
    if (message != null && message.length() > 0) {
      showErrorMessage(message, null);
      return false;
    }
    return true;
  }

  private void goTo(final int index, final boolean forward) {
    if (index < 0 || index >= m_pages.size())
      return;
    if (forward && !validateCurrent())
      return;
    final WizardPage old = getCurrentPage();
    if (old != null)
      old.onLeavePage();
    showPage(index);
  }

  private void showPage(final int index) {
    m_current = index;
    final WizardPage page = m_pages.get(index);
    m_titleLabel.setText(page.getTitle());
    m_cards.show(m_pagePanel, String.valueOf(index));
    page.onEnterPage();
    updateButtons();
  }

  /**
   * Enables the buttons for the current page.
   */
  public void updateButtons() {
    m_backButton.setEnabled(m_current > 0);
    m_nextButton.setEnabled(m_current < m_pages.size() - 1);
    m_finishButton.setEnabled(canFinish());
  }

  private void finish() {
    if (!validateCurrent())
      return;
    final WizardPage page = getCurrentPage();
    if (page != null)
      page.onLeavePage();
    if (onFinish())
      close(true);
  }

  private void close(final boolean finished) {
    m_finished = finished;
    if (m_dialog != null)
      m_dialog.setVisible(false);
  }

  /**
   * Shows the wizard from its first page in a modal dialog until it is ended.
   * @return true if it was ended with Finish
   */
  public boolean showInDialog(final Frame owner) {
    m_finished = false;
    if (m_pages.isEmpty())
      return false;
    m_dialog = new JDialog(owner, m_title, true);
    m_dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    m_dialog.getContentPane().add(this);
    showPage(0);
    m_dialog.pack();
    final Dimension size = m_dialog.getSize();
    // pages with long one-line texts or wide fields are wrapped to a dialog of at most 800 pixels
    m_dialog.setSize(Math.min(Math.max(size.width, 640), 800), Math.max(size.height, 480));
    m_dialog.setLocationRelativeTo(owner);
    m_dialog.setVisible(true);
    m_dialog.getContentPane().remove(this);
    m_dialog.dispose();
    m_dialog = null;
    return m_finished;
  }

  /**
   * The dialog the wizard is shown in, or null.
   */
  public Component getDialog() {
    return m_dialog;
  }
}
