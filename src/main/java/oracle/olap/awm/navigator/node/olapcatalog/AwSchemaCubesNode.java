package oracle.olap.awm.navigator.node.olapcatalog;

import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The OLAP catalog view's folder of a schema's analytic workspaces: one
 * AWorkspaceNode per workspace the schema owns, with the cubes it holds.
 */
public class AwSchemaCubesNode extends BaseNode
{
  public static final NodeInfo NODE_INFO = new NodeInfo(AwSchemaCubesNode.class, null,
                                                        new NodeInfo[] { AWorkspaceNode.NODE_INFO });

  public AwSchemaCubesNode(SchemaDO schemaDO)
  {
    super(schemaDO, "folder.gif", true);
    setDatabaseDO(schemaDO.getDatabaseDO());
    setLabel(ResourceUtils.getString("NAVIGATOR.ANALYTIC.WORKSPACES"));
  }

  public Vector getChildren()
  {
    Vector children = new Vector();
    SchemaDO schemaDO = (SchemaDO) getDataObject();
    try
    {
      List workspaces = WorkspaceBO.getWorkspacesOwnedBySchema(getConnection(), schemaDO, schemaDO.getName());
      Vector shown = applyFilters(new Vector(workspaces));
      // which of them were made from the OLAP catalog (their popup's refresh, add cubes and Discoverer items)
      AwmFrame.getInstance().updateWorkspaceSourceInfo(getDatabaseDO(), getConnection(), shown);
      for (int i = 0; i < shown.size(); i++)
      {
        AWorkspaceNode node = new AWorkspaceNode((WorkspaceDO) shown.get(i));
        node.setTreeType(getTreeType());
        children.add(node);
      }
    }
    catch (SQLException e)
    {
      Logger.logError("AwSchemaCubesNode.getChildren", e);
      MiscUtils.showError(e);
    }
    return children;
  }
}
