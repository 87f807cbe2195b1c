package oracle.olap.awm.ui.wizard;

import javax.swing.JPanel;

import oracle.olap.awm.app.AwmHelp;

/**
 * A page of a wizard, with the help topic that the wizard's Help button shows for it.
 */
public class WizardPanel extends JPanel {
  private String m_helpPage;

  public WizardPanel(final String helpPage) {
    setWizardHelpPage(helpPage);
  }

  public void setWizardHelpPage(final String helpPage) {
    m_helpPage = helpPage;
    AwmHelp.getInstance().setHelpID(this, helpPage);
  }

  public String getWizardHelpPage() {
    return m_helpPage;
  }
}
