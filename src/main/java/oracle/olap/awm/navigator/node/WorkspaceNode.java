/*
 * Supplies the navigator tree node for one analytic workspace. It takes its label and font from
 * the workspace's attachment state, builds the child folder nodes for whichever view is active,
 * and runs the workspace actions of its popup menu. getPopupMenu builds items whose action
 * commands come back to actionPerformed, which dispatches on the command string to detach, commit,
 * rollback, template import and export, build wizards, log queries, upgrades and security.
 * Expanding an unattached node in setExpanded attaches it first, and getModelerViewChildren
 * returns no folders until the workspace is attached. The show flags, changed through the setters,
 * decide which folders getModelerViewChildren and getUnifiedChildren create, so they must be set
 * before children are built. createWorkspaceFromFile is static and does its database work on a
 * SwingWorker while a modal busy bar blocks the UI.
 */
package oracle.olap.awm.navigator.node;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import oracle.AWAction.Create;
import oracle.AWAction.Interaction;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.SchemaBO;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.connection.AwAttachmentDialog;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.modelview.upgrade.BatchAWUpgradeDialog;
import oracle.olap.awm.dataobject.dialog.olapcatalog.TableDialog;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.dataobject.modeler.LanguageDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.dataobject.olapi.ULanguageDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.dataobject.olapi.UXMLParserCallback;
import oracle.olap.awm.eif.olapi.eifexport.ExportDialog;
import oracle.olap.awm.navigator.RootNodeModel;
import oracle.olap.awm.navigator.node.aw.AggmapFolderNode;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.navigator.node.aw.DimensionFolderNode;
import oracle.olap.awm.navigator.node.aw.FormulaFolderNode;
import oracle.olap.awm.navigator.node.aw.ModelFolderNode;
import oracle.olap.awm.navigator.node.aw.ProgramFolderNode;
import oracle.olap.awm.navigator.node.aw.RelationFolderNode;
import oracle.olap.awm.navigator.node.aw.ValuesetFolderNode;
import oracle.olap.awm.navigator.node.aw.VariableFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerCalcPlansFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerDimensionFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerLanguageNode;
import oracle.olap.awm.navigator.node.modeler.ModelerMeasureFFolderNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerCubeFolderNode;
import oracle.olap.awm.navigator.node.olapi.UCubeFolderNode;
import oracle.olap.awm.navigator.node.olapi.UDataSecurityNode;
import oracle.olap.awm.navigator.node.olapi.UDimensionFolderNode;
import oracle.olap.awm.navigator.node.olapi.UMntScriptFolderNode;
import oracle.olap.awm.navigator.node.olapi.ULanguageNode;
import oracle.olap.awm.navigator.node.olapi.UMeasureFFolderNode;
import oracle.olap.awm.preferences.PreferencesManager;
import oracle.olap.awm.security.ObjectSecurityDialog;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.ui.SwingWorker;
import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.NoSuchItemException;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olap.awm.wizard.awbuild.BuildWizardHelper;
import oracle.olap.awm.wizard.awbuild.UBuildWizardHelper;
import oracle.olap.awm.wizard.mview.RunSQLDialog;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;

/*
 * Represents a workspace node in the navigator tree. NODE_INFO lists the node
 * types that can appear below a workspace node.
 */

public class WorkspaceNode extends AwNode implements ActionListener {
	/**
	 * Registers WorkspaceDO as the data object of this node type and lists sixteen child node
	 * infos: four modeler folders, four unified folders and eight AW folders.
	 */
	public static final NodeInfo NODE_INFO = new NodeInfo(
		WorkspaceNode.class, WorkspaceDO.class, new NodeInfo[] {
			ModelerDimensionFolderNode.NODE_INFO,
			ModelerCubeFolderNode.NODE_INFO,
			ModelerMeasureFFolderNode.NODE_INFO,
			ModelerCalcPlansFolderNode.NODE_INFO,
			UDimensionFolderNode.NODE_INFO,
			UCubeFolderNode.NODE_INFO,
			UMeasureFFolderNode.NODE_INFO,
			UDataSecurityNode.NODE_INFO,
			DimensionFolderNode.NODE_INFO,
			VariableFolderNode.NODE_INFO,
			RelationFolderNode.NODE_INFO,
			FormulaFolderNode.NODE_INFO,
			ProgramFolderNode.NODE_INFO,
			AggmapFolderNode.NODE_INFO,
			ModelFolderNode.NODE_INFO,
			ValuesetFolderNode.NODE_INFO
		}
	);

	/* Navigator mode */
	private int m_navigatorType;

	/**
	 * Schema handed to each new WorkspaceDO by getNewDataObject; it is null when a constructor
	 * without a schema was used.
	 */
	private SchemaDO m_schemaDO;

	/**
	 * Icon for nodes built by the one-, two- and three-argument constructors; the constructor
	 * taking a boolean uses ICON_FILENAME_OLAP_CATALOG instead.
	 */
	private static final String ICON_FILENAME = "workspace.gif";

	private static final String ICON_FILENAME_OLAP_CATALOG = "workspaceOC.gif";

	//Workspace actions
	private static final String ACTION_DETACH = "detach";
    /**
     * Several branches of actionPerformed match with startsWith rather than equals, so a new
     * command that begins with save, rollback, action_cwm2, action_save_xml, action_read_xml or
     * one of the build log and job prefixes would be caught by the earlier branch.
     */
    private static final String ACTION_EXPORT11G = "unified_export11g";
    private static final String ACTION_ROLLBACK = "rollback";
	private static final String ACTION_UPDATE = "update";
	private static final String ACTION_SAVE = "save";
	private static final String ACTION_ENABLE_STANDARD_FORM = "standard_form";
	private static final String ACTION_BUILD_AW = "buildaw";
	private static final String ACTION_WORKSPACE_DELETE = "action_workspace_delete";
	private static final String ACTION_CWM2 = "action_cwm2";
	private static final String ACTION_WIZARD_BUILD ="model_wizard_build";
	private static final String ACTION_SAVE_XML = "action_save_xml";
	private static final String ACTION_READ_XML = "action_read_xml";
	private static final String ACTION_READ_UNIFIED_XML = "action_read_uxml";
	private static final String ACTION_BUILD_LOG = "action_build_log";	
	private static final String ACTION_BUILD_JOB_HISTORY = "action_build_job_history";
	private static final String ACTION_BUILD_JOB_RUNNING = "action_build_job_running";
	private static final String ACTION_UPGRADE_10_2 = "upgrade_10_2";
	
    /**
     * Command for the object security dialog; AW_SECURITY below is the object type string passed
     * to that dialog.
     */
    private static final String ACTION_SECURITY = "security";

    private static final String AW_SECURITY = "aw";
	
	// Flags controlling which child folder nodes are shown in the model view.
    boolean m_showModelViewerDimensionFolderNode = true;
    /**
     * All flags default to true, so every optional folder is shown until a setter turns it off;
     * they belong to this node instance and take effect the next time children are built.
     */
    boolean m_showModelViewerDimensionFolderNodeExpand = true;
    boolean m_showModelViewerCubeFolderNode = true;
    boolean m_showModelViewerCalcPlanFolderNode = true;
    boolean m_showModelViewerMeasureFolderNode = true;

    /**
     * The two ChildNode flags choose whether the dimension and cube folders are built with their
     * two-argument constructors or with an extra false argument.
     */
    boolean m_showModelViewerDimensions_ChildNode = true;
    boolean m_showModelViewerCubes_ChildNode = true;
    /**
     * Mapping and calculated measure flags are applied by both child builders, while the data
     * security, view cube and cube script flags are read only by getUnifiedChildren.
     */
    boolean m_showModelerViewCube_ChildNodeMapping = true;
    boolean m_showModelerViewCube_ChildNodeCalculatedMeasure = true;
    boolean m_showModelerViewCube_ChildNodeDataSecurity = true;
    boolean m_showModelerViewCube_ChildNodeViewCubeFolder = true;
    boolean m_showModelerViewCube_ChildNodeCubeScriptFolder = true;

    /**
     * Static and public, so one value is shared by every workspace node.
     */
    public static int buildID;
    				
	/* 
	 * Constructor without schema, using navigator type 0.
	 */
	public WorkspaceNode(WorkspaceDO wdo) {
		// Delegates with a null schema, so getNewDataObject gives new workspaces no schema, and
		// with navigator type 0, which makes them model view workspaces.
		this(wdo, null, 0);
	}

	/* 
	 * Constructor using navigator type 0.
	 */
	public WorkspaceNode(WorkspaceDO wdo, SchemaDO sdo) {
		// Navigator type 0 means getChildrenOld returns modeler view children and getNewDataObject
		// marks new workspaces as model view.
		this(wdo, sdo, 0);
	}

