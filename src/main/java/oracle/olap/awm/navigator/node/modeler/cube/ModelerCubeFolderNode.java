/*
 * Lists the cubes of a 10g workspace and creates new ones. getModelDOs wraps each cube of the AW
 * model. createNode copies this folder's three display settings into each cube's ModelNode, so
 * those settings decide which folders appear below every cube. getNewDataObject gives an empty
 * cube tied to the same workspace.
 */
package oracle.olap.awm.navigator.node.modeler.cube;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.AWXML.Cube;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.navigator.node.modeler.ModelNode;
import oracle.olap.awm.navigator.node.modeler.ModelerFolderNode;

/**
 * The cubes folder of a 10g workspace in the model view: one node per cube of
 * the AW definition; creates new cubes.
 */
public class ModelerCubeFolderNode extends ModelerFolderNode
{
  public static final NodeInfo NODE_INFO = new NodeInfo(ModelerCubeFolderNode.class, null,
                                                        new NodeInfo[] { ModelNode.NODE_INFO });

  /**
   * showChildren is fixed at construction, while the other two flags default to true and can be
   * changed later; a change only reaches cube nodes created after it, because it is applied in
   * createNode.
   */
  private final boolean m_showChildren;
  private boolean m_showCalculatedMeasures = true;
  private boolean m_showMappings = true;

  public ModelerCubeFolderNode(WorkspaceDO wdo, String label)
  {
    // The two-argument form shows each cube's folders.
    this(wdo, label, true);
  }

  public ModelerCubeFolderNode(WorkspaceDO wdo, String label, boolean showChildren)
  {
    super("folder.gif", label);
    m_showChildren = showChildren;
    setWorkspaceDO(wdo);
    setDataObject(wdo);
  }

  /**
   * Turning this off hides the calculated measures folder under each cube created afterwards.
   */
  public void showCalculatedMeasureNode(boolean show)
  {
    m_showCalculatedMeasures = show;
  }

  /**
   * Turning this off hides the mapping node under each cube created afterwards.
   */
  public void showMappingNode(boolean show)
  {
    m_showMappings = show;
  }

  protected List getModelDOs()
  {
    List dos = new ArrayList();
    // The model AW is read again on every call, so new cubes appear the next time children are
    // fetched.
    for (Iterator it = getWorkspaceDO().getModelAW().getCubes().iterator(); it.hasNext(); )
      dos.add(new CubeDO((Cube) it.next()));
    return dos;
  }

  protected AwNode createNode(ModelDO modelDO)
  {
    // All three settings are applied before the node is returned, because ModelNode reads them
    // only when its children are built.
    ModelNode node = new ModelNode(modelDO);
    node.setShowChildren(m_showChildren);
    node.showCalculatedMeasureNode(m_showCalculatedMeasures);
    node.showMappingNode(m_showMappings);
    return node;
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[] { CubeDO.class };
  }

  /** A new cube, added to the workspace's AW when created (see CubeDO.create). */
  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    // The cube starts empty; only the workspace is set here.
    CubeDO cubeDO = new CubeDO(new Cube());
    cubeDO.setWorkspaceDO(getWorkspaceDO());
    return cubeDO;
  }

  public String getPluginType()
  {
    // A fixed type string that tells this folder apart from the dimension folder's
    // DIMENSION_FOLDER.
    return "CUBE_FOLDER";
  }
}
