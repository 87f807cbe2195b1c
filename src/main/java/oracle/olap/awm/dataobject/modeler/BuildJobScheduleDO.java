package oracle.olap.awm.dataobject.modeler;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;

/**
 * DataObject for a build of a 10g workspace scheduled to run later (see {@link BuildJobHistoryDO}).
 */
public class BuildJobScheduleDO extends BuildJobHistoryDO
{
  public BuildJobScheduleDO(WorkspaceDO workspaceDO, String jobName, String status, String log)
  {
    super(workspaceDO, jobName, status, log);
  }
}
