/*
 * Tree node for one object of a 10g AW definition, whose icon and expandability are chosen from
 * the data object's class when the node is built. For an expandable dimension or cube, getChildren
 * builds fresh folder, mapping and storage nodes on each call and gives each one this node's
 * workspace and tree type. Three flags, which default to true, decide which of those children
 * appear; a parent folder must set them before the tree expands the node. Measures and expandable
 * cubes get a popup whose single item comes back through actionPerformed and opens the measure
 * data viewer.
 */
package oracle.olap.awm.navigator.node.modeler;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.olap.awm.dataobject.modeler.CalcPlanDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.dialog.modelview.measure.MeasureDataViewer;
import oracle.olap.awm.dataobject.modeler.CubeMapDO;
import oracle.olap.awm.dataobject.modeler.DerivedMeasureDO;
import oracle.olap.awm.dataobject.modeler.DimensionMapDO;
import oracle.olap.awm.dataobject.modeler.DimensionDO;
import oracle.olap.awm.dataobject.modeler.HierarchyDO;
import oracle.olap.awm.dataobject.modeler.LevelDO;
import oracle.olap.awm.dataobject.modeler.MeasureDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.dataobject.modeler.SparsityDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerDerivedMeasureFolderNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerMeasureFolderNode;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A node of the 10g model view that shows one object of the workspace's AW
 * definition (a dimension, level, hierarchy, attribute, cube, measure,
 * calculation plan or measure folder); selecting it shows the object's
 * property viewer. A dimension has folders of its levels, hierarchies and
 * attributes and its mapping below it, a cube folders of its measures and
 * calculated measures, its mapping and its storage (sparsity). A cube's or
 * measure's popup opens the data viewer on its values.
 */
public class ModelNode extends AwNode
{
  /**
   * Pairs this node class with ModelDO, the data object class it displays.
   */
  public static final NodeInfo NODE_INFO = new NodeInfo(ModelNode.class, ModelDO.class);

  /**
   * Shared by the popup item and actionPerformed, so both must use this same string for the data
   * viewer to open.
   */
  private static final String ACTION_DATA_VIEWER = "data_viewer";

  /**
   * These flags are read only in getChildren, so changing one has no effect on children that were
   * already built until the children are fetched again.
   */
  private boolean m_showChildren = true;
  private boolean m_showCalculatedMeasures = true;
  private boolean m_showMappings = true;

  public ModelNode(ModelDO modelDO)
  {
    // The icon and the parent flag come from static helpers because they must be worked out from
    // the data object before the superclass constructor runs.
    super(iconFile(modelDO), isParent(modelDO));
    setDataObject(modelDO);
    setWorkspaceDO(modelDO.getWorkspaceDO());
    setLabel(modelDO.getName());
  }

  /** Dimensions and cubes have folders below them; their mapping objects do not. */
  private static boolean isParent(ModelDO modelDO)
  {
    // A mapping or sparsity object built around a dimension or cube is excluded here, so it stays
    // a leaf even if it is also a DimensionDO or CubeDO; getChildren and getPopupMenu rely on this
    // test too.
    return (modelDO instanceof DimensionDO && !(modelDO instanceof DimensionMapDO))
           || (modelDO instanceof CubeDO && !(modelDO instanceof CubeMapDO) && !(modelDO instanceof SparsityDO));
  }

  private static String iconFile(ModelDO modelDO)
  {
    // Order matters: the mapping and sparsity checks come before the DimensionDO and CubeDO
    // checks, and DerivedMeasureDO comes before MeasureDO, so the more specific kinds get their
    // own icons. Any class not matched, such as a measure folder object, falls through to
    // measureFolder.gif.
    if (modelDO instanceof CubeMapDO || modelDO instanceof DimensionMapDO)
      return "mapping.gif";
    if (modelDO instanceof SparsityDO)
      return "folder.gif";
    if (modelDO instanceof DimensionDO)
      return "dimension.gif";
    if (modelDO instanceof CubeDO)
      return "cube.gif";
    if (modelDO instanceof HierarchyDO)
      return "hierarchy.gif";
    if (modelDO instanceof LevelDO)
      return "level.gif";
    if (modelDO instanceof oracle.olap.awm.dataobject.modeler.DerivedMeasureDO)
      return "derivedMeasure.gif";
    if (modelDO instanceof MeasureDO)
      return "measure.gif";
    if (modelDO instanceof CalcPlanDO)
      return "calculationPlan.gif";
    if (modelDO instanceof oracle.olap.awm.dataobject.modeler.AttributeDO)
      return "attribute.gif";
    return "measureFolder.gif";
  }

