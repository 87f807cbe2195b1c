/*
 * Builds a dialog panel whose scrolling tree lists analytic workspaces, each with a cubes folder
 * (each cube holding a folder of its build scripts) and a dimensions folder, plus a checkbox for
 * also taking the dimensions of chosen cubes. The display mode passed in decides which folders and
 * whether the checkbox appear. The constructor stores the inputs, gives the tree an empty root,
 * and calls jbInit, which lays out the components and fills the tree through initializeDTree.
 * applyFilter rebuilds the tree from the stored workspace list on a fresh root. Node labels come
 * from getDisplayName, which follows the user's object display preference.
 */
package oracle.olap.awm.dataobject.dialog.olapi.mntscript;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import oracle.bali.ewt.dTree.DTree;
import oracle.bali.ewt.dTree.DTreeItem;
import oracle.bali.ewt.dTree.DTreeSimpleParent;
import oracle.bali.ewt.dTree.DTreeSimpleRoot;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeScriptDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.ui.dialog.ThreadedDialogPanel;
import oracle.olap.awm.util.AwmDTree;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.wizard.awbuild.SimpleTreeNode;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.syntax.BuildSpecification;

// WorkspaceObjectSelectionDialogPanel (Modeler)
public class UWorkspaceObjectSelectionDialogPanel extends ThreadedDialogPanel {


  // icon file names
  private static final String CUBE_ICON_FILENAME = "cube.gif";
  private static final String MEASURE_ICON_FILENAME = "measure.gif";
  private static final String DERIVED_MEASURE_ICON_FILENAME = "derivedMeasure.gif";
  private static final String MEASURE_FOLDER_ICON_FILENAME = "measureFolder.gif";
  private static final String FOLDER_ICON_FILENAME = "folder.gif";

  /**
   * Icons are loaded per panel instance when the object is created, before the constructor body
   * runs.
   */
  private ImageIcon cubeIcon = MiscUtils.getIcon(CUBE_ICON_FILENAME);
  private ImageIcon measureIcon = MiscUtils.getIcon(MEASURE_ICON_FILENAME);
  private ImageIcon calcmeasureIcon = MiscUtils.getIcon(DERIVED_MEASURE_ICON_FILENAME);
  private ImageIcon measureFolderIcon = MiscUtils.getIcon(MEASURE_FOLDER_ICON_FILENAME);

  private static final String CALC_PLAN_ICON = "calculationPlan.gif";
  private ImageIcon cubeScriptIcon = MiscUtils.getIcon(CALC_PLAN_ICON);

  private ImageIcon folderIcon = MiscUtils.getIcon(FOLDER_ICON_FILENAME);

  private static final String DIMENSION_ICON = "dimension.gif";
  private ImageIcon dimIcon = MiscUtils.getIcon(DIMENSION_ICON);

  // data
  private UWorkspaceObjectSelectionDialog m_selectionDialog;
  /**
   * Compared case-insensitively: "DIMENSIONS" hides the cubes folders and the checkbox, "CUBES"
   * hides the dimensions folders, and any other value, such as the default "ALL", shows both.
   */
  private String m_objDisplayMode = "ALL";


  // model
  private JTextField m_filterTextField;

  private DTree m_tree = null;

  /**
   * Read again on every rebuild by applyFilter, so it must stay set after construction.
   */
  private List<WorkspaceDO> m_workspaceDOs = new ArrayList<>();
  private WorkspaceDO m_defaultWorkspaceSelection = null;

  private String m_filterValue = new String();

  /**
   * In DIMENSIONS mode this default, unlabeled box is never added or checked, so
   * addCubeDimensions() returns false; otherwise jbInit replaces it with a labeled box.
   */
  private JCheckBox addCubeDimensions = new JCheckBox();