	/* 
	 * Constructor with schema and navigator type.
	 */
	public WorkspaceNode(WorkspaceDO wdo, SchemaDO sdo, int navigatorType) {
		// The icon is fixed here; the label set from the name is only a start, since getLabel
		// recomputes the displayed text from the attachment mode each time it is called.
		super(ICON_FILENAME);
		// The workspace is stored both as this node's data object and as its workspace DO;
		// getChildren and actionPerformed cast the first, most other methods read the second.
		setDataObject(wdo);
		setWorkspaceDO(wdo);
		setDatabaseDO(wdo.getDatabaseDO());
		setLabel(wdo.getName());
		this.m_navigatorType = navigatorType;
		this.m_schemaDO = sdo;
	}
	
	/* 
	 * Constructor using the OLAP catalog workspace icon. 
	 */
	public WorkspaceNode(WorkspaceDO wdo, boolean isModelViewer, int attachmentState) {
		// Neither the boolean nor attachmentState is stored, so m_navigatorType stays 0 and
		// m_schemaDO null, as with the one-argument constructor.
		super(ICON_FILENAME_OLAP_CATALOG);
		setDataObject(wdo);
		setWorkspaceDO(wdo);
		setDatabaseDO(wdo.getDatabaseDO());
		setLabel(wdo.getName());
	} 

	/**
	 * Invoked to get the label of a workspace node displayed in the tree. The label is
	 * the name of the associated workspace followed by a suffix based on how the workspace 
	 * is currently attached.
	 * 
	 * @return the label of this workspace node
	 */
	public String getLabel() {
        // Modes map as -1 not attached, 0 read only, 1 read write, 2 read write exclusive and 3
        // read write multi; a workspace SALES attached in mode 1 shows as SALES followed by the
        // read write suffix text.
        String postfix = "";
		switch (getWorkspaceDO().getAttachmentMode()) {
			case -1:
				postfix = "NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.NOT_ATTACHED";
				break;
			case 0:
				postfix = "NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.READ_ONLY";
				break;
			case 1:
				postfix = "NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.READ_WRITE";
				break;
			case 2:
				postfix = "NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.READ_WRITE_EXCLUSIVE";
				break;
			case 3:
				postfix = "NAVIGATOR.NODE.AW.WORKSPACE.SUFFIX.READ_WRITE_MULTI";
				break;
			};
        // The key is resolved after the switch, so the text appended is the localized suffix
        // rather than the key itself.
        postfix = ResourceUtils.getString(postfix);
        
        return getWorkspaceDO().getName()+postfix; 
   }

