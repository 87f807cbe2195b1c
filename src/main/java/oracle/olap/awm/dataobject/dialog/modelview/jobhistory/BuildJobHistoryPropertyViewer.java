/*
 * Builds the build-job viewer with one page, a BuildJobHistoryPanel, and gives that page and the
 * viewer the same help topic id that is passed to the superclass.
 */
package oracle.olap.awm.dataobject.dialog.modelview.jobhistory;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows a build job of a 10g workspace (BuildJobHistoryDO, BuildJobRunningDO,
 * BuildJobScheduleDO): its status and log.
 */
public class BuildJobHistoryPropertyViewer extends PropertyViewer
{
  private BuildJobHistoryPanel m_generalPanel = null;

  public BuildJobHistoryPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_jobhistory_gen_tab");

    m_generalPanel = new BuildJobHistoryPanel(this);
    // The tab title reuses the shared General tab message.
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_generalPanel);
    AwmHelp.getInstance().setHelpID(m_generalPanel, "awmmod_cs_prop_jobhistory_gen_tab");
    setHelpID("awmmod_cs_prop_jobhistory_gen_tab");
  }
}
