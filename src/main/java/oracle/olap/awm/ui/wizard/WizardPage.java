package oracle.olap.awm.ui.wizard;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * One page of a {@link Wizard}: a panel under a title. The wizard calls
 * onEnterPage() when it shows the page, validateFields() before it leaves it
 * forwards or finishes on it, and onLeavePage() when it leaves it.
 */
public abstract class WizardPage {
  private final JPanel m_content = new JPanel(new BorderLayout());
  private String m_title = "";
  private String m_image = null;
  private Wizard m_wizard = null;

  /**
   * Puts the page's panel, image and title in place.
   */
  protected void initialise(final JComponent panel, final String image, final String title) {
    m_content.removeAll();
    m_content.add(panel, BorderLayout.CENTER);
    m_image = image;
    m_title = title;
  }

  public JComponent getContent() {
    return m_content;
  }

  public String getTitle() {
    return m_title;
  }

  public String getImage() {
    return m_image;
  }

  void setWizard(final Wizard wizard) {
    m_wizard = wizard;
  }

  public Wizard getWizard() {
    return m_wizard;
  }

  protected void onEnterPage() {
  }

  protected void onLeavePage() {
  }

  /**
   * @return what is wrong on the page, or null if it may be left
   */
  protected String validateFields() {
    return null;
  }
}