	/**
	 * Invoked to get the UI font to paint the label of a workspace node in the tree.
	 * The font is bold; if the workspace has unsaved changes and is not attached
	 * read only, it is also italic.
	 * 
	 * @return the UI font to paint the label of this node
	 */
    public Font getPaintFont() {
      	// Bold is always set; italic is ORed in on top, giving BOLD plus ITALIC for a changed
      	// writable workspace.
      	int style = Font.BOLD;
		// The attachment lookup below uses owner, a dot and name, so owner SCOTT and name SALES
		// give SCOTT.SALES, while the dirty check uses getQualifiedName.
		StringBuffer xmlName = new StringBuffer(getWorkspaceDO().getOwner());

		xmlName.append(".");
		xmlName.append(getWorkspaceDO().getName());
		// Italic needs both conditions, unsaved changes and a mode other than 0, so a changed
		// workspace attached read only stays plain bold.
		if (AwAttachmentManager.getInstance().isDirty(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) && 
				AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), xmlName.toString()) != 0) {
			style |= Font.ITALIC;
		}
		
		// Face and size come from the inherited font; only the style is replaced.
		Font baseFont = super.getPaintFont();
      	return new Font(baseFont.getName(), style, baseFont.getSize());
    }

	/*
	 * Called when the tree node is expanded or contracted. When an unattached workspace
	 * is expanded it is attached first, either directly read write or through the
	 * attachment dialog, depending on the user preferences.
	 * 
	 * @param bTreeExpanded flag which indicates if the tree node is being expanded or contracted.
	 */
	public void setExpanded(boolean bTreeExpanded) {
		
        // Collapsing never touches the attachment; only expansion may attach the workspace first.
        if (bTreeExpanded == false)
        {
            // folder is contracted, contract folder.
            super.setExpanded(bTreeExpanded);
        }
        else {
            // Check if the workspace is attached
            Logger.logDebug("WorkspaceNode.setExpanded", " Qualified Name = "+getWorkspaceDO().getQualifiedName());
            Logger.logDebug("WorkspaceNode.setExpanded", " Mode = "+AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(),getWorkspaceDO().getQualifiedName()));
          // Two lookups decide: the attachment manager keyed by qualified name and, if that
          // reports -1, the frame keyed by plain name; expansion goes ahead directly when either
          // reports an attachment.
          if (AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(),getWorkspaceDO().getQualifiedName()) != -1)
          {
            super.setExpanded(bTreeExpanded);
          }
            else {
            // the workspace is not attached
            Logger.logDebug("WorkspaceNode.setExpanded", " Attachment Mode = "+AwmFrame.getInstance().getAttachmentMode(getWorkspaceDO(),getWorkspaceDO().getName()));
            Logger.logDebug("WorkspaceNode.setExpanded", " Label = "+getLabel());
            if (AwmFrame.getInstance().getAttachmentMode(getWorkspaceDO(),getWorkspaceDO().getName()) == -1)
            {
				// Workspace is not attached    
                boolean attachMode = false;
				// check user preferences for "show attachment options" first
				String showPref = PreferencesManager.getInstance().getPreference("_aw.model.show.attach")
					.toUpperCase();
				// The preference is uppercased first, so any value beginning with y or Y, such as
				// yes, sends the user to the attachment dialog instead of attaching read write
				// without asking.
				if (showPref.startsWith("Y")) {
					attachMode = true;
				}            	
                if (!attachMode)
                {
                    // not attached, try to attach read write
                    try {
                        // Input is frozen while the attach runs and released in the finally block,
                        // so the UI is unfrozen even when attaching throws.
                        AwmFrame.getInstance().freezeInput(true);
						// Mode 1 is read write, the same value getLabel shows with the read write
						// suffix; if the attach throws SQLException the next line is skipped, the
						// node stays collapsed and the error is shown.
						AwAttachmentManager.getInstance().attachInThread(
																				getWorkspaceDO().getConnection(),    
																				getWorkspaceDO(),
																				getWorkspaceDO().getQualifiedName(),
																				1);
						super.setExpanded(bTreeExpanded);
                    }
                    catch (SQLException e)
                    {
                        Logger.logError("WorkspaceNode.setExpanded", e);
                        MiscUtils.showError(
                            ResourceUtils.getString(
                                "Unable to attach {0} Analytic Workspace read write",
                                getWorkspaceDO().getQualifiedName()),
                            e);
                    }
                    finally
                    {
                        AwmFrame.getInstance().freezeInput(false);
                    }
                    // This path returns early, so it refreshes the import and export menu state
                    // itself instead of reaching the call at the end of the method.
                    AwmFrame.getInstance().setMenuImpExpEnabled();
                    return;
                }
                
                // attach options
                AwAttachmentDialog dialog = new AwAttachmentDialog(AwmFrame.getInstance(), getWorkspaceDO().getQualifiedName(),getWorkspaceDO());
                dialog.runDialog();
                dialog.dispose();
                if (!dialog.isCancelled())
                {
                    // if chosen attachment mode is not attached, do not expand ...
                    AwmFrame.getInstance().setAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName(),dialog.getPanel().getMode());
                    if (AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(),getWorkspaceDO().getQualifiedName()) != -1)
                    {
                        super.setExpanded(bTreeExpanded);
                    }
                }
            }
            else
            {
                // Workspace already attached or sharing attachment.
                super.setExpanded(bTreeExpanded);
            }
        }
        }
        // Runs after every path except the early return above, so the menu follows the new
        // attachment state.
        AwmFrame.getInstance().setMenuImpExpEnabled();
	}

	/*
	 * Returns the list of child nodes of this workspace node: the AW children outside
	 * the model view, otherwise the modeler view children or, for 11g workspaces,
	 * the unified children.
	 * 
	 * @return a vector of child nodes of this workspace node
	 */
	public Vector getChildren() {
        
        	// Outside model view the raw AW folders are shown whatever the workspace version.
        	if (!AwmFrame.getInstance().isModelView())
        		{
				return getAWChildren();
        		}
                
                WorkspaceDO wd = (WorkspaceDO) getDataObject();
                Vector vReturn = new Vector();
            	// In model view, isMode11g chooses between the AWXML based modeler folders and the
            	// unified OLAP API folders; the empty vector created above is always replaced.
            	if (!wd.isMode11g())
                    {
                    	vReturn = getModelerViewChildren();
                    }
                else 
                    {
                    	vReturn = getUnifiedChildren();
                    }   
                    
                return vReturn;
	}

	/*
	 * Returns the child nodes depending on the navigator type of this node.
	 * 
	 * @return vector of child nodes
	 */
	public Vector getChildrenOld() {
		
		// Only types 3 and 0 are handled; any other type, including 1, gives null rather than an
		// empty vector.
		if (m_navigatorType == 3) {
			return getAWChildren();
		}
		else if (m_navigatorType == 0) {
			return getModelerViewChildren();
		}
		else return null;
	}

	//**************************************************************************//
	// Functions to get child nodes depending on the current navigator mode.
	//**************************************************************************//

	/*
	 * Returns a vector of workspace child nodes using the current workspace DO. This function
	 * adds a Dimension Folder Node, a Cube Folder Node, a Measure Folder Node and a
	 * Calculation Plan Folder Node if they are to be shown, and a language node for
	 * workspaces of version 10.2 or higher.
	 * 
	 * return vector of child nodes of this workspace for modeler view navigator mode
	 */
	public Vector getModelerViewChildren() {

        // The returned vector is never null; it is empty when the workspace is unattached or has
        // no model AW, which leaves the expanded node without children.
        Vector vModelerViewChildren = new Vector();

		// If the current workspace is not attached, then don't create any children
		if (AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) == -1)
		{
			return vModelerViewChildren;
		}

		if (getWorkspaceDO().getModelAW() == null)
        {
          // no model for the attached AW, do not create any children.
          return vModelerViewChildren;
        }   

            {            
                // create Dimension Folder Node and set its workspaceDO.
                
                if (isModelerViewDimensionFolderNodeToBeShown())
                {
                    AwNode dimsFolderNode = null;

                    // With the flag off the folder is built with an extra false argument; either
                    // way its workspace DO is set explicitly after construction.
                    if (isModelerViewDimensions_ChildNodeToBeShown())
                    {
                        dimsFolderNode = new ModelerDimensionFolderNode(getWorkspaceDO(), ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.DIMENSION_CUBE_FOLDER.LABEL"));
                    } else {
                        dimsFolderNode = new ModelerDimensionFolderNode(getWorkspaceDO(), ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.DIMENSION_CUBE_FOLDER.LABEL"), false);
                    }
                    dimsFolderNode.setWorkspaceDO(getWorkspaceDO());
                    vModelerViewChildren.addElement(dimsFolderNode); 
               }
            }  
                   
             { // create a cube folder and set its workspaceDO.
                if (isModelerViewCubeFolderNodeToBeShown())
                {
                    AwNode cubeFolderNode = null;
                    if (isModelerViewCubes_ChildNodeToBeShown())
                    {
                        cubeFolderNode = new ModelerCubeFolderNode(getWorkspaceDO(), ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.CUBE_FOLDER.LABEL"));
                    } else {
                        cubeFolderNode = new ModelerCubeFolderNode(getWorkspaceDO(), ResourceUtils.getString("NAVIGATOR.NODE.OLAPCATALOG.CUBE_FOLDER.LABEL"), false);
                    }
                    
                    // The mapping and calculated measure subfolders are switched off on the cube
                    // folder node before it is added to the list.
                    if (!isModelerViewCubes_ChildNodeMappingToBeShown())
                    {
                         // do not create the Mapping folder for each cube ..
                        ((ModelerCubeFolderNode) cubeFolderNode).showMappingNode(false);
                    }
                    
                    if (!isModelerViewCubes_ChildNodeCalculatedMeasureToBeShown())
                    {
                         // do not create the Measure folder for each cube ..
                        ((ModelerCubeFolderNode) cubeFolderNode).showCalculatedMeasureNode(false);
                    }
                    cubeFolderNode.setWorkspaceDO(getWorkspaceDO());
                    vModelerViewChildren.addElement(cubeFolderNode); 
               }
            }           

            // The measure folder has no variant constructor; it is either added with its label or
            // left out.
            if (isModelerViewMeasureFolderNodeToBeShown())
            {
                AwNode measureFolderNode = new ModelerMeasureFFolderNode(getWorkspaceDO(), ResourceUtils.getString("NAVIGATOR.NODE.MODELER.MEASUREF_FOLDER.LABEL"));
                measureFolderNode.setWorkspaceDO(getWorkspaceDO());
                vModelerViewChildren.addElement(measureFolderNode);
            }

            AwNode calcPlanFolderNode  = null;

			// Folders are appended in a fixed order: dimensions, cubes, measures, calculation
			// plans and finally the language node.
			if (isModelerViewCalcPlanFolderNodeToBeShown())
			{
				calcPlanFolderNode = new ModelerCalcPlansFolderNode(getWorkspaceDO(), ResourceUtils.getString("NAVIGATOR.NODE.MODELER.CALC_PLANS_FOLDER.LABEL"));
				calcPlanFolderNode.setWorkspaceDO(getWorkspaceDO());
				vModelerViewChildren.addElement(calcPlanFolderNode);
			}

         // language node only when the aw version is 10.2 or higher and not in the build trees
        if (getWorkspaceDO().isVersionPre10_2() == false && this.getTreeType() != RootNodeModel.OLAP_MODELER_BUILD_AW && this.getTreeType() != RootNodeModel.OLAP_MODELER_BUILD_CALCPLAN) {
	        // The language node needs a workspace of 10.2 or later and a tree type other than the
	        // two build trees; its LanguageDO wraps the model AW, which the early return above
	        // guarantees is non-null.
	        LanguageDO languageDO = new LanguageDO(getWorkspaceDO().getModelAW());
	        languageDO.setWorkspaceDO(getWorkspaceDO());
	        AwNode languageNode = new ModelerLanguageNode(languageDO, ResourceUtils.getString("NAVIGATOR.NODE.MODELER.LANGUAGE.LABEL"));
	        languageNode.setWorkspaceDO(getWorkspaceDO());
	        vModelerViewChildren.addElement(languageNode);
         }


        return vModelerViewChildren;
	}

	/*
	 * Returns the vector of child nodes of an 11g workspace: dimension, cube and
	 * measure folder nodes as configured by the show flags, and a language node
	 * when the language preference is set.
     * 
     * @return vector of child nodes
	 */
	public Vector getUnifiedChildren() {
        // Unlike getModelerViewChildren, folders are built here without checking attachment or a
        // model AW, and each receives only the workspace DO.
        Vector vModelerViewChildren = new Vector();

        if (isModelerViewDimensionFolderNodeToBeShown()) {
        	UDimensionFolderNode unifiedDimensionFolderNode = null;
            if (isModelerViewDimensions_ChildNodeToBeShown()) {
            	unifiedDimensionFolderNode = new UDimensionFolderNode(getWorkspaceDO());
            } else {
            	unifiedDimensionFolderNode = new UDimensionFolderNode(getWorkspaceDO(), false);
            }
            vModelerViewChildren.addElement(unifiedDimensionFolderNode);
		}	

        if (isModelerViewCubeFolderNodeToBeShown()) {
        	UCubeFolderNode unifiedCubeFolderNode = null;
            if (isModelerViewCubes_ChildNodeToBeShown()) {
            	unifiedCubeFolderNode = new UCubeFolderNode(getWorkspaceDO());
            } else {
            	unifiedCubeFolderNode = new UCubeFolderNode(getWorkspaceDO(), false);
            }
            
          // Each switched-off subfolder is disabled on the cube folder before it is added; with
          // all five flags at their default true none of these calls runs.
          if (!isModelerViewCubes_ChildNodeMappingToBeShown()){unifiedCubeFolderNode.showMappingNode(false);}
          if (!isModelerViewCubes_ChildNodeCalculatedMeasureToBeShown()){unifiedCubeFolderNode.showCalculatedMeasureNode(false);}
          if (!isModelerViewCubes_ChildNodeDataSecurityToBeShown()){unifiedCubeFolderNode.showDataSecurityNode(false);}
          if (!isModelerViewCubes_ChildNodeViewCubeFolderToBeShown()){unifiedCubeFolderNode.showViewCubeFolderNode(false);}
          if (!isModelerViewCubes_ChildNodeCubeScriptFolderToBeShown()){unifiedCubeFolderNode.showCubeScriptFolderNode(false);}
          vModelerViewChildren.addElement(unifiedCubeFolderNode);
		}

        if (isModelerViewMeasureFolderNodeToBeShown()) {
        	UMeasureFFolderNode unifiedMeasureFolderNode = new UMeasureFFolderNode(getWorkspaceDO());
            vModelerViewChildren.addElement(unifiedMeasureFolderNode);
		}

        // maintenance scripts stand where a 10g workspace shows its calculation plans
        if (isModelerViewCalcPlanFolderNodeToBeShown()) {
            vModelerViewChildren.addElement(new UMntScriptFolderNode(getWorkspaceDO()));
        }
        
        // showLanguage becomes 1 only for a preference equal to Y ignoring case; unlike the
        // startsWith checks on other preferences, a value such as yes leaves the language node
        // out.
        int showLanguage = 0;
        String lang = PreferencesManager.getInstance().getPreference("awm.show.language");
        if (lang.equalsIgnoreCase("Y")) {showLanguage = 1;}
		// The two build trees never get a language node, the same rule the modeler view applies.
		if (showLanguage!= 0 && this.getTreeType() != RootNodeModel.OLAP_MODELER_BUILD_AW && this.getTreeType() != RootNodeModel.OLAP_MODELER_BUILD_CALCPLAN){
        	ULanguageDO unifiedLanguageDO = new ULanguageDO(getWorkspaceDO());
            vModelerViewChildren.addElement(new ULanguageNode(unifiedLanguageDO));
        }
        return vModelerViewChildren;
}

	/*
	 * Returns the vector of workspace child nodes using the current workspace DO.
	 * 
	 * @return vector of child nodes
	 */
	public Vector getAWChildren() {
		// Always returns the same eight folders in fixed order, dimensions first and valuesets
		// last, with no attachment check; each folder gets the workspace as both data object and
		// workspace DO.
		Vector vAWChildren = new Vector();
		
		// One variable is reused for every folder; each node is added to the vector before the
		// variable is reassigned, so every folder is kept.
		AwNode m_node;

		// dimensions
        m_node = new DimensionFolderNode(); // use zero-arg constructor
        m_node.setDataObject(getWorkspaceDO());
        m_node.setWorkspaceDO(getWorkspaceDO());
		vAWChildren.addElement(m_node);

		// variables
        m_node = new VariableFolderNode(); // use zero-arg constructor
        m_node.setWorkspaceDO(getWorkspaceDO());
        m_node.setDataObject(getWorkspaceDO());
		vAWChildren.addElement(m_node);

        m_node = new RelationFolderNode(); // use zero-arg constructor
        m_node.setWorkspaceDO(getWorkspaceDO());
        m_node.setDataObject(getWorkspaceDO());
		vAWChildren.addElement(m_node);

		// formulas
        m_node = new FormulaFolderNode(); // use zero-arg constructor
        m_node.setWorkspaceDO(getWorkspaceDO());
        m_node.setDataObject(getWorkspaceDO());
		vAWChildren.addElement(m_node);

		// programs
        m_node = new ProgramFolderNode(); // use zero-arg constructor
        m_node.setWorkspaceDO(getWorkspaceDO());
        m_node.setDataObject(getWorkspaceDO());
		vAWChildren.addElement(m_node);

		// aggregation maps
        m_node = new AggmapFolderNode(); // use zero-arg constructor
        m_node.setWorkspaceDO(getWorkspaceDO());
        m_node.setDataObject(getWorkspaceDO());
		vAWChildren.addElement(m_node);

		/*
		 * models folder
		 */
		m_node = new ModelFolderNode(); // use zero-arg constructor
		m_node.setWorkspaceDO(getWorkspaceDO());
		m_node.setDataObject(getWorkspaceDO());
		vAWChildren.addElement(m_node);

		/*
		 * valuesets folder
		 */
		m_node = new ValuesetFolderNode(); // use zero-arg constructor
        m_node.setWorkspaceDO(getWorkspaceDO());
        m_node.setDataObject(getWorkspaceDO());
		vAWChildren.addElement(m_node);

		return vAWChildren;
	}

	//**************************************************************************//
	// End of functions to get children.
	//**************************************************************************//

	/*
	 * Creates and returns a new Workspace DO passing to it the database we are currently connected to.
	 * Sets the new Workspace DO's modelview setting to true for navigator types 0 and 1.
	 * 
	 * @return the newly created Workspace DO
	 */
	public DataObject getNewDataObject(String sName) throws Exception {
		// The new DO is bound to this node's database and given m_schemaDO, which may be null when
		// this node was built without a schema.
		WorkspaceDO wdo = new WorkspaceDO(getDatabaseDO());
		wdo.setSchemaDO(m_schemaDO);
        // Navigator types 0 and 1 create model view workspaces; for any other type the DO keeps
        // its own setting.
        if (m_navigatorType == 1 ||
			m_navigatorType == 0) {
        	wdo.setIsModelView(true);
        }
		return wdo;
	}

	/* 
	 * Returns an array containing one class, the <code>WorkspaceDO</code> class, for 
	 * use in displaying the "Create" option in node popup menus.
	 * 
	 * @return one element class array containing the <code>WorkspaceDO</code> class
	 */
	public Class[] getCreateDataObjectTypes() {
		return new Class[] { WorkspaceDO.class };
	}

	/*
	 * Workspace nodes are deleted through their own popup menu action.
	 * 
	 * @return false the default delete operation is not available for workspaces
	 */
	public boolean canDelete() {
		return false;
	}

	/*
     * Flag indicating if we may perform a refresh operation on this node.
     *  
	 * @return true we may perform a refresh operation on workspace nodes
	 */
    public boolean canRefresh() {
    	return true;
    }

	/**
	 * Called when a popup menu item is selected.
	 * @param ae the associated action event
	 */
	public void actionPerformed(final ActionEvent ae) {
		// The superclass handles its own commands first; the chain below then compares the command
		// string, and only the first matching branch runs.
		super.actionPerformed(ae);
		
		// The cast holds because every constructor stores a WorkspaceDO as the data object.
		WorkspaceDO wdo = (WorkspaceDO)getDataObject();
		JMenuItem jmi = (JMenuItem) ae.getSource();
        
		if (jmi.getActionCommand().equals(ACTION_DETACH))
		{
			// A negative answer cancels the detach; answer 1 commits pending changes before
			// detaching.
			int retValue = 	AwAttachmentManager.getInstance().confirmDetachWorkspace(getWorkspaceDO(),
									 getWorkspaceDO().getQualifiedName());
			if (retValue < 0) {
				return;
			}
			else if (retValue == 1)
			{
			try {
	            if (AwAttachmentManager.getInstance().isDirty(getWorkspaceDO(),getWorkspaceDO().getQualifiedName()))
	            { // commit unless the workspace is attached read only
	                // The commit runs only in a mode other than read only 0, issuing update of the
	                // workspace and then commit on its connection; a failure is shown but the
	                // detach still continues below.
	                if (AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(),getWorkspaceDO().getQualifiedName()) != 0)
	               		{
                        AwUtils.executeDML(getWorkspaceDO().getConnection(), "update "+getWorkspaceDO().getQualifiedName());
                        AwUtils.executeDML(getWorkspaceDO().getConnection(), "commit");
	                	}
	               	}
	            } catch (Exception er) {
	                Logger.logError("WorkspaceNode.actionPerformed", er);
	                MiscUtils.showError(ResourceUtils.getString("AW_ATTACHMENT_MANAGER.ERROR.UPDATE_FAILED"), er);
	            }
            }
	       	// This check runs after the commit attempt, so it sees whatever changes remain
	       	// unsaved.
	       	if (AwAttachmentManager.getInstance().isDirty(getWorkspaceDO(),getWorkspaceDO().getQualifiedName())) 
        		{
	        	if(AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(),getWorkspaceDO().getQualifiedName()) == 0)
	    			{
				    // a dirty read only workspace stays attached for answer 0
	    			if (retValue == 0)
	    					return;
	    			}
				}

            // collapse the node and wait until its children are removed, then detach
            this.setExpandedAndWait(false);
			// The detach runs in a thread; afterwards the frame's attachment list and the
			// database's model view save list drop this workspace, and the import and export menu
			// items are hidden.
			AwAttachmentManager.getInstance().detachWorkspaceInThread(getWorkspaceDO(), getWorkspaceDO().getQualifiedName(), false);
            Logger.logDebug("WorkspaceNode.actionPerformed", " Before Detach in Workspace Node - "+AwmFrame.getInstance().getAttachmentList());
	        AwmFrame.getInstance().deleteAttachment(getWorkspaceDO(), getWorkspaceDO().getQualifiedName());

            Logger.logDebug("WorkspaceNode.actionPerformed", " After Detach in Workspace Node - "+AwmFrame.getInstance().getAttachmentList());
			AwmFrame.getInstance().showImportExportDialogMenuItems(false);
            getDatabaseDO().deleteOneAWFromModelViewSaveList(getWorkspaceDO().getOwner(), getWorkspaceDO().getName());

		} 
		else if (jmi.getActionCommand().startsWith(ACTION_SAVE))
		{
			// Save acts on the workspace of the navigator's selected node, which need not be this
			// node; a null workspace does nothing, and the commit runs only when the confirmation
			// returns 1.
			WorkspaceDO workspaceDO = ((AwNode)getNavigator().getSelectedNode()).getWorkspaceDO();
			if(workspaceDO != null )
			{
				if(AwAttachmentManager.getInstance().confirmCommitWorkspace(workspaceDO, workspaceDO.getQualifiedName()) == 1)
					AwAttachmentManager.getInstance().updateWorkspaceInThread(workspaceDO,workspaceDO.getQualifiedName());
			}
		}
		else if (jmi.getActionCommand().startsWith(ACTION_ROLLBACK))
		{
			WorkspaceDO workspaceDO = ((AwNode)getNavigator().getSelectedNode()).getWorkspaceDO();
			if(AwAttachmentManager.getInstance().confirmRollbackWorkspace(workspaceDO, workspaceDO.getQualifiedName()) == 1)
			{
				try {
                    // A failed ROLLBACK is only logged; the model AW is still cleared, the
                    // workspace marked unchanged and the tree refreshed.
                    SQLWrapper.execute(workspaceDO.getConnection(),"ROLLBACK");
                } catch (SQLException er) {
                    er.getErrorCode();
                    Logger.logError("WorkspaceNode.actionPerformed", er);
	            }
            // clear modelAW and mark the workspace as not dirty
            workspaceDO.clearModelAW();
            AwAttachmentManager.getInstance().setWorkspaceToUnDirty(workspaceDO, workspaceDO.getQualifiedName());
            
			getNavigator().refreshTree();

        }
		}
        
        else if (jmi.getActionCommand().equals(ACTION_EXPORT11G)) {
            // The tree is refreshed only when the dialog reports that an export took place; the
            // dialog is disposed either way.
            ExportDialog eif_export = new ExportDialog(AwmFrame.getInstance(),wdo);
            eif_export.runDialog();
            if (eif_export.exportOccurred())
            {
               AwmFrame.getInstance().getNavigator().refreshTree();
            }
            eif_export.dispose();
        }
        
		// workspace actions
		else if (jmi.getActionCommand().equals(ACTION_WORKSPACE_DELETE)) {
			doDeleteAction();
		}

		else if (jmi.getActionCommand().equals(ACTION_ENABLE_STANDARD_FORM)) {
			// Read only mode 0 gets an error message instead of the dialog; every other mode, -1
			// included, opens the standard form dialog.
			if (AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) != 0)
			{	
				AwmFrame.getInstance().showEnableStandardFormDialog();
			}
			else
			{
				JOptionPane.showMessageDialog(
					AwmFrame.getInstance(), 
					ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_DIALOG.ERROR_LABEL"));
			}
		}
		else if (jmi.getActionCommand().equals(ACTION_BUILD_AW)) {
			// The unified build helper; the popup offers this command only for 11g workspaces,
			// while older ones get ACTION_WIZARD_BUILD.
			UBuildWizardHelper.runBuild(this);
		} 
        else if (ae.getActionCommand().startsWith(ACTION_CWM2)) {
            ArrayList runScriptStatements ;
            // CWM2 script statements are generated from the workspace and handed to the SQL
            // dialog, which is shown with no further handling here.
            runScriptStatements  = wdo.generateCWM2Script(); 
            RunSQLDialog sqlRunCWM2Dlg = new RunSQLDialog(getConnection(), AwmFrame.getInstance(), runScriptStatements);
            sqlRunCWM2Dlg.setVisible(true);
        }
        else if (jmi.getActionCommand().equals(ACTION_WIZARD_BUILD)) {
			BuildWizardHelper.runBuild(this);
		} 
		else if (ae.getActionCommand().startsWith(ACTION_SAVE_XML)) 
		{
			String sTitle = ResourceUtils.getString("MODELER.OLAPI.SAVE_ANALYTIC_WORKSPACE_TO_TEMPLATE_DLG_TITLE_NEW",
												           getWorkspaceDO().getName()  );

			// The default file name is the workspace name plus .XML; a null result means the
			// chooser was cancelled and nothing is saved.
			String fileName = MiscUtils.getSaveFileUsingFileChooser(
				AwmFrame.getInstance(), 
				sTitle, 
				wdo.getName() + ".XML",
				ResourceUtils.getString("NAVIGATOR.MODELER.AW.TEMPLATE.TYPE"),
				"XML");

			if (fileName == null) return;
			Logger.logDebug("WorkspaceNode.actionPerformed", " save to "+fileName);
			try {
                // 11g workspaces save the unified AW through the metadata provider; older ones
                // read their definitions first so the model AW is filled before it is written.
                if (wdo.isMode11g())
                {
                    AW xmlAW = wdo.getUnifiedAW();
                    UModelDO.SaveToXMLFile(wdo.getMetadataProvider(), xmlAW, fileName, null, "TablespaceName");
                }
                else
                {
                    wdo.readDefinitions();
                    ModelDO.saveToXMLFile(wdo.getModelAW(), fileName);
                }
			} catch (Exception ex) {
				Logger.logError("WorkspaceNode.actionPerformed", ex);
				MiscUtils.showError(
					ResourceUtils.getString("NAVIGATOR.MODELER.AW.SAVE.TO.XML.ERROR", fileName),
					ex);
			}
		}

		else if (ae.getActionCommand().startsWith(ACTION_READ_XML)) {
			// The create from XML item always imports as unified XML, because true is passed for
			// mode11g.
			createWorkspaceFromFile(wdo.getDatabaseDO(), true);
        }
        else if (ae.getActionCommand().startsWith(ACTION_BUILD_LOG)) {
            String query;
            if (getWorkspaceDO().isMode11g() )
            {
                // 11g workspaces see the whole OLAP API build log; others filter the XML load log
                // by qualified name, each single quote doubled, so a name O'X.SALES is sent as
                // 'O''X.SALES' and stays inside the literal.
                query = "select * from olap_api_build_log";
            }
            else
            {
                query = "select xml_message, xml_date, xml_loadid, xml_recordid from olapsys.xml_load_log where xml_aw='" + wdo.getQualifiedName().replace("'", "''") + "' order by xml_date";
            }
            TableDialog.show(getConnection(), AwmFrame.getInstance(), query);
        }   
        else if (ae.getActionCommand().startsWith(ACTION_BUILD_JOB_HISTORY)) {
            // Both scheduler queries are unfiltered and shown in a table dialog on this node's
            // connection.
            String query = "select * from all_scheduler_job_run_details ";

            TableDialog.show(getConnection(), AwmFrame.getInstance(), query);
        }   
        else if (ae.getActionCommand().startsWith(ACTION_BUILD_JOB_RUNNING)) {
            String query = "select * from all_scheduler_running_jobs ";
            TableDialog.show(getConnection(), AwmFrame.getInstance(), query);
        }   
		else if (jmi.getActionCommand().equals(ACTION_UPDATE))
		{
			if (AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) == 1
			    && AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) == 2)
			{
				JOptionPane.showMessageDialog(
					AwmFrame.getInstance(), 
					ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_DIALOG.ERROR_LABEL"));
			}
			else
			{
				// Attachment mode 1 is set before the confirmation is asked, whatever the answer
				// turns out to be.
				AwAttachmentManager.getInstance().setAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName(),
																	1);
				int retVal= JOptionPane.showConfirmDialog(
					AwmFrame.getInstance(), 
					ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_DIALOG.UPGRADE_LABEL"),
					ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_MENU.UPGRADE_LABEL"), 
					JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE);						
				if (retVal == JOptionPane.YES_OPTION)
				{
					// The busy cursor covers only the version update call.
					MiscUtils.setBusyCursor(AwmFrame.getInstance());
					WorkspaceBO.updateAWVersion(getWorkspaceDO());
					MiscUtils.setDefaultCursor(AwmFrame.getInstance()); 
				}                
			}
		}

		else if (jmi.getActionCommand().equals(ACTION_UPGRADE_10_2))
		{
			// first make sure no one else has it attached.
			if (AwAttachmentManager.getInstance().isAttached(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()))
			{
				// The upgrade runs only for an unattached workspace; when it is attached a message
				// is shown and nothing else happens.
				MiscUtils.showMessage(ResourceUtils.getString("MODELER.WORKSPACE.AW_UPGRADE10_2.NEED.DETACH.MSG"),
									  ResourceUtils.getString("MODELER.WORKSPACE.AW_UPGRADE10_2.NEED.DETACH.TITLE"));
				return;
			}
			
			// get AW name
			String schemaName = getWorkspaceDO().getName();

			String titleFormat = ResourceUtils.getString("MODELER.AW.UPGRADE10_2.DIALOG.TITLE");
			Object[] args = new Object[1];
			args[0] = schemaName;
			// The localized title pattern receives the workspace name as argument {0}.
			String dlgTitle = MessageFormat.format(titleFormat, args);

			BatchAWUpgradeDialog dlg = new BatchAWUpgradeDialog(AwmFrame.getInstance(), dlgTitle,
														getWorkspaceDO().getConnection());
			// runDialog returns false on cancel, skipping every choice below; the dialog is
			// disposed in both cases.
			if (dlg.runDialog())
			{
				if (dlg.getRunInSession())
				{
					String msgFormat = ResourceUtils.getString("MODELER.AW.UPGRADE10_2.BUZYBAR.TITLE");
					Object[] msgArgs = new Object[1];
					msgArgs[0] = schemaName;
					String waitMsg = MessageFormat.format(msgFormat, msgArgs);
					msgFormat = ResourceUtils.getString("MODELER.AW.UPGRADE10_2.BUZYBAR.LABEL");
					Object[] msgArgs2 = new Object[1];
					msgArgs2[0] = schemaName;
					String bbStr = MessageFormat.format(msgFormat, msgArgs2);
			  		BusyBarDialog bb = new BusyBarDialog(AwmFrame.getInstance(), waitMsg, bbStr);  
			        try {
			            // perform upgrade to 10.2
					    SwingWorker wwp = new SwingWorker() {
			            	public Object construct() {
								try {
									// A true return from updateAWVersionTo10_2 is turned into an
									// IOException, and construct returns any exception as its
									// result instead of throwing, so it can be rethrown on the
									// event thread.
									boolean ret = WorkspaceBO.updateAWVersionTo10_2(WorkspaceNode.this.getWorkspaceDO());
		                            if (ret)
									{
										throw new IOException("Error in Analytic Workspace Upgrade");
									}
									return null;
			                    } catch (Exception ex) {
									return ex;
			                    }
						    }
							//Runs on the event-dispatching thread.
							public void finished() {
								// stop closes the modal busy bar, which lets startModal return.
								bb.stop();
							}
						 };
										   
						// start runs construct on a worker thread; startModal then blocks until
						// finished calls stop, and get afterwards yields construct's result.
						wwp.start(); // this is non-blocking
						bb.startModal(); 
						// Make sure to get the thread object at end.
						if (wwp.get() != null) {
							throw ((Exception)wwp.get());
						} 
						JOptionPane.showMessageDialog(AwmFrame.getInstance(),
														ResourceUtils.getString("UPGRADE_TO_10_2_STANDARD_FORM_SUCCESS"),
														ResourceUtils.getString("UPGRADE_TO_10_2_STANDARD_FORM_TITLE"),
														JOptionPane.PLAIN_MESSAGE);
						// The cached version becomes 10.2 only after the upgrade succeeded and the
						// message was shown.
						getWorkspaceDO().setVersion("10.2");
			   		} catch (IOException ex) {
						Logger.logError("Upgrading Analytic Workspace", ex);
						MiscUtils.showError(ResourceUtils.getString("UPGRADE_TO_10_2_STANDARD_FORM_ERROR"), ex);
				    } catch (Exception ex) {
						Logger.logError("Upgrading Analytic Workspace", ex);
						MiscUtils.showError(ResourceUtils.getString("UPGRADE_TO_10_2_STANDARD_FORM_ERROR"), ex);
					}
				}
				else if (dlg.getRunScheduledInQ() || dlg.getRunNowInQ())
				{
					// Queued runs pass the dialog's date and are not awaited here.
					WorkspaceBO.batchUpgradeAWTo10_2(getWorkspaceDO(), dlg.getDate());
				}
				// generate the SQL script file
				if (dlg.getGenerateSQL() && dlg.getSQLFileName().length()>0)
				{
				    dlg.generateScriptFile(getWorkspaceDO().getOwner(), getWorkspaceDO().getName());
				}
			}  
			
			dlg.dispose();
		}
		else if (jmi.getActionCommand().equals(ACTION_ENABLE_STANDARD_FORM)) 
		{
			{
				MiscUtils.setBusyCursor(AwmFrame.getInstance());
				AwAttachmentManager.getInstance().setAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName(),
																	1);
				AwmFrame.getInstance().showEnableStandardFormDialog();
				MiscUtils.setDefaultCursor(AwmFrame.getInstance()); 
			}
		}
        else if (jmi.getActionCommand().equals(ACTION_SECURITY))
        {
            // The dialog receives this node's connection, the workspace DO and AW_SECURITY; its
            // changes are applied only when the dialog is confirmed.
            ObjectSecurityDialog dlg = new ObjectSecurityDialog(AwmFrame.getInstance(),
                                                                ResourceUtils.getString("MODELER.OLAPI.SECURITY.SET_WORKSPACE_SECURITY.DLG.TITLE_NEW",getWorkspaceDO().getName()),
                getDataObject().getConnection(), null, getWorkspaceDO(), AW_SECURITY);
            dlg.setMinimumSize(new Dimension(450, 450));
            if (dlg.runDialog()) {
                Logger.logDebug("actionPerformed", "Privilege Dialog confirmed");
                dlg.ProcessOKButton();
            }
            else
            {
                Logger.logDebug("actionPerformed", "Privilege Dialog cancelled");
            }
            dlg.dispose();
        }
	}

	/*
	 * Called to get the popup menu associated with a workspace node. A list of items is
	 * generated for the popup menu that is dependent on the mode of the navigator 
	 * and the current attachment mode.
	 * 
	 * @return the popup menu associated with this node
	 */
	public JPopupMenu getPopupMenu(InputEvent ie) {
		// Outside model view the menu holds only the final separator, since the upgrade item also
		// needs model view.
		JPopupMenu popup = new JPopupMenu();
		JMenuItem m;

		if (AwmFrame.getInstance().isModelView()) {
			// create a workspace from xml
			m = popup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.AW.CREATE.FROM.XML")));
			m.setActionCommand(ACTION_READ_XML);
			m.addActionListener(this);

			String sLabel = this.getLabel();
			int nParenInd = sLabel.indexOf('(');
			if (nParenInd != -1)
			{
				 sLabel.substring(0, nParenInd);
			}
			String pleaseUpdate;
			// The save item's label is formatted with the database name, and the item is added
			// only when the _aw.model.skip.update preference begins with Y in any case.
			String pName  = ResourceUtils.getString("APP.MENU.FILE.ITEM.UPDATE.NAME");
            pleaseUpdate = MessageFormat.format(pName, new Object[]{getWorkspaceDO().getDatabaseDO().getName()});
            m = new JMenuItem(pleaseUpdate);
			boolean workspaceSave = false;
			String sLimit = PreferencesManager.getInstance().getPreference("_aw.model.skip.update");
            if ((sLimit.toUpperCase()).startsWith("Y"))
            {
                     workspaceSave = true;
            }
            if (workspaceSave) {
            	m = popup.add(m);
                m.setActionCommand(ACTION_SAVE);
                m.addActionListener(this);
            }

			String buildAWName  = ResourceUtils.getString("NAVIGATOR.MODEL_VIEW.WORKSPACE_NODE.POPUP_MENU.BUILD_AW",getWorkspaceDO().getName());
           // Both branches use the same label but different commands: ACTION_BUILD_AW for 11g
           // workspaces, ACTION_WIZARD_BUILD for older ones.
           if (getWorkspaceDO().isMode11g()){
			m = popup.add(new JMenuItem(buildAWName));
				m.setActionCommand(ACTION_BUILD_AW);
				m.addActionListener(this);
			} else {
           	m = popup.add(new JMenuItem(buildAWName));
           	m.setActionCommand(ACTION_WIZARD_BUILD);
			m.addActionListener(this);
            }
			// Build is disabled when unattached, or for a non-11g workspace that has neither AWXML
			// dimensions nor AWXML cubes.
			if (AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) ==
			    -1)
			{
				m.setEnabled(false);
			}
			else if (!getWorkspaceDO().hasAWXMLDimensions() && !getWorkspaceDO().hasAWXMLCubes() && !getWorkspaceDO().isMode11g())
			{
                    m.setEnabled(false);
			}
            popup.addSeparator();

           m = popup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.OLAPI.WORKSPACE.MENU.SET_OBJECT_SECURITY_NEW",getWorkspaceDO().getName()))); 
            m.setActionCommand(ACTION_SECURITY);
            m.addActionListener(this); 
				
			popup.addSeparator();
			String sDetach = ResourceUtils.getString("NAVIGATOR.NODE.AW.WORKSPACE.POPUP_MENU.DETACH.LABEL",getWorkspaceDO().getName());
			m = popup.add(new JMenuItem(sDetach));
			m.setActionCommand(ACTION_DETACH);
			m.addActionListener(this);

			// Detach, like save to template below, is greyed out only when the attachment mode is
			// -1.
			if (AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) ==
				    -1)
			{
				m.setEnabled(false);
			}
                    

			popup.addSeparator();
			m = popup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.OLAPI.WORKSPACE.MENU.SAVE_TO_TEMPLATE_NEW",getWorkspaceDO().getName())));
			m.setActionCommand(ACTION_SAVE_XML);
			m.addActionListener(this);
			if (AwAttachmentManager.getInstance().getAttachmentMode(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()) ==
				    -1)
			{
				m.setEnabled(false);
			}

            String exportName  = ResourceUtils.getString("NAVIGATOR.OLAPI.WORKSPACE.MENU.EXPORT_TO_EIF_NEW",getWorkspaceDO().getName());
            m = popup.add(new JMenuItem(exportName));
            m.setActionCommand(ACTION_EXPORT11G);
            m.addActionListener(this);

            popup.addSeparator();
		    // Both checks act on the export item held in m, since adding a separator does not
		    // change m; the item is disabled when isAttached reports false.
		    if (!AwAttachmentManager.getInstance().isAttached(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()))
		    {
                    m.setEnabled(false);
            } 
		    if (!AwAttachmentManager.getInstance().isAttached(getWorkspaceDO(), getWorkspaceDO().getQualifiedName()))
		    { m.setEnabled(false); }

			// Delete is always enabled and leads to doDeleteAction in actionPerformed.
			String delete = ResourceUtils.getString("NAVIGATOR.MODEL_VIEW.WORKSPACE_NODE.POPUP_MENU.DELETE_AW",getWorkspaceDO().getName());
            m = popup.add(new JMenuItem(delete));
			m.setActionCommand(ACTION_WORKSPACE_DELETE);
			m.addActionListener(this);
        }
        // offer the upgrade for 10.1.0.3 workspaces on a 10.2 compatible database
        if (AwmFrame.getInstance().isModelView() && 
            SchemaBO.isDbCompat10_2OrGreater(
                getConnection()) && getWorkspaceDO().getVersion().compareTo("10.1.0.3") == 0)
        {
            popup.addSeparator();
            String sName = getWorkspaceDO().getName();
            String format = ResourceUtils.getString("NAVIGATOR.MODEL_VIEW.WORKSPACE_NODE.POPUP_MENU.UPGRADE_10_2");
            Object[] args = new Object[1];
            args[0] = sName;
            String a = MessageFormat.format(format, args);
            m = popup.add(new JMenuItem(a));
            m.setActionCommand(ACTION_UPGRADE_10_2);
            m.addActionListener(this);
        }

		popup.addSeparator();
		return popup;
	}
        
    /**
     * Creates a workspace from a template file chosen by the user and refreshes
     * the navigator tree. If mode11g is set, the file is imported as unified XML,
     * otherwise it is read as an AWXML interaction.
     */
    public static void createWorkspaceFromFile(final DatabaseDO databaseDO, final boolean mode11g)
    {
        // fileName starts empty so the error messages below can still be formatted when a failure
        // comes before a file is chosen.
        String fileName = "";
        UXMLParserCallback parserCallback = null;
        try {
            // The callback is created before the file is chosen and collects import errors; they
            // are shown as a message after success and appended to the error text on failure.
            parserCallback = new UXMLParserCallback(databaseDO.getMetadataProvider());

            String sTitle = ResourceUtils.getString("MODELER.CREATE.AW.FROM.XML.TITLE");
            String selections[] = MiscUtils.getOpenFilesUsingFileChooser(
                AwmFrame.getInstance(), 
                sTitle,
                ResourceUtils.getString("NAVIGATOR.MODELER.TEMPLATE.CREATE.BUTTON"),
                ResourceUtils.getString("NAVIGATOR.MODELER.AW.TEMPLATE.TYPE"),
                "XML", false);
            
            // Cancelling returns before any busy bar or thread starts; only the first selected
            // file is used.
            if (selections == null) return;
            fileName = selections[0];

                final String finalfileName = selections[0];   
               	final DatabaseDO connectionSchemaDO = databaseDO;
               final UXMLParserCallback seedCallback = parserCallback;
                // Locals are copied into final variables so the anonymous worker can read them.
                final BusyBarDialog bb = new BusyBarDialog(AwmFrame.getInstance(),
                                                           ResourceUtils.getString("NAVIGATOR.MODELER.AW.CREATE.TEMPLATE.TITLE"),
                                                           ResourceUtils.getString("NAVIGATOR.MODELER.AW.CREATE.TEMPLATE.MESSAGE")); 
                
			  	SwingWorker wwp = new SwingWorker() {
							  public Object construct() {
								  WorkspaceDO wdo = null; 
								  try {

                                      // The AWXML path reads the file as an interaction and
                                      // creates only the first AW object found in it.
                                      if (!mode11g) {
									  ArrayList modelAWs = ModelDO.readInteractionFromFile(null, finalfileName);
									  Logger.logDebug("WorkspaceNode.createWorkspaceFromFile", "Finished reading " + finalfileName);

                                      oracle.AWXML.AW rdbmsAW = null;
                                      // process the first AW of the file
                                      for (Iterator iter=modelAWs.iterator(); iter.hasNext();) {
                                          BaseObject bo = (BaseObject)iter.next();
                                          if (bo instanceof oracle.AWXML.AW ) {
                                              rdbmsAW = (oracle.AWXML.AW)bo;
                                              // assign the AW to the connected schema
                                              rdbmsAW.setSchema(connectionSchemaDO.getUsername());

                                              // drop a schema qualifier from the AW name and qualify it with the connected schema
                                              String oldAWNameCase = rdbmsAW.getName();
                                              // The name is split at dots; with more than one
                                              // token the first is skipped and the next kept, so
                                              // OTHER.SALES becomes SALES and then SCOTT.SALES for
                                              // user SCOTT, while A.B.C keeps B.
                                              StringTokenizer token = new StringTokenizer(oldAWNameCase, ".");
                                              String awName = null;
                                              
                                              if (token.countTokens() > 1)
                                              {
                                                  token.nextToken();
                                              }
                                              awName = token.nextToken();
                                              
                                              rdbmsAW.setName(connectionSchemaDO.getUsername()+"."+awName);
                                              
                                              wdo = new WorkspaceDO(connectionSchemaDO, rdbmsAW);
                                              // create the AW in the database
                                              Interaction trans = new Interaction();
                                              // An Interaction holding one Create action for the
                                              // AW runs on the database's AW connection, after
                                              // derived measures are updated for the new schema.
                                              Create create = new Create(trans);     
                                              create.setActiveObject(rdbmsAW);
                                              trans.addAWAction(create);
                                              trans.setConnection(connectionSchemaDO.getAWConnection());
                                              updateAWBeansDerivedMeasure(rdbmsAW);
                                              trans.execute();

                                              Logger.logDebug("WorkspaceNode.createWorkspaceFromFile", "Finished creating " + rdbmsAW.getName() + " Analytic Workspace"); 
                                              // break stops after the first AW, so wdo stays null
                                              // only when the file held no AW object.
                                              break;
                                          }
                                      }   
                                  } else 
                                      {
                                      // Import from Unified XML File.
                                      File xmlFile = new File(finalfileName);
                                      // A missing file ends the worker without error, so the tree
                                      // is refreshed and nothing is created.
                                      if (!xmlFile.exists())
                                      {
                                          return null;
                                      }

                                      // The buffer holds the byte length plus 100 chars, so 500
                                      // bytes give 600 slots; characters are read one at a time
                                      // until read returns -1 or the buffer ends, and the unused
                                      // zero slots are removed by trim.
                                      long fileSize = xmlFile.length();
                                      fileSize += 100;
                                      char [] CR_String = new char[(int) fileSize];
                                      int RWOffSet = 0;
                                      int ReturnOffset = 0;
                                     FileReader fileHandle = new FileReader(finalfileName);                                     
                                          // read the file one character at a time
                                          while ((ReturnOffset >= 0) && (RWOffSet < (int)fileSize)){
                                            ReturnOffset = fileHandle.read(CR_String, RWOffSet, 1);
                                            RWOffSet++;
                                          }   
                                      fileHandle.close();                                    
                                      String alloy = new String(CR_String).trim();
                                      CR_String = null;
                                      final String updateXMLFileBuffer = alloy; 
                                      
                                   MdmDatabaseSchema xmlSchema = connectionSchemaDO.getSchema();

                                   // The whole XML text is imported into the connected user's
                                   // schema; tablespaces of non-persistent AWs are then cleared,
                                   // and commitOLAPI makes the import permanent.
                                   connectionSchemaDO.getMetadataProvider().importXML(updateXMLFileBuffer, xmlSchema, false, null, seedCallback);
                                   wdo = new WorkspaceDO(connectionSchemaDO, null );
                                   Iterator mdmAws = xmlSchema.getAWs().iterator();
                                   
                                    while ( mdmAws.hasNext() ) {
                                      AW mdmAW = (AW)mdmAws.next();
                                      if (!mdmAW.isPersistent()) {
                                          // Tablespace is only required for database persistent AW's. Clear for non persistent.
                                          mdmAW.setTablespace("");
                                      }
                                    }
                                   connectionSchemaDO.commitOLAPI();

                                      }
                                      // Only the AWXML path can arrive here with wdo null;
                                      // NoSuchItemException then selects the no-AW error message
                                      // below.
                                      if (wdo == null) {
                                          throw new NoSuchItemException();
                                      }
                                      if (!mode11g) {
                                          // Only AWXML created workspaces are attached read write,
                                          // mode 1, and have their transaction ended here.
                                          AwAttachmentManager.getInstance().attach(connectionSchemaDO.getConnection(), wdo, wdo.getQualifiedName(), 1);
                                      }
                                      if (!mode11g) {
                                          wdo.endTransaction();
                                      }
                                  }catch (Exception ex) {
									  return ex;
								  }
								  return null;
							}
							  
							//Runs on the event-dispatching thread.
							public void finished() {
								bb.stop();
							}
					};
   
					wwp.start();
					bb.startModal(); 
					// Make sure to get the thread object at end.
					if (wwp.get() != null) {
						throw ((Exception)wwp.get());
					}
					
                    if (parserCallback != null )
                    {
                        // An import can succeed with parser errors; these are shown as an
                        // informational message.
                        if (parserCallback.hasErrors())
                        {
                            MiscUtils.showMessage(
                                parserCallback.getErrorMessage(),
								"Import AW",
                                AwmFrame.getInstance());
                        }
                    }
                    
                // All WorkspaceDO nodes are refreshed so the new workspace appears in the tree.
                AwmFrame.getInstance().getNavigator().refreshDataObjects(WorkspaceDO.class, null);
			 	AwmFrame.getInstance().getNavigator().grabFocus();   
				
				
        } catch (NoSuchItemException e) {
            Logger.logError("WorkspaceNode.createWorkspaceFromFile", e);
            MiscUtils.showError(
                ResourceUtils.getString("NAVIGATOR.MODELER.CREATE.AW.FROM.XML.NO.AW.ERROR", fileName), e);
        } catch (Exception e) {
            Logger.logError("WorkspaceNode.createWorkspaceFromFile", e);
			String strMessage = ResourceUtils.getString("NAVIGATOR.MODELER.CREATE.AW.FROM.XML.ERROR", fileName);
                    String strErrors = "";
                    // Parser errors, if any, are appended to the failure message.
                    if (parserCallback != null )
                    {
                        if (parserCallback.hasErrors())
                        {
                            strErrors = parserCallback.getErrorMessage();
							strMessage += strErrors;
                        }
                    }
            MiscUtils.showError(strMessage, e);
        }}

    public boolean equals(Object object) {
        boolean result;
        // Delegates entirely to the superclass, so workspace nodes compare exactly as AwNode
        // compares them.
        result = super.equals(object);
        return result;
	}
	
	public void setModelerViewDimensionFolderNodeToBeShown(boolean include)
	{
	   // Setters only record the flag; the child builders read it the next time the node's
	   // children are built.
	   m_showModelViewerDimensionFolderNode = include;
	}

	public void setModelerViewMeasureFolderNodeToBeShown(boolean include)
	{
	   m_showModelViewerMeasureFolderNode = include;
	}

	public void setModelerViewDimensionsFolderNode_CanExpand(boolean include)
	{
	   m_showModelViewerDimensionFolderNodeExpand = include;
	}

	public void setModelerViewCubeFolderNodeToBeShown(boolean isExpandable)
	{
	   // When false, both child builders leave the cube folder out.
	   m_showModelViewerCubeFolderNode = isExpandable;
	}

	public void setModelerViewCalcPlanFolderNodeToBeShown(boolean isExpandable)
	{
	   m_showModelViewerCalcPlanFolderNode = isExpandable;
	}

	public void setModelerViewDimensions_ChildNodeToBeShown(boolean isExpandable)
	{
	   m_showModelViewerDimensions_ChildNode = isExpandable;
	}
	
	public void setModelerViewCubes_ChildNodeToBeShown(boolean isExpandable)
	{
	   m_showModelViewerCubes_ChildNode = isExpandable;
	}
	
	public void setModelerViewCubes_ChildNodeMappingToBeShown(boolean isExpandable)
	{
	   m_showModelerViewCube_ChildNodeMapping = isExpandable;
	}

	public void setModelerViewCubes_ChildNodeCalculatedMeasureToBeShown(boolean isExpandable)
	{
	   m_showModelerViewCube_ChildNodeCalculatedMeasure = isExpandable;
	}
																										
	public void setModelerViewCubes_ChildNodeDataSecurityToBeShown(boolean isExpandable)
	{
	   m_showModelerViewCube_ChildNodeDataSecurity = isExpandable;
	}

	public void setModelerViewCubes_ChildNodeViewCubeFolderToBeShown(boolean isExpandable)
	{
	   m_showModelerViewCube_ChildNodeViewCubeFolder = isExpandable;
	}	

	public void setModelerViewCubes_ChildNodeCubeScriptFolderToBeShown(boolean isExpandable)
	{
	   m_showModelerViewCube_ChildNodeCubeScriptFolder = isExpandable;
	} 
	
	public boolean isModelerViewDimensionFolderNodeToBeShown()
	{
		// Each getter returns its flag unchanged; the if and return form is equivalent to
		// returning the field.
		if (m_showModelViewerDimensionFolderNode)
		{
		  return true;
		}
		return false;
	}
	

	public boolean isModelerViewMeasureFolderNodeToBeShown()
	{
	   if (m_showModelViewerMeasureFolderNode)
		{
		  return true;
		}
		return false;	
	}

	public boolean isModelerViewDimensionsFolderNode_CanExpand()
	{
          if (m_showModelViewerDimensionFolderNodeExpand)
		{
		  return true;
		}
		return false;		 
	}
    
    
	public boolean isModelerViewCubeFolderNodeToBeShown()
	{
	   if (m_showModelViewerCubeFolderNode)
		{
		  return true;
		}
		return false;
	}

	public boolean isModelerViewCalcPlanFolderNodeToBeShown()
	{
	   if (m_showModelViewerCalcPlanFolderNode)
		{
		  return true;
		}
		return false;	
	}

	public boolean isModelerViewDimensions_ChildNodeToBeShown()
	{
	   if (m_showModelViewerDimensions_ChildNode)
		{
		  return true;
		}
		return false;	
	}
	
	public boolean isModelerViewCubes_ChildNodeToBeShown()
	{
	   if (m_showModelViewerCubes_ChildNode)
		{
		  return true;
		}
		return false;	
	}

	public boolean isModelerViewCubes_ChildNodeMappingToBeShown()
	{
	   // Read by both child builders; when false they call showMappingNode(false) on the cube
	   // folder.
	   if (m_showModelerViewCube_ChildNodeMapping)
		{
		  return true;
		}
		return false;	
	}
	
	public boolean isModelerViewCubes_ChildNodeCalculatedMeasureToBeShown()
	{
       if (m_showModelerViewCube_ChildNodeCalculatedMeasure)
		{
		  return true;
		}
		return false;	
	}
	
	public boolean isModelerViewCubes_ChildNodeDataSecurityToBeShown()
	{
       // Read only by getUnifiedChildren, which then calls showDataSecurityNode(false).
       if (m_showModelerViewCube_ChildNodeDataSecurity)
		{
		  return true;
		}
		return false;					
	}
	
	public boolean isModelerViewCubes_ChildNodeViewCubeFolderToBeShown()
	{
	  if (m_showModelerViewCube_ChildNodeViewCubeFolder)
		{
		  return true;
		}
		return false;	
	}  
								
	public boolean isModelerViewCubes_ChildNodeCubeScriptFolderToBeShown()
	{
	  if (m_showModelerViewCube_ChildNodeCubeScriptFolder)
		{
		  return true;
		}
		return false;	
	}			
    /*
     * Checks whether the workspace of this node has pending updates.
     */
    private boolean updateSaveItemIfNeeded()
    {
	    // this is always an AwNode, so only a null workspace DO makes the method return false
	    // without asking the attachment manager.
	    Object dos = this;

        WorkspaceDO workspaceDO = null;
        if(dos instanceof AwNode)
        {
            workspaceDO = ((AwNode)dos).getWorkspaceDO();
		    if(workspaceDO != null )
		    {
		        return  AwAttachmentManager.getInstance().areUpdatesPending(workspaceDO, workspaceDO.getQualifiedName());
		    }
		}
		return false;
    }

  /**
   * Updates the derived measures of all cubes of the AW for the AW's schema.
   */
    public static void updateAWBeansDerivedMeasure(oracle.AWXML.AW rdbmsAW) {
        // getCubes is cast through a raw Vector; each cube is updated with the AW schema in upper
        // case, so scott becomes SCOTT.
        for (Cube cube : (Vector<Cube>) (Vector) rdbmsAW.getCubes()) {
            CubeDO.updateAWCubeDerivedMeasure(cube, rdbmsAW.getSchema().toUpperCase());
        }
    }
    public String getPluginType() {
        // Fixed type string that identifies workspace nodes.
        return "WORKSPACE";
    }

	/**
	 * Asks for confirmation and then deletes this workspace in a separate thread.
	 */
	 private void doDeleteWorkspace() {
  		// The confirmation text is built from the display name of the data object's type and the
  		// workspace name.
  		String message = MessageFormat.format(
  			ResourceUtils.getString("NAVIGATOR.DELETE_CONFIRMATION.TEXT"), 
  			new Object[] {
  				DataObjectUtils.getObjectTypeDisplayName(getDataObject().getClass()),  
  				getDataObject().getName(),
  				""
  			});
  		// Only a YES answer deletes; focus returns to the navigator and the deletion runs on a
  		// DeleteThread, so this method returns before it completes.
  		if (JOptionPane.showConfirmDialog(AwmFrame.getInstance(), 
  										  MiscUtils.getMessagePanel(message),
  										  ResourceUtils.getString("NAVIGATOR.DELETE_CONFIRMATION.TITLE"), 
  										  JOptionPane.YES_NO_OPTION, 
  										  JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {

  			AwmFrame.getInstance().getNavigator().grabFocus();

  			new DeleteThread(this).start();
  		}
	}
}
