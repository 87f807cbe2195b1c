/*
 * Keeps the "selected objects" tree of a build-wizard shuttle. Dimensions, cubes, measures and
 * cube scripts go into a fixed layout: a dimensions folder and a cubes folder under the root, and
 * a measures folder and a cube-scripts folder under each cube node. addSelectedItems takes shuttle
 * transfers, rejects unmapped objects and lists them in one warning dialog, while addObjectItems
 * inserts a model object with no mapping check. When the wizard's add-dimensions option is on,
 * adding a cube or measure also adds the cube's dimensions, and removing a cube drops those not
 * used by another cube in the tree. Nodes are found by label, compared ignoring case, so labels
 * act as node keys, and tree property changes are re-fired to this picker's own listeners.
 */
package oracle.olap.awm.wizard.awbuild;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeRange;
import oracle.bali.ewt.dTree.DTreeRootItem;
import oracle.bali.ewt.dTree.DTreeSelection;
import oracle.bali.ewt.dTree.DTreeSimpleParent;
import oracle.bali.ewt.dTree.DTreeSimpleRoot;
import oracle.bali.ewt.shuttle.ItemPicker;
import oracle.bali.share.event.ListenerManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeMapDO;
import oracle.olap.awm.dataobject.olapi.UCubeScriptDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Serves as the ItemPicker for one DTree. User reordering is turned off, because node order comes
 * from the insertion helpers below.
 */
public class UMetadataDTreeSelector implements ItemPicker, PropertyChangeListener
{
  /**
   * Component that getComponent reports for drag and drop. When it is null the tree itself is
   * used.
   */
  private Component                       m_display     = null;
  /**
   * Listeners that receive the tree's property changes after propertyChange re-fires them.
   */
  private ListenerManager                 m_manager     = new ListenerManager();

  /**
   * The only flavor this picker accepts or offers. Both canAcceptFlavors and
   * getSelectionDataFlavors read it.
   */
  private final  static DataFlavor[] sSupportedFlavors = new DataFlavor[] {MetadataTransfer.FLAVOR};

  /**
   * Never null after construction; the constructor rejects a null tree.
   */
  private DTree                           m_tree         = null;

  private final static String DIM_ICON_FILENAME            = "dimension.gif";
  private final static String CUBE_ICON_FILENAME           = "cube.gif";
  private final static String MEASURE_ICON_FILENAME        = "measure.gif";
  private final static String MEASURE_FOLDER_ICON_FILENAME = "measureFolder.gif";
  private final static String CALC_PLAN_ICON_FILENAME      = "calculationPlan.gif";
  private final static String CUBE_SCRIPT_FOLDER_ICON_FILENAME   = "calculationPlanFolder.gif";
  private final static String FOLDER_ICON_FILENAME         = "folder.gif";
                                  
  /**
   * Icons are loaded once per instance and reused for every node of their kind.
   */
  private ImageIcon dimIcon    = MiscUtils.getIcon(DIM_ICON_FILENAME);
  private ImageIcon cubeIcon   = MiscUtils.getIcon(CUBE_ICON_FILENAME);
  private ImageIcon measureIcon= MiscUtils.getIcon(MEASURE_ICON_FILENAME);
  private ImageIcon measureFolderIcon= MiscUtils.getIcon(MEASURE_FOLDER_ICON_FILENAME);
  private ImageIcon cubeScriptIcon= MiscUtils.getIcon(CALC_PLAN_ICON_FILENAME);
  private ImageIcon cubeScriptFolderIcon= MiscUtils.getIcon(CUBE_SCRIPT_FOLDER_ICON_FILENAME);
  private ImageIcon folderIcon = MiscUtils.getIcon(FOLDER_ICON_FILENAME);

  private final static int DIMENSION_INDEX_IN_TREE = 0;
  private final static int CUBE_INDEX_IN_TREE      = 1;
  private final static int CALCPLAN_INDEX_IN_TREE  = 2;
  private final static int FIRST_INDEX_IN_TREE     = 0;
  
  /**
   * May stay null. Then cube dimensions are never added or removed automatically, and the unmapped
   * warning dialog gets a null parent.
   */
  private UBuildWizard m_wizard = null;

  public UMetadataDTreeSelector(DTree tree){    
    this(tree, null);
  }
  /**
   * Throws IllegalArgumentException on a null tree. Otherwise it registers itself with the tree,
   * so every tree property change reaches propertyChange and is re-fired.
   */
  public UMetadataDTreeSelector(DTree tree, Component display)
  {
    if (tree == null)
    {
      throw new IllegalArgumentException();
    }    
    m_tree = tree;
    m_display = display;
    m_tree.addPropertyChangeListener(this);    
  }
  
  public void setWizard(UBuildWizard wizard){
    m_wizard = wizard;
  }

  public boolean isReorderable(){
    return false;
  }

  public boolean isSelectionUpwardlyMobile(){
    return false;
  }

  public boolean isSelectionDownwardlyMobile(){
    return false;
  }

  public void moveSelectionUp(){}

  public void moveSelectionDown(){}

  /**
   * Returns true if any offered flavor equals a supported one. The break leaves only the inner
   * loop, so the outer loop keeps scanning, but the flag cannot go back to false. An empty array
   * gives false; a null array throws NullPointerException when its length is read.
   */
  public boolean canAcceptFlavors(DataFlavor[] flavors)
  {
    DataFlavor[] flavors2 = sSupportedFlavors;
    boolean returnFlag = false;

     for (int i = 0; i < flavors.length; i++)   //outer
     {
       for (int j = 0; j < flavors2.length; j++)   //inner
       {
         if (flavors[i].equals(flavors2[j]))
         {
           returnFlag = true;
           //break out of inner
           break;
         }
       }
     }

    return returnFlag;
  }