  /**
   * The tree and its empty root must exist before jbInit, because jbInit puts the tree into a
   * scroll pane and initializeDTree adds nodes under that root.
   */
  public UWorkspaceObjectSelectionDialogPanel(UWorkspaceObjectSelectionDialog parentDialog_p,
                                             String title_p,
                                             List<WorkspaceDO> workspaceDOs_pl,
                                            WorkspaceDO defaultWorkspaceSelection_p,
                                            String objDisplayMode) {
    super(parentDialog_p, title_p);

    m_objDisplayMode = objDisplayMode;

    m_selectionDialog = parentDialog_p;
    m_workspaceDOs = workspaceDOs_pl;

    m_defaultWorkspaceSelection = defaultWorkspaceSelection_p;
    m_tree = new AwmDTree();
    DTreeSimpleRoot root = new DTreeSimpleRoot();

    m_tree.setRoot(root);

    jbInit();
  }

  public UWorkspaceObjectSelectionDialog getSelectionDialog() {
    return m_selectionDialog;
  }

  public String getFilter() {
    return m_filterTextField.getText().toUpperCase();
  }

  public DTree getDTree() {
    return m_tree;
  }

  /**
   * Reports whether the user wants the dimensions of the selected cubes included; true by default
   * unless the mode is DIMENSIONS.
   */
  public boolean addCubeDimensions() {
    return addCubeDimensions.isSelected();
  }

  /**
   * Components are stacked in one column because gridy is RELATIVE, so the tree goes first and the
   * checkbox, when present, sits below it.
   */
  private void jbInit() {
    setLayout(new GridBagLayout());

    JPanel panel = new JPanel();
    panel.setLayout(new GridBagLayout());

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.gridheight = 1;
    gbc.gridwidth = 2;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(10, 10, 10, 10);


    JScrollPane scroller = new JScrollPane();

    scroller.setViewportView(m_tree);
    scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

    // Weighty 1.0 gives the scroll pane all extra vertical space when the dialog is resized.
    gbc.insets = new Insets(5, 5, 5, 5);
    gbc.weighty = 1.0;
    gbc.gridwidth = 3;
    gbc.gridx = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
    add(scroller, gbc);

    // Add a checkbox for selecting dimensions of cubes
    gbc.weighty = 0.0;
    // The checkbox then keeps its preferred height and only stretches sideways.
    gbc.fill = GridBagConstraints.HORIZONTAL;

    // Unless only dimensions are shown in the tree, add a checkbox
    if (m_objDisplayMode.equalsIgnoreCase("DIMENSIONS")) {
    } else {
      // The resource label carries a mnemonic marker; it is stripped for the visible text, while
      // its position and key code are used for the underline and keyboard shortcut.
      String addDimensionsLabel = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.ADD_DIMENSIONS");
      addCubeDimensions = new JCheckBox(StringUtils.stripMnemonic(addDimensionsLabel));

      int mnIndex = StringUtils.getMnemonicIndex(addDimensionsLabel);
      addCubeDimensions.setDisplayedMnemonicIndex(mnIndex);
      addCubeDimensions.setMnemonic(StringUtils.getMnemonicKeyCode(addDimensionsLabel));
      add(addCubeDimensions, gbc);

      // Checked by default, so cube dimensions are included unless the user opts out.
      addCubeDimensions.setSelected(true);
    }

    // initialize tree
    initializeDTree(m_workspaceDOs);   // finally, initialize the tree based on the supplied workspaces
  }

  /**
   * A new empty root is set first because initializeDTree appends to whatever root the tree holds;
   * reusing the old root would leave the previous nodes in place. updateUI then refreshes the
   * view.
   */
  private void applyFilter(String filterValue_p) {
    m_filterValue = filterValue_p;

    DTreeSimpleRoot root = new DTreeSimpleRoot();
    m_tree.setRoot(root);
    initializeDTree(m_workspaceDOs);

    m_tree.updateUI();
  }