  /** Whether a dimension or cube node shows its folders. */
  public void setShowChildren(boolean showChildren)
  {
    m_showChildren = showChildren;
    // Keeps the tree's expand handle in step with the flag, so a hidden dimension or cube shows no
    // handle and getChildren returns nothing for it.
    setExpandable(Boolean.valueOf(showChildren));
  }

  public void showCalculatedMeasureNode(boolean show)
  {
    m_showCalculatedMeasures = show;
  }

  public void showMappingNode(boolean show)
  {
    m_showMappings = show;
  }

  public Vector getChildren()
  {
    Vector children = new Vector();
    ModelDO modelDO = (ModelDO) getDataObject();
    // Leaves, and parents whose children are switched off, get an empty vector rather than null.
    if (!m_showChildren || !isParent(modelDO))
      return children;
    // A dimension's children are, in order, levels, hierarchies, attributes, and then the mapping
    // node if mappings are shown.
    if (modelDO instanceof DimensionDO)
    {
      children.add(new ModelerLevelFolderNode((DimensionDO) modelDO));
      children.add(new ModelerHierFolderNode((DimensionDO) modelDO));
      children.add(new ModelerAttributeFolderNode((DimensionDO) modelDO));
      if (m_showMappings)
        children.add(mappingNode(new DimensionMapDO((DimensionDO) modelDO)));
    }
    else if (modelDO instanceof CubeDO)
    {
      children.add(new ModelerMeasureFolderNode((CubeDO) modelDO));
      if (m_showCalculatedMeasures)
        children.add(new ModelerDerivedMeasureFolderNode((CubeDO) modelDO));
      if (m_showMappings)
        children.add(mappingNode(new CubeMapDO((CubeDO) modelDO)));
      // The storage (sparsity) node is added for every cube whatever the flags, and its label
      // replaces the name taken from the SparsityDO.
      ModelNode storage = new ModelNode(new SparsityDO((CubeDO) modelDO));
      storage.setLabel(ResourceUtils.getString("MODELER.CUBE.SPARSITY.LABEL"));
      children.add(storage);
    }
    // The folder nodes do not take a workspace from their data object, so every child is given
    // this node's workspace and tree type here.
    for (int i = 0; i < children.size(); i++)
    {
      ((AwNode) children.get(i)).setWorkspaceDO(getWorkspaceDO());
      ((AwNode) children.get(i)).setTreeType(getTreeType());
    }
    return children;
  }

  public JPopupMenu getPopupMenu(InputEvent e)
  {
    ModelDO modelDO = (ModelDO) getDataObject();
    // The popup is offered only for MeasureDO objects and for cubes that pass isParent; mapping,
    // sparsity and all other objects get null.
    if (!(modelDO instanceof MeasureDO || (modelDO instanceof CubeDO && isParent(modelDO))))
      return null;
    JPopupMenu popup = new JPopupMenu();
    // The item's text is formatted with the object's name.
    JMenuItem item = popup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.CUBE.DATA.VIEWER",
                                                                     modelDO.getName())));
    item.setActionCommand(ACTION_DATA_VIEWER);
    item.addActionListener(this);
    return popup;
  }

  public void actionPerformed(ActionEvent e)
  {
    // Any other command goes to the superclass, so the data viewer command must not clash with
    // commands the superclass handles.
    if (!ACTION_DATA_VIEWER.equals(e.getActionCommand()))
    {
      super.actionPerformed(e);
      return;
    }
    ModelDO modelDO = (ModelDO) getDataObject();
    MeasureDataViewer viewer = new MeasureDataViewer(getWorkspaceDO());
    // Cubes are checked first, then derived measures. The final branch casts to MeasureDO, which
    // holds because only measures and cubes are offered the popup item.
    if (modelDO instanceof CubeDO)
      viewer.showData((CubeDO) modelDO, null);
    else if (modelDO instanceof DerivedMeasureDO)
      viewer.showData((DerivedMeasureDO) modelDO, null);
    else
      viewer.showData((MeasureDO) modelDO, null);
  }

  /**
   * Wraps a mapping object in a node whose label is taken from the resource bundle instead of the
   * object's name.
   */
  private ModelNode mappingNode(ModelDO mapDO)
  {
    ModelNode node = new ModelNode(mapDO);
    node.setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPI.MAPPINGS"));
    return node;
  }
}