  // Returns whether dtree has selectable items.
  public boolean isSelectableItemPresent(){        
    // Only the root's direct children are counted, so a root holding just an empty folder still
    // counts as having items.
    DTreeItem root = m_tree.getRoot();
    if (root == null || root.getItemCount() == 0)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  //Returns whether the tree has any items.
  public boolean isItemSelected()
  {
    // The second test counts the same root children as the first call, so the result always equals
    // isSelectableItemPresent. The tree's actual selection is never consulted.
    if ( isSelectableItemPresent() == true && m_tree.getRoot().getItemCount() != 0)
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public void deselectAll(){    
  }

  //Returns DTreeItem number of DataObject Folder node in DTreeSimpleRoot of DTree.
  private int getPlaceOfFolderNode(DTreeSimpleRoot node, String folderlabel) 
  {
    // Returns -1 for an empty root, otherwise the last index whose label matches, or 0 when none
    // does. Callers call it only after isAlreadyPresentInTree found no such folder, and add one to
    // the result. A new folder therefore lands at slot 0 of an empty root, or at slot 1 after the
    // folder already there. For example, adding the cubes folder to a root holding only the
    // dimensions folder gives 0 + 1 = 1.
    DTreeSimpleRoot root = node;
    int place = 0;
    int count = root.getItemCount();
    if(count==0)
    {
      return -1;
    }
    for(int i=0; i<count;i++)
    {
      SimpleTreeNode stn = (SimpleTreeNode) root.getItem(i);
      if(stn.getLabel()==folderlabel)
      {
        place = i;
      }
    }
    return place;
  }//getPlaceOfFolderNode()
  
  //Returns index of the last DIMENSION node under the given node.
  private int getPlaceToInsertNewDimension(SimpleTreeNode node) 
  {
    // Returns the index of the last UDimensionDO child, 0 if none matches, or -1 if the node is
    // empty. Callers add one, so a new dimension is appended after the last dimension. For a
    // folder of three dimensions the result is 2, and the new one goes to slot 3. An empty folder
    // gives -1 + 1 = 0.
    SimpleTreeNode root = node;
    int place = 0;
    int count = root.getItemCount();
    if(count==0)
    {
      //return after inserting at 0 index
      return -1;
    }
    
    for(int i=0; i<count;i++)
    {
      SimpleTreeNode stn = (SimpleTreeNode) root.getItem(i);
      DataObject obj = stn.getObject();
      if(obj instanceof UDimensionDO){
        place = i;
      }
    }       
    return place;
  }//getPlaceToInsertNewDimension()
  
  //Returns DTreeItem index of an object in nested DTreeSimpleRoot/DTreeSimpleParent of DTree. 
  private int getPlaceToRemoveObject(SimpleTreeNode tnode,String label) 
  {
    // Linear search of the direct children, comparing labels ignoring case. Returns the first
    // match, or -1 for a null node, a null label or no match.
    if(label == null || tnode==null)
    {
      return -1;
    }
    int count = tnode.getItemCount();
    for(int i=0; i<count;i++)
    {
      DTreeItem i_item = (DTreeItem)tnode.getItem(i);
      if(i_item!=null)
      {
        if(label.equalsIgnoreCase(i_item.getLabel()))
        {
          return i;
        }
      }
    }
    return -1;
  }
  
  //Returns DTreeItem index of a DIMENSION node in nested DTreeSimpleRoot/DTreeSimpleParent 
  //of DTree. 
  private int getPlaceToInsertNewDimension(DTreeSimpleRoot node) 
  {
    DTreeSimpleRoot root = node;
    int place = 0;
    int count = root.getItemCount();
    if(count==0)
    {
      //return after inserting at 0 index
      return -1;
    }
    
    for(int i=0; i<count;i++)
    {
      SimpleTreeNode stn = (SimpleTreeNode) root.getItem(i);
      DataObject obj = stn.getObject();
      if(obj instanceof UDimensionDO){
        place = i;
      }
      if(obj instanceof UCubeDO || obj instanceof UMeasureDO)
      {
        //return index at which need to be inserted instead of returning the index of cube
        return (i-1);
      }
    }       
    return place;
  }//getPlaceToInsertNewDimension()
  

  //Returns DTreeItem index of a CUBE node in nested DTreeSimpleRoot/DTreeSimpleParent 
  //of DTree.
  private int getPlaceToInsertNewCube(SimpleTreeNode node) 
  {
    // Returns the index of the last child holding a cube or a dimension, with the same 0 and -1
    // cases as the dimension helper. With the caller's increment, a new cube is appended after the
    // last cube in the cubes folder. For cubes [C1, C2] the result is 1, and the new cube goes to
    // slot 2.
    SimpleTreeNode root = node;
    int place = 0;
    int count = root.getItemCount();
    if(count==0)
    {
      //return after inserting at 0 index
      return -1;
    }
    
    for(int i=0; i<count;i++)
    {
      SimpleTreeNode stn = (SimpleTreeNode) root.getItem(i);
      DataObject obj = stn.getObject();
      if(obj instanceof UCubeDO || obj instanceof UDimensionDO)
      {
        place = i;
      }
    }       
    return place;
  }//getPlaceToInsertNewCube()
  
  //Returns Index to insert new cube in DTreeSimpleRoot (zero indexed).
  private int getPlaceToInsertNewCube(DTreeSimpleRoot node) 
  {
    DTreeSimpleRoot root = node;
    int place = 0;
    int count = root.getItemCount();
    if(count==0)
    {
      //return after inserting at 0 index
      return -1;
    }
    
    for(int i=0; i<count;i++)
    {
      SimpleTreeNode stn = (SimpleTreeNode) root.getItem(i);
      DataObject obj = stn.getObject();
      if(obj instanceof UCubeDO || obj instanceof UDimensionDO)
      {
        place = i;
      }
    }       
    return place;
  }//getPlaceToInsertNewCube()
  
  //Returns Index to insert new CalPlan in cube node.
  private int getPlaceToInsertNewCalcPlan(SimpleTreeNode node) 
  {
    SimpleTreeNode root = node;
    int count = root.getItemCount();
    return count;
  }
  
  //Returns Index to insert new CalPlan in cube node.
  private int getPlaceToInsertNewCalcPlan(DTreeSimpleRoot node) 
  {
    DTreeSimpleRoot root = node;
    int count = root.getItemCount();
    return count;
  }
  
  //Returns index of the last DIMENSION node under the given node, used to place a new measure.
  private int getPlaceToInsertNewMeasure(SimpleTreeNode node) 
  {
    // Measure folders hold measures, not dimensions, so in a non-empty folder no child matches and
    // the result is 0. After the caller's increment the new node goes to slot 1. For [M1, M2] a
    // new M3 lands between them as [M1, M3, M2]; an empty folder gives slot 0. Cube-script folders
    // use the same helper.
    SimpleTreeNode root = node;
    int place = 0;
    int count = root.getItemCount();
    if(count==0)
    {
      //return after inserting at 0 index
      return -1;
    }
    
    for(int i=0; i<count;i++)
    {
      SimpleTreeNode stn = (SimpleTreeNode) root.getItem(i);
      DataObject obj = stn.getObject();
      if(obj instanceof UDimensionDO)
      {
        place = i;
      }
    }       
    return place;
  }//getPlaceToInsertNewMeasure()
  
  /**
   * Handles each transfer in order. Every element is cast to MetadataTransfer, so any other
   * Transferable throws, which ends the whole call. Objects that are not dimensions, cubes or
   * measures are skipped silently. Returns true even when some objects were rejected as unmapped.
   */
  public boolean addSelectedItems(Transferable[] transferable){    
    // Names of rejected objects, collected so that one warning covers the whole batch once the
    // loop ends.
    ArrayList cubesNotMapped = new ArrayList();
    try{
      int count = transferable.length;
      String label = null;
      DataObject selectedObject = null;
      for(int i=0; i< count; i++){
        Transferable t = transferable[i];
        MetadataTransfer mTransfer =  (MetadataTransfer) t;
        Wrapper wrapper = (Wrapper)mTransfer.getTransferData(MetadataTransfer.FLAVOR);
        selectedObject = (DataObject)wrapper.getObject();
        label = selectedObject.getName();
        if(selectedObject instanceof UDimensionDO){            
           UDimensionDO uo = (UDimensionDO)selectedObject;
           // A dimension counts as mapped only when its map reports no unmapped parts; an empty
           // set means fully mapped. An unmapped dimension is recorded and gets no node.
           boolean isDimensionMapped = uo.getDimensionMapDO().getUnmapped().isEmpty(); 
           String folderLabel = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.DIMENSIONS_FOLDER");
           if(!isDimensionMapped){
             cubesNotMapped.add(selectedObject.getName());
             continue;
           }
           DTreeSimpleRoot root = (DTreeSimpleRoot) m_tree.getRoot();
           SimpleTreeNode fstn = null;
           // The dimensions folder is created lazily on the first accepted dimension, and reused
           // after that.
           if(isAlreadyPresentInTree(root,folderLabel) == false){
                 fstn = new SimpleTreeNode(null, folderLabel, folderIcon);
                 int index = getPlaceOfFolderNode(root,folderLabel);
                 index++;
                 root.addItem(fstn,index);
           } 
           else{
                 fstn = getNodeItem(root,folderLabel);
           }        
        
              // Duplicates are detected by label ignoring case. A second dimension whose name
              // differs only in case is neither added nor selected.
              if(isAlreadyPresentInTree(fstn, label) == false)
              {                            
                int index = getPlaceToInsertNewDimension(fstn);
                index++;
                fstn.addItem(new SimpleTreeNode(selectedObject, label, dimIcon), index);
                
                // The new node is added to the tree's current selection as a one-item range at its
                // insertion slot. A failure in setSelection is logged and ignored, so the node
                // stays in the tree.
                DTreeRange range = new DTreeRange(fstn,index,1);
                DTreeSelection selection = m_tree.getSelection();
                selection.addRange(range);                
                try{
                  m_tree.setSelection(selection);
                }catch(Exception ex){
                  Logger.logError("Exception in remove from tree in Build Wizard Shuttle ",ex);
                }
              }
              // Expanding the folder and the root makes the new node visible.
              if(fstn.getItemCount()>0) {
                //expand the node if it is not
                fstn.setExpanded(true);
              }
              if(root.getItemCount()>0) {
                //expand the node if it is not
                root.setExpanded(true);
              }
            }
        else if(selectedObject instanceof UCubeDO){
          UCubeDO cube = (UCubeDO) selectedObject;
          // A fresh cube map is built for each cube. The cube is accepted only if its own cube
          // object is not among the map's unmapped objects.
          UCubeMapDO cmdo = new UCubeMapDO(cube);
          boolean cubeMapped = !cmdo.getUnmapped().contains(cube.getCube());
          if(!cubeMapped){
            cubesNotMapped.add(selectedObject.getName());
            continue;
          }                    
          DTreeSimpleRoot root = (DTreeSimpleRoot) m_tree.getRoot();
          String folderLabel = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.CUBES_FOLDER");
          SimpleTreeNode fstn = null;
          SimpleTreeNode fstn2 = null;
          // The cube node is built before the duplicate check. If a cube with the same label
          // already exists, this node is never attached. The cube's dimensions are still added
          // when the wizard option is on.
          fstn = new SimpleTreeNode(selectedObject,label,cubeIcon);
          if (m_wizard != null && m_wizard.getAddDimensionsOfCube() == true)
          {
            // Runs before the cubes folder is located. This may create the dimensions folder
            // first, which then takes the first slot of the root.
            addDimensionsOfCubeToTree(selectedObject, fstn, root);
          }
          if(isAlreadyPresentInTree(root, folderLabel) == false){
                  fstn2 = new SimpleTreeNode(null, folderLabel, folderIcon);
                  int index = getPlaceOfFolderNode(root,folderLabel);
                  index++;
                  root.addItem(fstn2,index);
                }
                else{
                  fstn2 = getNodeItem(root,folderLabel);
                }
                
                if(isAlreadyPresentInTree(fstn2, label) == false){
                            int index = getPlaceToInsertNewCube(fstn2);
                            index++;
                            fstn2.addItem(fstn,index);
                }
                
                fstn.setExpanded(true); //expand the node                

                // After a cube is added, the dimensions folder is expanded if it exists, so that
                // dimensions added along with the cube are visible.
                folderLabel = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.DIMENSIONS_FOLDER");
                fstn = null;
                if(isAlreadyPresentInTree(root, folderLabel) == true)
                {
                  fstn = getNodeItem(root, folderLabel);
                  fstn.setExpanded(true);
                }
                
                if(fstn2.getItemCount()>0) {
                  //expand the node if it is not
                  fstn2.setExpanded(true);
                }
                if(root.getItemCount()>0) {
                  //expand the node if it is not
                  root.setExpanded(true);
                }                
              }
        else if(selectedObject instanceof UMeasureDO){
          // A measure needs both its cube and itself to be absent from the cube map's unmapped
          // set. Otherwise it is rejected under the measure's own name.
          UMeasureDO measure = (UMeasureDO)selectedObject;
          UCubeDO cube = measure.getCubeDO();                      
          //check cube is mapped
          UCubeMapDO cmdo = new UCubeMapDO(cube);
          Set unmapped = cmdo.getUnmapped();
          boolean cubeMapped = !unmapped.contains(cube.getCube());
          //check measure is mapped
          boolean measureMapped = !unmapped.contains(measure.getMeasure());
          if(cubeMapped && measureMapped){
            DTreeSimpleRoot root = (DTreeSimpleRoot) m_tree.getRoot();          
            int index = 0;
            SimpleTreeNode cubesFolderNode = null;
            SimpleTreeNode cubeNode = null;
            SimpleTreeNode folderNode = null;            
            String folderLabel = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.CUBES_FOLDER");
            String cube_label = cube.getName(); 
            if(isAlreadyPresentInTree(root,folderLabel) == false){
                    cubesFolderNode = new SimpleTreeNode(null, folderLabel, folderIcon);
                    index = getPlaceOfFolderNode(root,folderLabel);
                    index++;
                    root.addItem(cubesFolderNode,index);
                  } 
                  else{
                    cubesFolderNode = getNodeItem(root,folderLabel);
                  }
                  
                // The cube node is created on demand, so a measure can be shuttled without its
                // cube having been added first. An existing cube node, matched by label, is
                // reused.
                if(isAlreadyPresentInTree(cubesFolderNode, cube_label) == false){                           
                  cubeNode = new SimpleTreeNode(cube, cube_label, cubeIcon);
                  index = getPlaceToInsertNewCube(cubesFolderNode);
                  index++;
                  cubesFolderNode.addItem(cubeNode,index);
                  cubesFolderNode.setExpanded(true);
                }
                else{
                   cubeNode = getNodeItem(cubesFolderNode, cube_label);
                }
                
                 String   measureFolderLable = ResourceUtils.getString(
                                                    "BUILD_WIZARD.PAGE.SELECT_OBJECTS.MEASURE_FOLDER");
                 folderNode = null;
                 // The measures folder is appended as the cube's last child and reused on later
                 // measures.
                 if(isAlreadyPresentInTree(cubeNode, measureFolderLable) == false){
                                                                   
                          folderNode = new SimpleTreeNode(null, measureFolderLable, folderIcon);
                          cubeNode.addItem(folderNode);
                  }
                  else{
                      folderNode =getNodeItem(cubeNode,measureFolderLable);
                  }
        
              if(isAlreadyPresentInTree(folderNode, label) == false)
              {      
                //add to measure, its folder is expanded already                
                index = getPlaceToInsertNewMeasure(folderNode);
                index++;
                folderNode.addItem(new SimpleTreeNode(selectedObject, label, measureIcon),index);                
                folderNode.setExpanded(true);
              }
              
               //insert the dimension nodes of cube
                if (m_wizard != null && m_wizard.getAddDimensionsOfCube() == true)
                {
                  // The measure itself is passed; addDimensionsOfCubeToTree resolves its cube.
                  addDimensionsOfCubeToTree(selectedObject, cubeNode, root);
                }
              cubeNode.setExpanded(true);
              if(root.getItemCount()>0) {
                //expand the node if it is not
                root.setExpanded(true);
              }
            }
          else
          {
            cubesNotMapped.add(selectedObject.getName());
          }
          }        
      }
      // Joins the rejected names with newlines and passes the text as the pattern's first
      // argument. For example, rejecting SALES and COSTS gives "SALES\nCOSTS". The dialog is modal
      // and blocks until dismissed.
      if(cubesNotMapped.isEmpty() != true)
      {
        StringBuffer msg = new StringBuffer();
        for(int i = 0; i< cubesNotMapped.size(); i++)
        {
          if(i > 0)
            msg.append('\n');
          msg.append(cubesNotMapped.get(i));
        }
        String text = MessageFormat.format(ResourceUtils.getString("MODELER.CUBE.SCRIPT.STEP.VALIDATION.MAPPINGERROR"),
                                           msg);
                                         
        JOptionPane.showMessageDialog(m_wizard,
                      text,
                      ResourceUtils.getString("BUILD_WIZARD.PAGE.BUILD_WORKSPACE_OPTIONS_CUBE_NOTMAPPED_LABEL"),
                       JOptionPane.WARNING_MESSAGE);
      }
      return true;
    }
    catch(Exception e){
      // Any failure is logged and returns false. Nodes added before the failure stay in the tree,
      // and no warning is shown for names already collected.
      Logger.logError("Exception in MetaDataSelector - addSelectedItems  ",e);
    }
    //error
    return false;
  }
  
  /**
   * Inserts one model object into the same layout as addSelectedItems, but with no mapping checks
   * and no selection change. It also accepts cube scripts. Other object types do nothing, and the
   * method still returns true. Returns false only if an exception is caught.
   */
  public boolean addObjectItems(UModelDO oldSelectedObject){
    try{
      String label = null;
      UModelDO selectedObject = oldSelectedObject;
      
      label = selectedObject.getName();
      if(selectedObject instanceof UDimensionDO){      
         String folderLabel = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.DIMENSIONS_FOLDER");
         DTreeSimpleRoot root = (DTreeSimpleRoot) m_tree.getRoot();
         SimpleTreeNode fstn = null;
         if(isAlreadyPresentInTree(root,folderLabel) == false){
               fstn = new SimpleTreeNode(null, folderLabel, folderIcon);
               int index = getPlaceOfFolderNode(root,folderLabel);
               index++;
               root.addItem(fstn,index);
         } 
         else{
               fstn = getNodeItem(root,folderLabel);
         }        
        
            if(isAlreadyPresentInTree(fstn, label) == false)
            {              
              int index = getPlaceToInsertNewDimension(fstn);
              index++;
              fstn.addItem(new SimpleTreeNode(selectedObject, label, dimIcon), index);
            }
            if(fstn.getItemCount()>0) {
              //expand the node if it is not
              fstn.setExpanded(true);
            }
            if(root.getItemCount()>0) {
              //expand the node if it is not
              root.setExpanded(true);
            }            
          }
      else if(selectedObject instanceof UCubeDO){
        UCubeDO cube = (UCubeDO) selectedObject;
        
        DTreeSimpleRoot root = (DTreeSimpleRoot) m_tree.getRoot();
        String folderLabel = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.CUBES_FOLDER");
        SimpleTreeNode fstn = null;
        SimpleTreeNode fstn2 = null;
        // As in addSelectedItems, the cube node exists before the duplicate check. When the label
        // is already present, the node stays detached and only dimensions may be added.
        fstn = new SimpleTreeNode(selectedObject,label,cubeIcon);
        if (m_wizard != null && m_wizard.getAddDimensionsOfCube() == true)
        {
          addDimensionsOfCubeToTree(selectedObject, fstn, root);
        }
        if(isAlreadyPresentInTree(root, folderLabel) == false){
          fstn2 = new SimpleTreeNode(null, folderLabel, folderIcon);
          int index = getPlaceOfFolderNode(root,folderLabel);
          index++;
          root.addItem(fstn2,index);
        }
        else{
          fstn2 = getNodeItem(root,folderLabel);
        }
        
        if(isAlreadyPresentInTree(fstn2, label) == false){
                    int index = getPlaceToInsertNewCube(fstn2);
                    index++;
                    fstn2.addItem(fstn,index);
        }
        
        fstn.setExpanded(true); //expand the node
        // A count of one means the cubes folder holds only this cube, which is the case right
        // after creating it, so only then is the folder expanded.
        if(fstn2.getItemCount() == 1)
        {
          fstn2.setExpanded(true);
        }
        if(root.getItemCount()>0) {
          //expand the node if it is not
          root.setExpanded(true);
        }
        
      }
      else if(selectedObject instanceof UMeasureDO){
        UMeasureDO measure = (UMeasureDO)selectedObject;
        UCubeDO cube = measure.getCubeDO();        
        DTreeSimpleRoot root = (DTreeSimpleRoot) m_tree.getRoot();          
        int index = 0;
        SimpleTreeNode cubesFolderNode = null;
        SimpleTreeNode cubeNode = null;
        SimpleTreeNode folderNode = null;
        String cube_label = cube.getName();
        String folderLabel = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.CUBES_FOLDER");
        if(isAlreadyPresentInTree(root,folderLabel) == false){
                cubesFolderNode = new SimpleTreeNode(null, folderLabel, folderIcon);
                index = getPlaceOfFolderNode(root,folderLabel);
                index++;
                root.addItem(cubesFolderNode,index);
              } 
              else{
                cubesFolderNode = getNodeItem(root,folderLabel);
              }
              
            if(isAlreadyPresentInTree(cubesFolderNode, cube_label) == false){                           
              cubeNode = new SimpleTreeNode(cube, cube_label, cubeIcon);
              index = getPlaceToInsertNewCube(cubesFolderNode);
              index++;
              cubesFolderNode.addItem(cubeNode,index);
              cubesFolderNode.setExpanded(true);
            }
            else{
               cubeNode = getNodeItem(cubesFolderNode, cube_label);
            }
            
             String   measureFolderLable = ResourceUtils.getString(
                                                "BUILD_WIZARD.PAGE.SELECT_OBJECTS.MEASURE_FOLDER");
             folderNode = null;
             if(isAlreadyPresentInTree(cubeNode, measureFolderLable) == false){
                                                               
                      folderNode = new SimpleTreeNode(null, measureFolderLable, folderIcon);
                      cubeNode.addItem(folderNode);
              }
              else{
                  folderNode =getNodeItem(cubeNode,measureFolderLable);
              }
    
          if(isAlreadyPresentInTree(folderNode, label) == false)
          {                    
            index  = getPlaceToInsertNewMeasure(folderNode);
            index++;
            folderNode.addItem(new SimpleTreeNode(selectedObject, label, measureIcon),index);
            folderNode.setExpanded(true);
          }
          //insert the dimension nodes of cube
          if (m_wizard != null && m_wizard.getAddDimensionsOfCube() == true)
          {
            addDimensionsOfCubeToTree(selectedObject, cubeNode, root);
          }          
          cubeNode.setExpanded(true); //expand this cube node only
          if(root.getItemCount()>0) {
            //expand the node if it is not
            root.setExpanded(true);
          } 
      }
      else if(selectedObject instanceof UCubeScriptDO){
        // Cube scripts sit in their own folder under the cube node, beside any measures folder.
        // The cube's node and the cubes folder are created on demand, as for measures.
        UCubeScriptDO cubeScript = (UCubeScriptDO)selectedObject;
        UCubeDO cube = cubeScript.getCubeDO();        
        DTreeSimpleRoot root = (DTreeSimpleRoot) m_tree.getRoot();          
        int index = 0;
        SimpleTreeNode cubesFolderNode = null;
        SimpleTreeNode cubeNode = null;
        String cube_label = cube.getName();
        String folderLabel = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.CUBES_FOLDER");
        if(isAlreadyPresentInTree(root,folderLabel) == false){
                cubesFolderNode = new SimpleTreeNode(null, folderLabel, folderIcon);
                index = getPlaceOfFolderNode(root,folderLabel);
                index++;
                root.addItem(cubesFolderNode,index);
              } 
              else{
                cubesFolderNode = getNodeItem(root,folderLabel);
              }
              
            if(isAlreadyPresentInTree(cubesFolderNode, cube_label) == false){                           
              cubeNode = new SimpleTreeNode(cube, cube_label, cubeIcon);
              index = getPlaceToInsertNewCube(cubesFolderNode);
              index++;
              cubesFolderNode.addItem(cubeNode,index);
              cubesFolderNode.setExpanded(true);
            }
            else{
               cubeNode = getNodeItem(cubesFolderNode, cube_label);
            }
            
             String   cubeScriptFolderLabel = ResourceUtils.getString(
                                                    "NAVIGATOR.NODE.MODELER.CUBE_SCRIPTS_FOLDER.LABEL");
             SimpleTreeNode folderdNode = null;
             if(isAlreadyPresentInTree(cubeNode, cubeScriptFolderLabel) == false){                                                               
                      folderdNode = new SimpleTreeNode(null, cubeScriptFolderLabel, cubeScriptFolderIcon);
                      cubeNode.addItem(folderdNode);
                      cubeNode.setExpanded(true);
              }
              else{
                  folderdNode =getNodeItem(cubeNode,cubeScriptFolderLabel);
              }
    
          if(isAlreadyPresentInTree(folderdNode, label) == false)
          {                    
            // The measure helper gives slot 1 for a non-empty folder and slot 0 for an empty one,
            // so scripts follow the same placement as measures.
            index  = getPlaceToInsertNewMeasure(folderdNode);
            index++;
            folderdNode.addItem(new SimpleTreeNode(selectedObject, label, cubeScriptIcon),index);
            folderdNode.setExpanded(true);
          }
          //insert the dimension nodes of cube
          if (m_wizard != null && m_wizard.getAddDimensionsOfCube() == true)
          {
            // The cube is passed directly, since addDimensionsOfCubeToTree only knows how to
            // resolve a cube from a measure or a cube.
            addDimensionsOfCubeToTree(cube, null, root);
          }          
          if(root.getItemCount()>0) {
            //expand the node if it is not
            root.setExpanded(true);
          } 
      }
      return true;
    }
    catch(Exception e){
      Logger.logError("Exception in MetaDataSelector - addSelectedItems  ",e);
    }
    //error
    return false;
  }
  
  /**
   * Resolves the cube from a measure or takes obj as a cube; any other type throws
   * ClassCastException. Creates the dimensions folder if needed. Each cube dimension whose name is
   * not already present is inserted as a new UDimensionDO built from its workspace and dimension,
   * appended after the last dimension. The sn argument is not read.
   */
  private void addDimensionsOfCubeToTree(DataObject obj, SimpleTreeNode sn, DTreeSimpleRoot root){
    UCubeDO cube = null;
    if(obj instanceof UMeasureDO){
        UMeasureDO md = (UMeasureDO)obj;
        cube = md.getCubeDO();
    }
    else
    {
      cube = (UCubeDO)obj;
    }
    List<? extends UDimensionDO> listOfDimensions = cube.getDimensionDOs();
    String folderLabel = 
           ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.DIMENSIONS_FOLDER");
    SimpleTreeNode fstn = null;
    if(isAlreadyPresentInTree(root,folderLabel) == false){
          fstn = new SimpleTreeNode(null, folderLabel, folderIcon);
          int index = getPlaceOfFolderNode(root,folderLabel);
          index++;
          root.addItem(fstn,index);
    } 
    else{
          fstn = getNodeItem(root,folderLabel);
    }
    for(UDimensionDO dim : listOfDimensions){
      UDimensionDO u_dim = new UDimensionDO(dim.getWorkspaceDO(), dim.getDimension());
      if(isAlreadyPresentInTree(fstn, dim.getName()) == false)
      {
        int index = getPlaceToInsertNewDimension(fstn);
        index++;
        fstn.addItem(new SimpleTreeNode(u_dim, u_dim.getName(), dimIcon), index);
      }
    }
    if(fstn.getItemCount()>0) {
      //expand the node if it is not
      fstn.setExpanded(true);
    }
  }
  
  /**
   * Reverses addDimensionsOfCubeToTree for the cube of the node's measure or cube. It returns at
   * once when there is no dimensions folder. A dimension stays when
   * canRemoveDimensionFromSelectedList finds another cube in the tree that uses it. Once the
   * folder is empty, the folder itself is removed from the root.
   */
  private void removeDimensionsOfCubeFromTree(SimpleTreeNode sn, DTreeSimpleRoot root){
    UCubeDO cube = null;
    DataObject obj = sn.getObject();
    if(obj instanceof UMeasureDO){
        UMeasureDO md = (UMeasureDO)obj;
        cube = md.getCubeDO();
    }
    else
    {
      cube = (UCubeDO)obj;
    }
    List<? extends UDimensionDO> listOfDimensions = cube.getDimensionDOs();
    String folderLabel = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.DIMENSIONS_FOLDER");
    SimpleTreeNode fstn = null;
    if(isAlreadyPresentInTree(root,folderLabel) == true){
          fstn = getNodeItem(root,folderLabel);
    }
    else
    {
      return;
    }
    for(UDimensionDO dim : listOfDimensions){
      String dimName = dim.getName();
      int index = getIndex(fstn, dimName);
      if(index != -1){
        if(canRemoveDimensionFromSelectedList(root, dimName, cube)== true)
        {
          fstn.removeItems(index, 1);
          if(fstn.getItemCount() == 0){
            index = getIndex(root, fstn.getLabel());
            root.removeItems(index, 1);
          }
        }
      }
    }
  }
  
  /**
   * Returns false when any other cube directly under the cubes folder lists a dimension with the
   * same name. Both names are compared ignoring case, and the current cube is skipped by name.
   * Both callers reach it while the cubes folder is still in the root, so getNodeItem finds it.
   * For example, if C1 and C2 both use TIME, removing C1 keeps TIME.
   */
  private boolean canRemoveDimensionFromSelectedList(DTreeSimpleRoot root, String dimName,UCubeDO cube)
  {
    String currentCubeName = cube.getName();
    String folderLabel = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.CUBES_FOLDER");
    SimpleTreeNode fstn = null;
    fstn = getNodeItem(root, folderLabel);
    
    int nItems = fstn.getItemCount();
    for(int i = 0; i<nItems; i++)
    {
      SimpleTreeNode sn = (SimpleTreeNode)fstn.getItem(i);
      DataObject obj = sn.getObject();
      if(obj instanceof UCubeDO)
      {
        UCubeDO anotherCube = (UCubeDO)obj;
        String anotherCubeName = anotherCube.getName();
        if(!anotherCubeName.equalsIgnoreCase(currentCubeName))
        {
          List<? extends UDimensionDO> listOfDimensions = anotherCube.getDimensionDOs();
          for(UDimensionDO dimension : listOfDimensions)
          {
            String dimensionName = dimension.getName();
            if(dimensionName.equalsIgnoreCase(dimName))
            {
              return false;
            }
          }
        }
      }
    }
    return true;
  }
  
  /**
   * Returns the first direct child whose label equals the given one ignoring case. Returns null
   * for a null node, a null label or no match. Every child must have a non-null label.
   */
  private SimpleTreeNode getNodeItem(SimpleTreeNode root, String label){
    SimpleTreeNode tn = root;
    if(root == null){
     return null;
    }
    if(label != null){
      int nItems = root.getItemCount();      
      for(int i = 0; i<nItems; i++){
        DTreeItem i_item = (DTreeItem)tn.getItem(i);
        if(i_item.getLabel().equalsIgnoreCase(label)){
          return (SimpleTreeNode)i_item; 
        }
      }
    }
    return null;
  }
  
  private SimpleTreeNode getNodeItem(DTreeSimpleRoot root, String label){
    DTreeSimpleRoot tn = root;
    if(root == null){
     return null;
    }
    if(label != null){
      int nItems = root.getItemCount();
      for(int i = 0; i<nItems; i++){
        DTreeItem i_item = (DTreeItem)tn.getItem(i);
        if(i_item.getLabel().equalsIgnoreCase(label)){
          return (SimpleTreeNode)i_item; 
        }
      }
    }
    return null;
  }
  
  /**
   * Same case-insensitive search as getNodeItem, but returns the child's slot, or -1. Removal code
   * uses the slot with removeItems.
   */
  private int getIndex(SimpleTreeNode tnode, String label){
    if(label == null || tnode==null){
      return -1;
    }
    int nItems = tnode.getItemCount();
    for(int i=0;i<nItems;i++){
      DTreeItem i_item = (DTreeItem)tnode.getItem(i);
      if(i_item!=null){
        if(label.equalsIgnoreCase(i_item.getLabel()))
          return i;
      }
    }
    return -1;
  }
  
  private int getIndex(DTreeSimpleRoot root, String label){
    if(label == null || root==null){
      return -1;
    }
    int nItems = root.getItemCount();
    for(int i=0;i<nItems;i++){
      DTreeItem i_item = root.getItem(i);
      if(i_item!=null){
        if(label.equalsIgnoreCase(i_item.getLabel()))
          return i;
      }
    }
    return -1;
  }

  private boolean isFolderNodeSelected(DTreeItem selection){    
    String label = selection.getLabel();                  
    if(label.equalsIgnoreCase(ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.DIMENSION_CUBE_FOLDER.LABEL"))){
      return true;
    }
    if(label.equalsIgnoreCase(ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.CUBE_FOLDER.LABEL"))){
      return true;
    }
    if(label.equalsIgnoreCase(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.MEASURES"))){
      return true;
    }
    if(label.equalsIgnoreCase(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.CALC_PLANS_FOLDER.LABEL"))){
      return true;
    }    
    return false;
  }

  private boolean isAlreadyPresentInSubTree(SimpleTreeNode root, String label){
    SimpleTreeNode tn = root;
    if(root == null){
      return false;
    }
    if(label != null){
      int nItems = root.getItemCount();      
      for(int i = 0; i<nItems; i++){
        if(root.getItem(i).getLabel().equalsIgnoreCase(label)){ 
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Looks at direct children only, not deeper levels. Every label lookup in this class goes
   * through it before getNodeItem.
   */
  private boolean isAlreadyPresentInTree(DTreeSimpleParent root, String label){
    DTreeSimpleParent tn = root;
    if(root == null){
      return false;
    }
    if(label != null){      
      int nItems = root.getItemCount();                                                            
      for(int i = 0; i<nItems; i++){
        if(root.getItem(i).getLabel().equalsIgnoreCase(label)){ 
          return true;
        }
      }
    }
    return false;
  }

  public void removeSelectedItems(){
        // getItems gives an array of the selected items before anything is removed. Removing nodes
        // during the loop therefore does not change which items are visited.
        DTreeSelection selection = m_tree.getSelection();        
        if(selection == null){
            return;
        }
        int nItems = selection.getCount();
        DTreeItem[] list = selection.getItems();
        for(int i=0; i<list.length; i++){
            DTreeItem item = list[i];
            if(item != null){
              removeFromTree(item);
            }
        }        
  }

  private void removeFromSubTree(DTreeSimpleParent root,String label){
    
    DTreeSimpleParent tn = root;
    
    if(root == null){
      return;
    }
    
    if(label != null){
      int nItems = root.getItemCount();
      for(int i = 0; i<nItems; i++){
        DTreeItem item = root.getItem(i).getItem(0);
        if(item!=null){
          int nSubItems = item.getItemCount();
          for(int j =0; j<nSubItems; j++){
            if(item.getItem(j).getLabel().equalsIgnoreCase(label)){
              ((DTreeSimpleParent)item).removeItems(j,1);               
              return;
            }
          }
        }
      }
    }
  }
  
  /**
   * Dispatches on the node's data object. Folder nodes hold a null object, so they match no
   * branch, and nodes of other types, such as cube scripts, are left unchanged.
   */
  private void removeFromTree(DTreeItem item){
    DTreeSimpleRoot root = (DTreeSimpleRoot) m_tree.getRoot();
    SimpleTreeNode selection = (SimpleTreeNode)item;
    if(root == null){
      return;
    }    
    String itemLabel = item.getLabel();        
    if(itemLabel != null){
      //dim item
      if(selection.getObject() instanceof UDimensionDO && selection.getItemCount() == 0){
        String dimensionsFolderLabel = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.DIMENSIONS_FOLDER");
        SimpleTreeNode fstn = null;
        int index = 0;
        if(isAlreadyPresentInTree(root,dimensionsFolderLabel) == true){
          fstn = getNodeItem(root, dimensionsFolderLabel);
          index = getPlaceToRemoveObject(fstn,itemLabel);
          fstn.removeItems(index, 1);

          // After a removal, the item just above the removed one is selected, so the user keeps a
          // selection. For example, removing slot 2 selects slot 1, while removing slot 0 selects
          // nothing. When the folder empties, the folder is removed from the root and the root
          // item above it is selected.
          DTreeRange range = null;
          if(fstn.getItemCount() == 0){
            SimpleTreeNode sn = fstn;
            index = getIndex(root, sn.getLabel());
            root.removeItems(index, 1);
            if(root.getItemCount() != 0){
              if(index>0){
                range = new DTreeRange(root,index-1,1);
              } 
            }
          }
          else{
            if(index>0){
              range = new DTreeRange(fstn,index - 1,1);
            }
          }
          if(range != null){
            DTreeSelection selections = m_tree.getSelection();
            selections.addRange(range);
            try{
              m_tree.setSelection(selections);
            }catch(Exception ex){
              Logger.logError("Exception in remove from tree in Build Wizard Shuttle ",ex);
            }
          }            
        }
      }
      //cube item
      else if(selection.getObject() instanceof UCubeDO){
        // ALERT - cube can be having measure folder node as 1st subnodes
        String cubesFolderLabel = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.CUBES_FOLDER");
        SimpleTreeNode fstn = null;
        int index = 0;
        if(isAlreadyPresentInTree(root,cubesFolderLabel) == true){
          fstn = getNodeItem(root, cubesFolderLabel);
          index = getPlaceToRemoveObject(fstn,itemLabel);
          // The cube node is found in the cubes folder by label. Its dimensions are dropped before
          // the node itself is removed.
          SimpleTreeNode cube = (SimpleTreeNode)fstn.getItem(index);
          
          //remove measure folder
          String measureFolderLabel = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.MEASURE_FOLDER");
          if(isAlreadyPresentInTree(cube, measureFolderLabel) == true)
          {
            SimpleTreeNode measureFolderNode = getNodeItem(cube, measureFolderLabel);
            // The measures are cleared, and then the cube's child at slot 0 is removed as the
            // measures folder.
            measureFolderNode.removeItems(0, measureFolderNode.getItemCount());
            cube.removeItems(0,1);
          }
          if (m_wizard != null && m_wizard.getAddDimensionsOfCube() == true)
          {
            removeDimensionsOfCubeFromTree(selection, root);
          }
          
          fstn.removeItems(index, 1);
          DTreeRange range = null;
          if(fstn.getItemCount() == 0){
            index = getIndex(root, fstn.getLabel());
            root.removeItems(index, 1);
            if(root.getItemCount() != 0){
              if(index>0){
                range = new DTreeRange(root,index-1,1);
              }
            }
          }
          else{
            if(index > 0){
              range = new DTreeRange(fstn,index - 1,1);
            }
          }
          if(range != null){
            DTreeSelection selections = m_tree.getSelection();
            selections.addRange(range);
              try{
              m_tree.setSelection(selections);
            }catch(Exception ex){
              Logger.logError("Exception in remove from tree in Build Wizard Shuttle ",ex);
            }
          }
        }
      }
      //measure item
      else if(selection.getObject() instanceof UMeasureDO){
        // Searches every cube node for a matching label, ignoring case. In each cube's measures
        // folder the first matching measure is removed, so same-named measures under different
        // cubes all go.
        if(selection.getItemCount() == 0){
          String cubesFolderLabel = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.CUBES_FOLDER");
          SimpleTreeNode fstn = null;
          String measureFolderLabel = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.MEASURE_FOLDER");
          if(isAlreadyPresentInTree(root,cubesFolderLabel) == true){
            fstn = getNodeItem(root, cubesFolderLabel);
            int nItems = fstn.getItemCount();
            for(int i = 0;i<nItems;i++){            
              SimpleTreeNode cubeNode = (SimpleTreeNode)fstn.getItem(i);
              if(isAlreadyPresentInTree(cubeNode, measureFolderLabel) == true){              
                SimpleTreeNode measureFolderNode = getNodeItem(cubeNode, measureFolderLabel);
                int nMeasures = measureFolderNode.getItemCount();
                for(int j = 0; j<nMeasures; j++){
                  SimpleTreeNode nnn = (SimpleTreeNode)measureFolderNode.getItem(j);
                  if(nnn.getLabel().equalsIgnoreCase(itemLabel)){
                    measureFolderNode.removeItems(j, 1);
                    break;
                  }
                }                
                // Empty containers are removed bottom-up: the empty measures folder, then a cube
                // left with no children, then an empty cubes folder.
                if(measureFolderNode.getItemCount() == 0){
                  //remove measure folder node from cube
                  cubeNode.removeItems(getIndex(cubeNode, measureFolderNode.getLabel()), 1);
                  //remove cube node
                  if(cubeNode.getItemCount() == 0){
                    fstn.removeItems(getIndex(fstn, cubeNode.getLabel()), 1);
                    // After a cube is removed, the later cubes shift down one slot. Stepping i and
                    // nItems back keeps the loop from skipping a cube or reading past the end.
                    i--; nItems--;
                    if (m_wizard != null && m_wizard.getAddDimensionsOfCube() == true)
                    {
                      removeDimensionsOfCubeFromTree(cubeNode, root);
                    }
                    if(fstn.getItemCount() == 0){//if no list
                      root.removeItems(getIndex(root, fstn.getLabel()), 1);
                    }
                  }
                }
              }
            }
          }
        }
      }
      
    }
  }
  
  /**
   * Repeatedly empties the root's first folder, walking its children from last to first, until the
   * root has no items. Each removal goes through removeFromTree, so dependent nodes and empty
   * folders are cleaned up the same way as for a manual removal.
   */
  public void removeAllSelectableItems()
  {
    DTreeRootItem root = m_tree.getRoot();
    
    boolean hasParent = false;
    if(root.getItemCount() > 0){
      hasParent = true;
    }
    while(hasParent == true)
    {
      DTreeItem parent = root.getItem(0);
      int nParentNode = parent.getItemCount();
      boolean hasChild = false;
      if(nParentNode > 0)
      {
        hasChild = true;
      }
      while(hasChild == true)
      {
        //always get the last element
        DTreeItem child = parent.getItem(nParentNode-1);
        if(child != null){
          // The count is captured before removing grandchildren, to tell whether those removals
          // already took the child away. For example, with cubes folder [C1] whose measures folder
          // holds [M1, M2], removing M2 and then M1 removes the measures folder, C1 and the cubes
          // folder. The count drops from 1, so C1 is not removed twice.
          int temp = parent.getItemCount();
          //if node has children, remove the items under its first child node
          if(child.getItemCount()>0){
            // The child's first item is treated as the folder whose leaves, such as a cube's
            // measures, are removed one at a time from the last to the first.
            DTreeItem measureItem = child.getItem(0);
            int lastIndex = measureItem.getItemCount();
            if(lastIndex > 0){
              lastIndex--;
              while(lastIndex >= 0)
              {
                DTreeItem measureItemChild = measureItem.getItem(lastIndex);
                if(measureItemChild != null)
                  removeFromTree(measureItemChild);
                lastIndex--;
              }
            }
          }
          //child itself not removed yet
          if(temp == parent.getItemCount()){
            removeFromTree(child);
          }
        }
        //decrement the child index so that last element get removed always
        nParentNode--;
        if(nParentNode == 0)
        {
          hasChild = false;
        }
      }
      if(root.getItemCount() == 0){
        hasParent = false;
      }
    }
  }
  
  public Transferable[] getSelectedItems()
  {
    return null;
  }
  
  public Transferable[] getAllSelectableItems()
  {
    return new Transferable[0];
  }

  public DataFlavor[] getSelectionDataFlavors()
  {
    return sSupportedFlavors;
  }
  
  /**
   * Returns the GUI component that contains the group of items and on
   * which drag and drop is enabled.
   *
   */

  public Component getComponent()
  {
    // Falls back to the tree when the one-argument constructor was used.
    return m_display != null ? m_display : m_tree;
  }


  /**
   * Adds an action listener.
   *
   */
  public void addActionListener(ActionListener listener)
  {
  }


  /**
   * Removes an action listener.
   *
   */
  public void removeActionListener(ActionListener listener)
  {
  }


  /**
   * Adds a property change listener.
   *
   */
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    // Listeners added here receive the tree's property changes through propertyChange.
    m_manager.addListener(listener);
  }


  /**
   * Removes a property change listener.
   *
   */
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    m_manager.removeListener(listener);
  }

  public void propertyChange(PropertyChangeEvent event)
  {
    // Builds a new event with this picker as its source, copying the name and the old and new
    // values. Listeners then see the picker rather than the tree. Listeners are called in the
    // manager's order on the thread that fired the original event.
    Enumeration classes = m_manager.getListeners();
    if (classes != null)
    {
      PropertyChangeEvent event2 = new PropertyChangeEvent(this,
                                                           event.getPropertyName(),
                                                           event.getOldValue(),event.getNewValue());

      while (classes.hasMoreElements())
      {
        ((PropertyChangeListener)classes.nextElement()).propertyChange(event2);
      }
    }
  }



}