  /**
   * Walks each workspace, adding a workspace node under one top folder and then the cube and
   * dimension subtrees the display mode allows; labels already present under a parent (compared
   * case-insensitively) are skipped so duplicates are not added.
   */
  private void initializeDTree(List<WorkspaceDO> workspaceDOs_pl) {
    DTreeSimpleRoot root = (DTreeSimpleRoot) m_tree.getRoot();

    List<UCubeDO> cubeDOs_l = null;
    // kept across workspaces: if loading fails, the previous list is used
    List<UDimensionDO> dimensionDOs_l = new ArrayList<>();
    List<UCubeScriptDO> cubeScriptDOs_l = null;

    // add the workspaces folder
    SimpleTreeNode folderNode = new SimpleTreeNode(null, ResourceUtils.getString("NAVIGATOR.ANALYTIC.WORKSPACES"), folderIcon);
    root.addItem(folderNode, 1);
    for(WorkspaceDO workspaceDO : workspaceDOs_pl) {
      cubeDOs_l = null;

      String workspaceName = workspaceDO.getName();
      SimpleTreeNode workspaceNode = new SimpleTreeNode(null, workspaceName, folderIcon);    // create a tree node for the workspace

      // The node is built first but only attached when no sibling has the same label.
      if (!isAlreadyPresentInTree(folderNode, workspaceName)) {
        // getPlaceToInsertNewCube returns -1 for an empty folder, so the first workspace goes at
        // index 0; with two existing children and no cube among them it returns 0, giving index 1.
        folderNode.addItem(workspaceNode, getPlaceToInsertNewCube(folderNode) + 1);
      }

      // The dimension lookup can throw SQLException; the error is shown and the loop carries on
      // with this workspace's cubes.
      cubeDOs_l = workspaceDO.getCubeDOs();
      try {
        dimensionDOs_l = workspaceDO.getDimensionDOs();
      } catch (SQLException sqle) {
        MiscUtils.showError(sqle);
      }

      if (m_objDisplayMode.equalsIgnoreCase("DIMENSIONS")) {                 // Create the cubes folder only if need be
      } else {
        String cubesFolder = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.CUBES_FOLDER");   // create folder for the cubes
        SimpleTreeNode cubeFolder = new SimpleTreeNode(null, cubesFolder, folderIcon);
        if (!isAlreadyPresentInTree(workspaceNode, cubesFolder)) {
          workspaceNode.addItem(cubeFolder, getPlaceToInsertNewCube(workspaceNode) + 1);
        }

        // add all the cubes to the tree
        for (UCubeDO cubeDO : cubeDOs_l) {
          String cubeName = getDisplayName(cubeDO);
          SimpleTreeNode cubeNode = new SimpleTreeNode(cubeDO, cubeName, cubeIcon);
          if (!isAlreadyPresentInTree(cubeFolder, cubeName)) {
            cubeFolder.addItem(cubeNode, getPlaceToInsertNewCube(cubeFolder) + 1);
          }

          // Also get the build scripts for the cube after adding the cube
          cubeScriptDOs_l = null;
          String cubeScriptsFolderStr = ResourceUtils.getString("NAVIGATOR.NODE.MODELER.CUBE_SCRIPTS_FOLDER.LABEL");
          SimpleTreeNode cubeScriptsFolderNode = null;

          // A cube node that already has a scripts folder with this label gets it reused through
          // getNodeItem, so scripts are added into one folder rather than a second one.
          if(!isAlreadyPresentInTree(cubeNode, cubeScriptsFolderStr)) {
            cubeScriptsFolderNode = new SimpleTreeNode(null, cubeScriptsFolderStr, folderIcon);
            cubeNode.addItem(cubeScriptsFolderNode);
          } else {
            cubeScriptsFolderNode = getNodeItem(cubeNode, cubeScriptsFolderStr);
          }


          AWCubeOrganization orginfo = null;

          // The cast assumes the cube's organization is an AWCubeOrganization; any other kind
          // would throw ClassCastException here.
          orginfo = (AWCubeOrganization)cubeDO.getCube().getOrganization();

          // Gets build specifications for the AWCubeOrganization.
          List specifications;
          specifications = orginfo.getBuildSpecifications();
          // Each build specification becomes a UCubeScriptDO node; a null list just leaves the
          // scripts folder empty.
          if (specifications != null) {
            UCubeScriptDO scriptDO = null;
            // A CloneNotSupportedException shows an error and ends the loop, so any remaining
            // specifications of this cube are not added.
            try {
              for (Iterator it=specifications.iterator(); it.hasNext();){
                scriptDO = new UCubeScriptDO(cubeDO.getWorkspaceDO(), cubeDO, (BuildSpecification)it.next());
                String displayName = getDisplayName(scriptDO);

                if(!isAlreadyPresentInTree(cubeScriptsFolderNode, displayName))
                  cubeScriptsFolderNode.addItem(new SimpleTreeNode(scriptDO, displayName, cubeScriptIcon),
                                                getPlaceToInsertNewCubeScript(cubeScriptsFolderNode) + 1);
              }
            } catch (CloneNotSupportedException cnse) {
              MiscUtils.showError(cnse);
            }

          }

          // expand the cubescript folder node and the cube node
          cubeScriptsFolderNode.setExpanded(true);
          cubeNode.setExpanded(true);
        }
        // Folders are expanded only when they have children, while each cube and its scripts
        // folder are expanded in all cases.
        if (cubeFolder.getItemCount() > 0) {
          cubeFolder.setExpanded(true);
        }
      }

      // Show dimensions folder unless only cubes are displayed
      if (!m_objDisplayMode.equalsIgnoreCase("CUBES")) {
        // Shown in the ALL and DIMENSIONS modes, using the dimension list loaded above for this
        // workspace.
        String dimensionsFolder = ResourceUtils.getString("BUILD_WIZARD.PAGE.SELECT_OBJECTS.DIMENSIONS_FOLDER"); // create folder for the dimensions
        SimpleTreeNode dimensionsFolderNode = new SimpleTreeNode(null, dimensionsFolder, folderIcon);
        if (!isAlreadyPresentInTree(workspaceNode, dimensionsFolder)) {
          workspaceNode.addItem(dimensionsFolderNode, getPlaceToInsertNewDimension(workspaceNode) + 1);
        }


        // add all the dimensions to the tree
        for (UDimensionDO dimensionDO : dimensionDOs_l) {
          String dimensionName = getDisplayName(dimensionDO);
          SimpleTreeNode dimensionNode = new SimpleTreeNode(dimensionDO, dimensionName, dimIcon);
          if (!isAlreadyPresentInTree(dimensionsFolderNode, dimensionName)) {
            dimensionsFolderNode.addItem(dimensionNode, getPlaceToInsertNewDimension(dimensionsFolderNode) + 1);
          }

        }

        // expand the dimensions folder only if it is not empty
        if (dimensionsFolderNode.getItemCount() > 0) {
          dimensionsFolderNode.setExpanded(true);
        }
      }
    }
    // expand the workspaces folder if it is not empty
    if (folderNode.getItemCount() > 0) {
      folderNode.setExpanded(true);
    }
    // The top-level folder and root are expanded so the workspaces appear opened without a click.
    if (root.getItemCount() > 0) {
      root.setExpanded(true);
    }
  }

