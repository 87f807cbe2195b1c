package oracle.olap.awm.dataobject.modeler;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;

/**
 * DataObject for a finished build of a 10g workspace (a row of its build log):
 * the job name, its status and its log text. Build jobs are made by the build
 * itself and cannot be created, changed or removed here.
 */
public class BuildJobHistoryDO extends DataObject
{
  private final WorkspaceDO m_workspaceDO;
  private final String m_status;
  private final String m_log;

  public BuildJobHistoryDO(WorkspaceDO workspaceDO, String jobName, String status, String log)
  {
    m_workspaceDO = workspaceDO;
    setName(jobName);
    m_status = status;
    m_log = log;
  }

  public WorkspaceDO getWorkspaceDO()
  {
    return m_workspaceDO;
  }

  public DatabaseDO getDatabaseDO()
  {
    return (m_workspaceDO == null) ? null : m_workspaceDO.getDatabaseDO();
  }

  public String getStatus()
  {
    return m_status;
  }

  public String getLog()
  {
    return m_log;
  }

  public void create(Connection conn)
    throws SQLException
  {
    throw new SQLException("A build job is made by a build");
  }

  public void update(Connection conn, DataObject newDataObject)
    throws SQLException
  {
  }

  public void delete(Connection conn)
    throws SQLException
  {
    throw new SQLException("A build job cannot be removed");
  }
}
