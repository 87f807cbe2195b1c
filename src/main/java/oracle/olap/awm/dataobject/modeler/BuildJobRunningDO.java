package oracle.olap.awm.dataobject.modeler;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;

/**
 * DataObject for a build of a 10g workspace that is running (see {@link BuildJobHistoryDO}).
 */
public class BuildJobRunningDO extends BuildJobHistoryDO
{
  public BuildJobRunningDO(WorkspaceDO workspaceDO, String jobName, String status, String log)
  {
    super(workspaceDO, jobName, status, log);
  }
}