  /**
   * Checks only the direct children of parent, matching labels case-insensitively; a null parent
   * or null value gives false.
   */
  private boolean isAlreadyPresentInTree(DTreeSimpleParent parent, String value) {
    DTreeSimpleParent parent1 = parent;
    if(parent == null)
      return false;

    if(value != null) {
      int size = parent.getItemCount();
      for(int i=0; i<size; i++) {
        if(parent.getItem(i).getLabel().equalsIgnoreCase(value)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Returns -1 for a node with no children, else the index of the last child whose object is a
   * UCubeDO, or 0 when none is. Example: children [cube, cube, folder] give 1, so callers insert
   * at 2, right after the last cube.
   */
  private int getPlaceToInsertNewCube(SimpleTreeNode node) {
    SimpleTreeNode node1 = node;
    int count = node1.getItemCount();
    int j = 0;
    if(count==0)
      return -1;

    for(int i=0; i<count; i++) {
      if(((SimpleTreeNode)node1.getItem(i)).getObject() instanceof UCubeDO)
        j=i;
    }

    return j;
  }

  /**
   * Same rule as getPlaceToInsertNewCube but keyed on UDimensionDO children, so new dimensions go
   * after the last existing dimension.
   */
  private int getPlaceToInsertNewDimension(SimpleTreeNode node) {
    SimpleTreeNode node1 = node;
    int count = node1.getItemCount();
    int j = 0;
    if(count==0)
      return -1;

    for(int i=0; i<count; i++) {
      if(((SimpleTreeNode)node1.getItem(i)).getObject() instanceof UDimensionDO)
        j=i;
    }

    return j;
  }

  /**
   * Same rule keyed on UCubeScriptDO children; with scripts at indexes 0 and 1 it returns 1 and
   * the next script is inserted at 2.
   */
  private int getPlaceToInsertNewCubeScript(SimpleTreeNode node) {
    SimpleTreeNode node1 = node;
    int count = node1.getItemCount();
    int j = 0;
    if(count==0)
      return -1;

    for(int i=0; i<count; i++) {
      if(((SimpleTreeNode)node1.getItem(i)).getObject() instanceof UCubeScriptDO)
        j=i;
    }

    return j;
  }

  private int getPlaceOfFolderNode(DTreeSimpleRoot root, String value) {
    DTreeSimpleRoot root1 = root;
    int count = root1.getItemCount();
    int j = 0;
    if(count==0)
      return -1;

    for(int i=0; i<count; i++) {
      if(((SimpleTreeNode)root1.getItem(i)).getLabel()==value)
        j=i;
    }

    return j;
  }

  /**
   * Returns the first direct child whose label matches case-insensitively, or null when parentNode
   * or value is null or nothing matches; the match is cast to SimpleTreeNode.
   */
  private SimpleTreeNode getNodeItem(SimpleTreeNode parentNode, String value) {
    SimpleTreeNode parent1 = parentNode;
    if(parentNode==null)
      return null;

    if(value != null) {
      int size = parentNode.getItemCount();
      for(int i=0; i<size; i++) {
        DTreeItem item = parentNode.getItem(i);
        if(item.getLabel().equalsIgnoreCase(value)) {
          return (SimpleTreeNode)item;
        }
      }
    }
    return null;
  }

  /**
   * Same search over the children of a tree root instead of a node.
   */
  private SimpleTreeNode getNodeItem(DTreeSimpleRoot parentNode, String value) {
    DTreeSimpleRoot parent1 = parentNode;
    if(parentNode==null)
      return null;

    if(value != null) {
      int size = parentNode.getItemCount();
      for(int i=0; i<size; i++) {
        DTreeItem item = parentNode.getItem(i);
        if(item.getLabel().equalsIgnoreCase(value)) {
          return (SimpleTreeNode)item;
        }
      }
    }
    return null;
  }


  /**
   * The "awm.object.display" preference picks the label: "longdesc" gives the long name,
   * "shortdesc" the short name, "description" the plural name, and any other value keeps the plain
   * name.
   */
  private String getDisplayName(UModelDO modelDO) {
    PreferencesManager prefsManager = PreferencesManager.getInstance();
    String objDisplayFormat = prefsManager.getPreference("awm.object.display");
    String displayName = modelDO.getName();
    if(objDisplayFormat.equalsIgnoreCase("longdesc"))
      displayName = modelDO.getLongName();
    if(objDisplayFormat.equalsIgnoreCase("shortdesc"))
      displayName = modelDO.getShortName();
    if(objDisplayFormat.equalsIgnoreCase("description"))
      displayName = modelDO.getPluralName();
    // A null or blank chosen name falls back to the plain name; for example, with "longdesc" set
    // and a long name of "  ", the label becomes getName().
    if(displayName == null || displayName.trim().length()==0)
      displayName = modelDO.getName();
    return displayName;
  }


}
