package oracle.olap.awm.wizard.awbuild;

import oracle.olap.awm.ui.wizard.WizardPage;

/**
 * A page of the 11g maintenance (build) wizard.
 */
public abstract class UBuildWizardPage extends WizardPage {

  public UBuildWizardPage() {
  }

  /**
   * The build wizard the page is in.
   */
  protected UBuildWizard getBuildWizard() {
    return (UBuildWizard)getWizard();
  }
}
