/*
 * Provides the navigator folder under a workspace that lists its maintenance scripts, with one
 * child for each named build process of the workspace's schema, and lets the user create new
 * scripts. The folder keeps the WorkspaceDO as its data object. getChildren and getNewDataObject
 * both build UMntScriptDO objects from that workspace and from the schema data object that
 * getSchemaDO picks. getSchemaDO prefers the workspace's own schema data object and otherwise
 * makes one from the workspace's database and owner.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UMntScriptDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmNamedBuildProcess;

/**
 * The maintenance scripts (named build processes of the workspace's schema)
 * of an 11g workspace, in the place the 10g workspace shows its calculation plans.
 */
public class UMntScriptFolderNode extends BaseNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UMntScriptFolderNode.class, null,
                                                        new NodeInfo[]{ UMntScriptNode.NODE_INFO });

  private static final String ICON_FILENAME = "calculationPlanFolder.gif"; //NLS$IGNORE

  public UMntScriptFolderNode(WorkspaceDO workspaceDO)
  {
    // The empty label is a placeholder that the next line replaces with the resource label.
    super("", true);
    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.MNT_SCRIPTS_FOLDER.LABEL"));
    setIconFile(ICON_FILENAME);
    setDataObject(workspaceDO);
    // The folder takes its database from the workspace, so it belongs to the same database as the
    // workspace node.
    setDatabaseDO(workspaceDO.getDatabaseDO());
  }

  public boolean canDelete()
  {
    return false;
  }

  public Vector getChildren()
  {
    Vector children = new Vector();
    WorkspaceDO workspaceDO = (WorkspaceDO)getDataObject();
    try
    {
      // Every call wraps each build process in a new data object, so the children match the schema
      // as it is now. A schema with no build processes gives an empty folder.
      for (Iterator it = workspaceDO.getSchema().getNamedBuildProcesses().iterator(); it.hasNext(); )
        children.add(new UMntScriptNode(new UMntScriptDO(getSchemaDO(), workspaceDO, (MdmNamedBuildProcess)it.next())));
    }
    catch (CloneNotSupportedException e)
    {
      // After the error is shown, the children built before the exception are still returned.
      MiscUtils.showError(e);
    }
    return children;
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ UMntScriptDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    // A null build process gives a new, not yet defined script in this workspace.
    return new UMntScriptDO(getSchemaDO(), (WorkspaceDO)getDataObject(), null);
  }

  private SchemaDO getSchemaDO()
  {
    WorkspaceDO workspaceDO = (WorkspaceDO)getDataObject();
    if (workspaceDO.getSchemaDO() != null)
      return workspaceDO.getSchemaDO();
    // This fallback SchemaDO is not stored, so each call without a workspace schema makes a new
    // one.
    return new SchemaDO(workspaceDO.getDatabaseDO(), workspaceDO.getOwner());
  }
}
