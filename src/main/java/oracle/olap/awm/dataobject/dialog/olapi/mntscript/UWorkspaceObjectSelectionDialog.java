/*
 * Wraps a threaded dialog around a panel that shows a tree of objects from the given workspaces,
 * filtered by one of three display modes. Every constructor passes its workspaces, default
 * workspace and mode to init. init builds the panel, listens to the panel's tree, and starts with
 * OK disabled. Tree property changes then turn OK on only while the first selected node holds a
 * cube, dimension or cube script. Once the dialog has closed, callers read the choice through
 * getSelectedItemDOs or getSelectedItemID.
 */
package oracle.olap.awm.dataobject.dialog.olapi.mntscript;

import java.awt.Dialog;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeScriptDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.ui.dialog.ThreadedDialog;
import oracle.olap.awm.wizard.awbuild.SimpleTreeNode;

public class UWorkspaceObjectSelectionDialog extends ThreadedDialog implements PropertyChangeListener

{
  private UWorkspaceObjectSelectionDialogPanel m_panel = null;

  /**
   * The mode strings are handed to the panel to choose which objects its tree shows.
   */
  public static final String CUBES_ONLY = "CUBES";
  public static final String DIMENSIONS_ONLY = "DIMENSIONS";
  public static final String ALL = "ALL";
  /**
   * Constructor
   */
  public UWorkspaceObjectSelectionDialog(Frame owner, String title, List<WorkspaceDO>rWorkspaces)
  {
    // The short constructors use no default workspace and the ALL mode.
    this(owner, title, rWorkspaces, null, ALL);
  }

 /**
  * Constructor
  */
  public UWorkspaceObjectSelectionDialog(Frame owner, String title, List<WorkspaceDO>rWorkspaces, WorkspaceDO defaultWorkspace, String cubesDimensionsDisplay)
  {
    super(owner, title, 7);
    init(rWorkspaces, defaultWorkspace, cubesDimensionsDisplay);
  }

  /**
   * Constructor
   */
  public UWorkspaceObjectSelectionDialog(Dialog owner, String title, List<WorkspaceDO>rWorkspaces)
  {
    this(owner, title, rWorkspaces, null, ALL);
  }
  /**
  * Constructor
  */
  public UWorkspaceObjectSelectionDialog(Dialog owner, String title, List<WorkspaceDO>rWorkspaces, WorkspaceDO defaultWorkspace, String cubesDimensionsDisplay)
  {
    super(owner, title, 7);
    init(rWorkspaces, defaultWorkspace, cubesDimensionsDisplay);
  }
  
  /**
   * 
   * @return the panel
   */
  public UWorkspaceObjectSelectionDialogPanel getWorkspaceObjectSelectPanel() {
    return m_panel;
  }

  public String getSelectedItemID() 
  {
    String dmdoID = new String();
    SimpleTreeNode originalNode = null;
    // Only the first selected tree node counts, and an empty string is returned when nothing is
    // selected.
    originalNode = (SimpleTreeNode) m_panel.getDTree().getSelection().getFirstItem();
    if(originalNode != null)
    {
      dmdoID = ((UModelDO)originalNode.getObject()).getID();
    }
  
    return dmdoID;
  }
 
 /**
  * Returns the dimensions of the selected cube or cube script, if they are to be added,
  * followed by the selected object itself.
  */
  public List <UModelDO> getSelectedItemDOs() 
  {
    UModelDO nodeDO = null;
    List <UModelDO> selectedDOlist = new ArrayList <UModelDO> ();
    List<UDimensionPreSummarizationDO>dimensionDOs = new ArrayList <UDimensionPreSummarizationDO> ();;
    
    // obtain the selected node, if any
    SimpleTreeNode originalNode = null;
    originalNode = (SimpleTreeNode) m_panel.getDTree().getSelection().getFirstItem();
    
    if(originalNode != null)
    {
      nodeDO = (UModelDO)originalNode.getObject();
    }  
    
    // For example, a cube with two dimensions, when the panel asks for cube dimensions, yields
    // [dim1, dim2, cube]. A cube script contributes its cube's dimensions, and a dimension node
    // yields just itself.
    if(nodeDO instanceof UCubeDO && m_panel.addCubeDimensions())
    {
      dimensionDOs = ((UCubeDO)nodeDO).getDimensionDOs();
    }
    else if(nodeDO instanceof UCubeScriptDO && m_panel.addCubeDimensions())
    {
      dimensionDOs = ((UCubeScriptDO)nodeDO).getCubeDO().getDimensionDOs();
    }

    for(UDimensionPreSummarizationDO dimensionDO:dimensionDOs)
    {
      selectedDOlist.add(dimensionDO);
    }
    // The selected object goes last, after its dimensions.
    selectedDOlist.add(nodeDO);
    
    return selectedDOlist;
  }
  
  
  public void propertyChange(PropertyChangeEvent evt)
  {
    // Only the first selected node is checked; with no selection the OK button keeps its previous
    // state.
    SimpleTreeNode originalNode = (SimpleTreeNode) m_panel.getDTree().getSelection().getFirstItem();
 
    if (originalNode != null)
    {
      DataObject dataObject = originalNode.getObject();
      
      if((dataObject instanceof UCubeDO) || (dataObject instanceof UDimensionDO)|| (dataObject instanceof UCubeScriptDO))
      {
        setOKButtonEnabled(true);
      }
      else
      {
        setOKButtonEnabled(false);
      }
    }
  }

  private void init(List<WorkspaceDO>rWorkspaces, WorkspaceDO defaultWorkspace, String cubesDimensionsDisplay)
  {
    setResizable(true);
    setPreferredSize(400,400);
    // create the content panel
    m_panel = new UWorkspaceObjectSelectionDialogPanel(this, null, rWorkspaces, defaultWorkspace, cubesDimensionsDisplay);
    
    // The tree listener is attached after the panel is created, so later selection changes reach
    // propertyChange.
    setContent(m_panel);
    // listen for selection changes in the dialog tree
    m_panel.getDTree().addPropertyChangeListener(this);  
    
    // disable ok button until a cube, cube script or dimension is selected
    setOKButtonEnabled(false);
  }

}
