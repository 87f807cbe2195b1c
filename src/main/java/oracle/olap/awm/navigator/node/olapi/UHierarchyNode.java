/*
 * Navigator node for one hierarchy. Its popup offers a data viewer. Create and delete are passed
 * to the parent class only when the hierarchy's dimension passes UDimensionNode.IsModelEditable.
 * Creating from this node adds a sibling hierarchy to the same dimension.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.StringTokenizer;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.olapi.UBiBeanUtil;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

public class UHierarchyNode extends UModelNode
{
  /**
   * Registered with no child node types, so hierarchy nodes are leaves in the tree.
   */
  public final static NodeInfo NODE_INFO  = new NodeInfo(UHierarchyNode.class, UHierarchyDO.class);
  
  private static final String ACTION_DATA_VIEWER = "data_viewer";  // Show hierarchy data  //NLS$IGNORE

  private static final String HIERARCHY_ICON = "hierarchy.gif";

  // Constructor
  public UHierarchyNode(UHierarchyDO uhdo)
  {
    // Always built as a regular node, not a special folder.
    super(uhdo, HIERARCHY_ICON, false);  
  }
  
  public boolean canDelete()
  {
    return true;
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{UHierarchyDO.class};
  }

  /**
   * The new hierarchy is placed in this hierarchy's dimension and workspace, not under the
   * hierarchy itself.
   */
  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    UHierarchyDO hier = (UHierarchyDO)this.getDataObject();
    UDimensionDO dim = hier.getDimensionDO();
    
    return new UHierarchyDO(dim.getWorkspaceDO(), dim, null);
  }
  
  
  /**
   * The menu holds only the data viewer item, labelled with the hierarchy name.
   */
  public JPopupMenu getPopupMenu(InputEvent event)
  {
    UHierarchyDO hiernod = (UHierarchyDO)this.getDataObject();
      
    JPopupMenu popup = null;    

		if (popup == null)
			popup = new JPopupMenu();
	    
    JMenuItem menuItem = popup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.DATA.VIEWER", hiernod.getName())));	//NLS$IGNORE
    menuItem.setActionCommand(ACTION_DATA_VIEWER);  //NLS$NORES
    menuItem.addActionListener(this);	  			
	  
    return popup;
  }

  public void actionPerformed(ActionEvent ev)
  {
    super.actionPerformed(ev);
    
    UHierarchyDO hiernod = (UHierarchyDO)this.getDataObject();
    
    if (ev.getActionCommand().startsWith(ACTION_DATA_VIEWER))
    {
    	// Same parsing as the dimension node: "data_viewer.SALES" selects cube "SALES", while a
    	// command without a dot leaves the cube name empty.
    	StringTokenizer st = new StringTokenizer(ev.getActionCommand(), ".");   //NLS$IGNORE
    	String cubeName = "";

    	if (st.countTokens() > 1)
    	{
    		st.nextToken();
    		cubeName = st.nextToken();
    	}

 		(new UBiBeanUtil(hiernod.getWorkspaceDO())).showData(hiernod, cubeName);
    }
  }

  public String getPluginType()
  {
    return "DIMENSION_HIERARCHY"; 
  }
  
  public void doCreateAction( String creationType )
  {
	  // The edit check is made on the owning dimension. If it fails, a message is shown and
	  // creation is skipped.
	  if (UDimensionNode.IsModelEditable(((UHierarchyDO)getDataObject()).getDimensionDO())) {
		  super.doCreateAction(creationType);
	  }  	
  }
  
  /**
   * Deletes the hierarchy if its dimension is editable
   */
  public void doDeleteAction()
  {
	  // A refused check shows the not-editable message and leaves the hierarchy in place.
	  if (UDimensionNode.IsModelEditable(((UHierarchyDO)getDataObject()).getDimensionDO())) {
		  super.doDeleteAction();
	  }	  	  	
  }//doDeleteAction
    
}
