/*
 * Lists the dimensions of a 10g workspace and creates new ones. getModelDOs wraps each dimension
 * of the workspace's AW model. createNode builds each dimension's ModelNode with this folder's
 * showChildren setting, and getNewDataObject supplies an empty dimension tied to the same
 * workspace for the creation flow.
 */
package oracle.olap.awm.navigator.node.modeler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.AWXML.Dimension;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.aw.AwNode;

/**
 * The dimensions folder of a 10g workspace in the model view: one node per
 * dimension of the AW definition; creates new dimensions.
 */
public class ModelerDimensionFolderNode extends ModelerFolderNode
{
  public static final NodeInfo NODE_INFO = new NodeInfo(ModelerDimensionFolderNode.class, null,
                                                        new NodeInfo[] { ModelNode.NODE_INFO });

  /**
   * Fixed when the folder is built and copied into every dimension node; when it is false,
   * dimensions appear as leaves with no level, hierarchy or attribute folders.
   */
  private final boolean m_showChildren;

  public ModelerDimensionFolderNode(WorkspaceDO wdo, String label)
  {
    // The two-argument form shows each dimension's folders.
    this(wdo, label, true);
  }

  public ModelerDimensionFolderNode(WorkspaceDO wdo, String label, boolean showChildren)
  {
    super("folder.gif", label);
    m_showChildren = showChildren;
    setWorkspaceDO(wdo);
    setDataObject(wdo);
  }

  protected List getModelDOs()
  {
    List dos = new ArrayList();
    // The workspace's model AW is read again on every call, so dimensions added since the last
    // expansion appear the next time children are fetched.
    for (Iterator it = getWorkspaceDO().getModelAW().getDimensions().iterator(); it.hasNext(); )
      dos.add(new DimensionDO((Dimension) it.next()));
    return dos;
  }

  protected AwNode createNode(ModelDO modelDO)
  {
    ModelNode node = new ModelNode(modelDO);
    // Without this call a dimension node would keep ModelNode's default and show its folders even
    // when the folder was built with showChildren false.
    node.setShowChildren(m_showChildren);
    return node;
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[] { DimensionDO.class };
  }

  /** A new dimension, to be added to the workspace's AW when created. */
  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    // The dimension starts empty; only the workspace is set, so whoever creates it must fill in
    // its definition.
    Dimension dimension = new Dimension();
    DimensionDO dimDO = new DimensionDO(dimension);
    dimDO.setWorkspaceDO(getWorkspaceDO());
    return dimDO;
  }

  public String getPluginType()
  {
    // A fixed type string that tells this folder apart from the cube folder's CUBE_FOLDER.
    return "DIMENSION_FOLDER";
  }
}
