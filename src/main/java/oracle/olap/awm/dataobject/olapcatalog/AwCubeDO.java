package oracle.olap.awm.dataobject.olapcatalog;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;

/**
 * DataObject for a cube of an analytic workspace as the OLAP catalog view
 * shows it (a 10g standard-form cube enabled for the OLAP catalog): the
 * workspace holding it, its owner and name.
 */
public class AwCubeDO extends CatalogObjectDO
{
  private final WorkspaceDO m_workspaceDO;

  public AwCubeDO(WorkspaceDO workspaceDO, String owner, String name)
  {
    super(workspaceDO.getDatabaseDO(), owner, name);
    m_workspaceDO = workspaceDO;
  }

  public WorkspaceDO getWorkspaceDO()
  {
    return m_workspaceDO;
  }
}
