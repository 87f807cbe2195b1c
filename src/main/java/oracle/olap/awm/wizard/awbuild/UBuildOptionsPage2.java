/*
 * Wraps the last options panel as a wizard page and copies its values into the shared
 * UBuildWizard. On entry it sets the help topic and tells the panel whether the process count can
 * be chosen. validateFields rejects the page in three cases: no run or script choice is on, the
 * process count is below one or can't be parsed, or a script is wanted but no file name is given.
 * onLeavePage then stores the process count on the wizard and on its BuildProperties, and the
 * chosen start time if a job is scheduled.
 */
package oracle.olap.awm.wizard.awbuild;

import java.util.GregorianCalendar;

import oracle.olap.awm.util.DescribeTime;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The build wizard's last page: run the build now in this session or as a job
 * (now or at a time), the number of processes, and the SQL script to save.
 */
public class UBuildOptionsPage2 extends UBuildWizardPage {
  private static final String IMAGE = "onepixel.gif";
  private final UBuildOptionsPagePanel2 m_panel;

  public UBuildOptionsPage2(final UBuildWizard wizard) {
    m_panel = new UBuildOptionsPagePanel2(wizard);
    m_panel.m_buildOptionsPage = this;
    initialise(m_panel, IMAGE, ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS.TITLE2"));
  }

  protected void onEnterPage() {
    getWizard().setHelpID(m_panel.getWizardHelpPage());
    m_panel.setProcField(getBuildWizard().getnumofParallelProc());
  }

  protected String validateFields() {
    final UBuildWizard wizard = getBuildWizard();
    if (!wizard.getRunNowInSession() && !wizard.getRunNowInQ() && !wizard.getRunScheduledInQ()
        && !wizard.getGenerateSQL())
      return ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.ERROR.NOTHING_TO_DO");
    int processes;
    try {
      processes = m_panel.getNumberOfProcesses();
    }
    catch (NumberFormatException e) {
      // An unparsable count is treated as 0, so it fails the same below-one check as a typed 0.
      processes = 0;
    }
    if (processes < 1)
      return ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.ERROR.PROCESSES");
    if (wizard.getGenerateSQL()) {
      final String file = m_panel.getSQLFileName();
      if (file == null || file.trim().length() == 0)
        return ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS2.ERROR.NO_FILE");
      // The name is stored trimmed during validation, so '  build.sql ' reaches the wizard as
      // 'build.sql'.
      wizard.setSQLFileName(file.trim());
    }
    return null;
  }

  protected void onLeavePage() {
    final UBuildWizard wizard = getBuildWizard();
    int processes = 1;
    try {
      // Text that can't be parsed keeps the default of 1, and values below 1 are raised to 1, so
      // neither the wizard nor the BuildProperties ever gets a count under one.
      processes = Math.max(1, m_panel.getNumberOfProcesses());
    }
    catch (NumberFormatException e) {
    }
    wizard.setBuildProcNumber(processes);
    wizard.getBuildProperties().setParallelism(processes);
    if (wizard.getRunScheduledInQ()) {
      final DescribeTime time = UBuildWizardHelper.getTimeSelected(m_panel.getDate());
      // GregorianCalendar counts months from 0, so the selected month is lowered by one: a month
      // of 3 becomes index 2, which the calendar reads as March.
      wizard.setJobScheduleTime(new GregorianCalendar(time.getYear(), time.getMonth() - 1, time.getDate(),
                                                      time.getHour(), time.getMinute(), time.getSec()));
    }
  }
}
