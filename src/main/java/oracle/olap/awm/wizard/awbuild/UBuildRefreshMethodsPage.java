package oracle.olap.awm.wizard.awbuild;

import oracle.olap.awm.util.ResourceUtils;

/**
 * The build wizard's page that sets the refresh method of each object chosen
 * on the first page and the order they are built in.
 */
public class UBuildRefreshMethodsPage extends UBuildWizardPage {
  private static final String IMAGE = "onepixel.gif";
  private final UBuildRefreshMethodsPagePanel m_panel;

  public UBuildRefreshMethodsPage(final UBuildWizard wizard) {
    m_panel = new UBuildRefreshMethodsPagePanel(wizard);
    m_panel.m_buildOptionsPage = this;
    initialise(m_panel, IMAGE, ResourceUtils.getString("BUILD_WIZARD.PAGE.REFRESH_METHOD.TITLE"));
  }

  protected void onEnterPage() {
    getWizard().setHelpID(m_panel.getWizardHelpPage());
    m_panel.setRefreshMethodsPagePanelInputs();
  }

  protected void onLeavePage() {
    m_panel.setRefreshMethodCodesAndCandidates();
    getBuildWizard().refreshBuildCandidates(m_panel.getRefreshCandidates());
  }
}
