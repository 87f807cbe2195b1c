/*
 * Builds a Swing panel that lists the child objects of a navigator node in one or three labelled
 * spread tables, or shows a static welcome page instead. The constructor turns the node and its
 * data object into an int type constant with getDataObjectSupportedType. setupUI uses that type to
 * pick column labels and a title, and places a label plus a scrolling table at a given pair of
 * grid rows. showData uses the same type to read objects from the data object into that table's
 * ArrayTwoDModel, directly or through loadRows, loadRowsUnified or loadViewRowsUnified, which all
 * start at the model's one pre-made row and append a row for each further item. The welcome page
 * is a static JEditorPane built on first use and shared by every instance.
 */
package oracle.olap.awm.dataobject.dialog.modelview;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.net.URL;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.AWXML.AW;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.Dimension;
import oracle.AWXML.Measure;
import oracle.bali.ewt.border.UIBorderFactory;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.aw.WorkspaceBO;
import oracle.olap.awm.connection.AwAttachmentManager;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.SchemaDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.modeler.ModelDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeScriptDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.SchemaFolderNode;
import oracle.olap.awm.navigator.node.SchemaNode;
import oracle.olap.awm.navigator.node.TopLevelNode;
import oracle.olap.awm.navigator.node.WorkspaceFolderNode;
import oracle.olap.awm.navigator.node.WorkspaceNode;
import oracle.olap.awm.navigator.node.modeler.ModelerAttributeFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerCalcPlansFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerDimensionFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerHierFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerLevelFolderNode;
import oracle.olap.awm.navigator.node.modeler.ModelerMeasureFFolderNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerCubeFolderNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerDerivedMeasureFolderNode;
import oracle.olap.awm.navigator.node.modeler.cube.ModelerMeasureFolderNode;
import oracle.olap.awm.navigator.node.olapi.UAttributeFolderNode;
import oracle.olap.awm.navigator.node.olapi.UCubeFolderNode;
import oracle.olap.awm.navigator.node.olapi.UCubeScriptFolderNode;
import oracle.olap.awm.navigator.node.olapi.UDerivedMeasureFolderNode;
import oracle.olap.awm.navigator.node.olapi.UDimensionFolderNode;
import oracle.olap.awm.navigator.node.olapi.UHierFolderNode;
import oracle.olap.awm.navigator.node.olapi.ULevelFolderNode;
import oracle.olap.awm.navigator.node.olapi.UMeasureFFolderNode;
import oracle.olap.awm.navigator.node.olapi.UMeasureFolderNode;
import oracle.olap.awm.navigator.node.olapi.UViewCubeFolderNode;
import oracle.olap.awm.navigator.node.olapi.UViewDimFolderNode;
import oracle.olap.awm.ui.SpreadTableUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmValueHierarchy;

/**
 * The tables are filled only in the constructor, and no shown method refreshes them, so showing
 * changed content means building a new panel.
 */
public class ModelerListPanel
    extends JPanel
{
    //
    // Define a spread table for each title
    //
     
    private SpreadTable  m_table1;
    /**
     * Only the two three-table workspace types assign m_table2 and m_table3; for every other type
     * they stay null.
     */
    private SpreadTable  m_table2;
    private SpreadTable  m_table3;
    
    //    
    // Define the model for each table
    //
    
    private ArrayTwoDModel  m_tableModel1;
    /**
     * Each model is the ArrayTwoDModel read back from its table's grid, so writing into it changes
     * what that table displays.
     */
    private ArrayTwoDModel  m_tableModel2;
    private ArrayTwoDModel  m_tableModel3;
    
    //
    // Define the Welcome Page which is a browser component
    //
    
    private static JEditorPane     m_browser;
    
    //
    // Define int constants which represent the type of table that this
    // panel is creating. The listing of constants here does NOT have
    // to follow the same order as actually retrieved from getDataObjectSupportedType
    // It is only used by 
    //  showData(SpreadTable table, ArrayTwoDModel model, DataObject dataObject, int type)
    //  setupUI(int row, int type)
    // throughout the file.
    // 
    
    
    // Types for the unified workspace tables
    private static final int				UDIMENSION_LIST = 20;
	private static final int				UCUBE_LIST = 21;
	private static final int 				UAW_MEASURE_LIST = 22;
    
    // Types for the unified tables when inside a UDimensionDO
	private static final int 				ULEVEL_LIST = 23;
	private static final int 				UHIERARCHY_LIST = 24;
	private static final int				UATTRIBUTE_LIST = 25;
	private static final int 				UDIMVIEW_LIST = 26;
    
    
    // Types for the unified tables when inside a UCubeDO
	private static final int 				UCUBE_MEASURE_LIST = 27;
	private static final int 				UCUBE_DERIVED_MEASURE_LIST = 28;
    
    /**
     * Measure folders of a workspace, filled from WorkspaceDO.getMeasureFolderDOs as name and long
     * name rows.
     */
    private static final int 				UMEASURE_FOLDER_LIST = 29;
    
    /**
     * A one-column table that holds only the cube's view name.
     */
    private static final int 				UCUBEVIEW_LIST = 30;
    
    // Type for an 11g workspace, shown as three unified tables
    private static final int    	    	AW_OBJECT_LIST11G = 31;
     
    // Types for the CubeScript table
    private static final int                UCUBE_CUBESCRIPT_LIST = 32;
    
	
    // Measure folders and calculation plans within an AW
	
	private static final int    MEASURE_FOLDER_LIST = 12;
   	/**
   	 * The values only have to differ from each other and from NOT_SUPPORTED, because they are
   	 * compared with == and used as switch cases; their order carries no meaning.
   	 */
   	private static final int    CALC_PLAN_LIST = 11;
   	
   	
   	// Workspaces of all schemas and of a single schema
   	private static final int    ALL_SCHEMAS_AW_LIST = 13;
   	private static final int    ALL_AW_LIST = 10;
   	
   	// Derived measures within a cube
  	private static final int    CUBE_DERIVED_MEASURE_LIST = 9;

  	// MEASURES WITHIN AW
   	private static final int    AW_MEASURE_LIST = 5;


   	//
    // Type for a 10g workspace, shown as three tables
    //
    
   	private static final int 	AW_OBJECT_LIST = 4;
    
   	// Cubes within AW
   	private static final int    CUBE_LIST = 3;
   	
   	//List of Dimensions within AW
   	private static final int    DIMENSION_LIST = 2;
    
    // Tables when inside a Dimension
   	private static final int 	ATTRIBUTE_LIST = 6;
    private static final int    HIERARCHY_LIST = 7;
    
 
    // Tables when inside a Cube
    private static final int 	CUBE_MEASURE_LIST = 8;
    
    
   	// Levels within a Dimension
    private static final int    LEVEL_LIST = 1;
    
 
    /**
     * Returned when no rule in getDataObjectSupportedType matches; setupUI maps it to the default
     * empty title and two columns.
     */
    private static final int    NOT_SUPPORTED   = 0;
    
    
            
    /**
     * The welcome check runs before the type is used, so a TopLevelNode or an unattached workspace
     * node gets the welcome page even when a table type was found for it.
     */
    public ModelerListPanel(BaseNode   baseNode,
                            DataObject dataObject)
    {
    	// The type is computed even when the welcome page ends up shown, in which case it is
    	// ignored.
    	int type = getDataObjectSupportedType(baseNode, dataObject);
       
        //
        // Set border of this panel
        //  
        setBorder(UIBorderFactory.getLoweredBevelBorder());
                              
        //
        // If the node is a top level type, or if the workspace is not
        // attached, then the Welcome page comes up.
        //
        
        if (isWelcomePageType(baseNode, dataObject))
        {
            // A 1x1 GridLayout makes the single welcome component fill the whole panel.
            setLayout(new GridLayout(1, 1));
            
            // getWelcomePage returns null when the pane could not be built; an empty JPanel is
            // added in its place so the panel still has one child.
            if (getWelcomePage() != null)
                add(getWelcomePage());
            else
            {
            	add(new JPanel());
            }
                
            // Returning here skips the GridBagLayout and leaves all table and model fields null.
            return;
        }
        
        // GridBagLayout is needed because setupUI places each label and table at explicit grid
        // rows.
        setLayout(new GridBagLayout());
         
        // 
        // If the type is AW_OBJECT_LIST11G or AW_OBJECT_LIST then we display
        // three sub tables. All others types are displayed in only one table
        // and any time more is required, a modification here will be necessary.
        //
        
        if (type == AW_OBJECT_LIST11G)
        {
        	// The 11g branch shows a wait cursor and freezes application input while all three
        	// tables are built and filled, then restores both afterwards.
        	setCursor(new Cursor(Cursor.WAIT_CURSOR));
        	AwmFrame.getInstance().freezeInput(true);
            
            // Each setupUI call takes two grid rows, label then table, so rows 0, 2 and 4 stack
            // three pairs at rows 0-1, 2-3 and 4-5 without overlap.
            m_table1 = setupUI(0, UDIMENSION_LIST);
            m_table2 = setupUI(2, UCUBE_LIST);
            m_table3 = setupUI(4, UAW_MEASURE_LIST);
            
            // The casts depend on setupUI having built every table on an ArrayTwoDModel.
            m_tableModel1 = (ArrayTwoDModel)m_table1.getGrid().getModel();
            m_tableModel2 = (ArrayTwoDModel)m_table2.getGrid().getModel();
            m_tableModel3 = (ArrayTwoDModel)m_table3.getGrid().getModel();
            
            showData(m_table1, m_tableModel1, dataObject, UDIMENSION_LIST);
            showData(m_table2, m_tableModel2, dataObject, UCUBE_LIST);
            showData(m_table3, m_tableModel3, dataObject, UAW_MEASURE_LIST);
            
            AwmFrame.getInstance().freezeInput(false);
            setCursor(Cursor.getDefaultCursor());
        }
        else if (type == AW_OBJECT_LIST)
        {
            // The 10g branch uses the same row layout with the AW XML list types but does not
            // change the cursor or freeze input.
            m_table1 = setupUI(0, DIMENSION_LIST);
            m_table2 = setupUI(2, CUBE_LIST);
            m_table3 = setupUI(4, AW_MEASURE_LIST);
            
            m_tableModel1 = (ArrayTwoDModel)m_table1.getGrid().getModel();
            m_tableModel2 = (ArrayTwoDModel)m_table2.getGrid().getModel();
            m_tableModel3 = (ArrayTwoDModel)m_table3.getGrid().getModel();
            
            showData(m_table1, m_tableModel1, dataObject, DIMENSION_LIST);
            showData(m_table2, m_tableModel2, dataObject, CUBE_LIST);
            showData(m_table3, m_tableModel3, dataObject, AW_MEASURE_LIST);
        } 
        else
        {
        	// Every other type uses one table at rows 0-1. For NOT_SUPPORTED, setupUI gives an
        	// empty title and two columns and showData fills no cells, so one blank row shows.
        	m_table1 = setupUI(0, type);
            m_tableModel1 = (ArrayTwoDModel)m_table1.getGrid().getModel();
            showData(m_table1, m_tableModel1, dataObject, type);
        }
    }
    
    
    
    //
    // Determine if the node is of a supported type, meaning there is a
    // supported table
    //
    
    public static boolean isDataObjectSupported(BaseNode   baseNode,
                                                DataObject dataObject)
    {    
        // A node with no table type still counts as supported when it would show the welcome page;
        // the result is false only when neither holds.
        if (getDataObjectSupportedType(baseNode, dataObject) == NOT_SUPPORTED)
            return (isWelcomePageType(baseNode, dataObject));
        
        return (true);
    }
    
    
    //
    // Determine the dataObject and see if it is one of the ones you want to pick
    //
    
    private static int getDataObjectSupportedType(BaseNode   baseNode,
                                                  DataObject dataObject)
    {     

    // UNIFIED OBJECTS
        
        if (dataObject instanceof UModelDO) {
        
            // The type depends on both the data object, which is the source being listed, and the
            // node, which is the folder chosen; the same dimension or cube maps to different lists
            // under different folder nodes.
            UModelDO     uModelDO = (UModelDO)dataObject;
            MdmObject    object = uModelDO.getMetadataObject();
            
			// The MDM class of the metadata object decides between dimension lists and cube lists.
			// A UModelDO that matches no pair here does not return, so it falls through to the
			// later checks.
			if (object instanceof MdmPrimaryDimension &&
			                baseNode instanceof ULevelFolderNode) {
				
			       return(ULEVEL_LIST);
			}    
			else if (object instanceof MdmPrimaryDimension &&
			                baseNode instanceof UHierFolderNode) {
			      
				       return(UHIERARCHY_LIST);
				} 
			else if (object instanceof MdmPrimaryDimension &&
			                baseNode instanceof UAttributeFolderNode) {
			      
				       return(UATTRIBUTE_LIST);
				} 
			else if (object instanceof MdmPrimaryDimension &&
			                baseNode instanceof UViewDimFolderNode) {
			      
				       return(UDIMVIEW_LIST);
				} 
			
			else if (object instanceof MdmCube &&
			                baseNode instanceof UMeasureFolderNode) {
			     
				    return(UCUBE_MEASURE_LIST);
			}
			else if (object instanceof MdmCube &&
			                baseNode instanceof UViewCubeFolderNode) {
			     
				    return(UCUBEVIEW_LIST);
			}
			else if (object instanceof MdmCube &&
			                baseNode instanceof UDerivedMeasureFolderNode) {
			     
				    return(UCUBE_DERIVED_MEASURE_LIST);
		    }
			else if (object instanceof MdmCube &&
			        baseNode instanceof UCubeScriptFolderNode) {
				return(UCUBE_CUBESCRIPT_LIST);
			}
			
        }       
    
    // AW XML MODEL OBJECTS
        
        if (dataObject instanceof ModelDO)
        {     
            // For AW XML objects, the BaseObject is either a Dimension or a Cube, and the folder
            // node picks which of its child collections is listed.
            ModelDO     modelDO = (ModelDO)dataObject;
            BaseObject  baseObject = modelDO.getBaseObject();
            
            if (baseObject instanceof Dimension &&
                baseNode instanceof ModelerLevelFolderNode)
            {     
                return(LEVEL_LIST);
            }    
            else if (baseObject instanceof Dimension &&
                baseNode instanceof ModelerAttributeFolderNode)
            {     
                return(ATTRIBUTE_LIST);
            } 
            else if (baseObject instanceof Dimension &&
                baseNode instanceof ModelerHierFolderNode)
            {     
                return(HIERARCHY_LIST);
            }
            else if (baseObject instanceof Cube && baseNode instanceof ModelerMeasureFolderNode) {
                
                    return(CUBE_MEASURE_LIST);
                
            }
            else if (baseObject instanceof Cube && baseNode instanceof ModelerDerivedMeasureFolderNode) {
                
                    return(CUBE_DERIVED_MEASURE_LIST);
                
                }
        
        }

    // WORKSPACE MODEL-VIEW
       
        if (dataObject instanceof WorkspaceDO)
        {
            // Workspace lists apply only in model view. Any other WorkspaceDO falls through to the
            // schema checks, matches none of them and ends at NOT_SUPPORTED.
            WorkspaceDO wo = (WorkspaceDO)dataObject;
            
            if (wo.isModelView())
            {    
            	// The plain folder nodes are tested first; the version string is read only once a
            	// WorkspaceNode is found, because && stops at the instanceof test.
            	if (baseNode instanceof ModelerDimensionFolderNode)
            	{
            		return(DIMENSION_LIST);
            	}
            	if (baseNode instanceof ModelerCubeFolderNode)
            	{
            		return(CUBE_LIST);
            	}
            	if (baseNode instanceof ModelerMeasureFFolderNode)
            	{
            		return (MEASURE_FOLDER_LIST);
            	}
            	if (baseNode instanceof ModelerCalcPlansFolderNode)
            	{
            		return(CALC_PLAN_LIST);
            	}
            	
    	// WORKSPACE LISTS
            	
            	if (baseNode instanceof WorkspaceNode &&
               		wo.getVersion().startsWith("10")) {
        	        
		        		 return (AW_OBJECT_LIST);
		   		}     
            	
		       	
		        // The version prefix picks the layout: 10 gives the three AW XML tables and 11 the
		        // three unified tables. A WorkspaceNode with any other version falls through the
		        // folder checks below and ends at NOT_SUPPORTED.
		        if (baseNode instanceof WorkspaceNode &&
		       		 wo.getVersion().startsWith("11")) {
		        	 return (AW_OBJECT_LIST11G);
           		}     
		        
		        // Unified folder nodes under a model-view workspace map straight to their 11g list
		        // types.
		        if (baseNode instanceof UDimensionFolderNode) {
		        	return (UDIMENSION_LIST);
		        }
		        if (baseNode instanceof UCubeFolderNode) {
		        	return (UCUBE_LIST);
		        }
		        if (baseNode instanceof UMeasureFFolderNode) {
		        	return (UMEASURE_FOLDER_LIST);
		        }
            }
        }  
  
   // SINGLE SCHEMA LIST
        
        if (dataObject instanceof SchemaDO &&
        	baseNode instanceof WorkspaceFolderNode)
        { 
        	// The workspace folder of a schema and the schema node itself both list that schema's
        	// workspaces in the same ALL_AW_LIST table.
        	return(ALL_AW_LIST);
        }
     
    // SCHEMA NODE LIST
       
        if (dataObject instanceof SchemaDO &&
           	baseNode instanceof SchemaNode)
           { 
           	return(ALL_AW_LIST);
           }
        if (dataObject instanceof DatabaseDO &&
              	baseNode instanceof SchemaFolderNode)
        {
        	// The schema folder of a database lists workspaces across schemas, which adds an owner
        	// column.
        	return (ALL_SCHEMAS_AW_LIST);
        }
        	
        
        // The checks above run in order, and the first match returns.
        return(NOT_SUPPORTED);
    }
    

    //
    // If the node represents a node which is not applicable to a table
    // view but only the Welcome Page
    //
    
    private static boolean isWelcomePageType(BaseNode   baseNode,
                                             DataObject dataObject)
    {
        // Any TopLevelNode shows the welcome page, whatever its data object.
        if (baseNode instanceof TopLevelNode)
            return (true);
            
        // A workspace node whose workspace is not attached also gets the welcome page in place of
        // tables.
        if (baseNode instanceof WorkspaceNode &&
            dataObject instanceof WorkspaceDO)
        {
            WorkspaceDO  workspaceDO = (WorkspaceDO)dataObject;
            
            if (!workspaceDO.isAttached())
                return (true); 
        }
        
        return (false);
    }
    
    
    // 
    // Show the data in the table of the dialog
    //
    
    private void showData(SpreadTable   table,
                          ArrayTwoDModel   model,
                          DataObject    dataObject,
                          int           type)
    
    {
    	
	// SINGLE SCHEMA... ALL WS				
    	if (dataObject instanceof SchemaDO && type == ALL_AW_LIST) {
    		// The family checks below are separate ifs that do not return early; only the branch
    		// whose class and type both match writes to the model, and a type no branch handles
    		// leaves the model untouched.
    		String schemaName = ((SchemaDO) dataObject).getName();
    		// If the query throws, this empty Vector is never replaced, and the loop is never
    		// reached.
    		Vector workspacesDOs = new Vector();
    		try {
    			// Input is frozen inside the try, and the finally block always unfreezes it, even
    			// after a logged SQLException.
    			AwmFrame.getInstance().freezeInput(true);
    			// The frame's view mode picks the query: the ObjectView method outside model view,
    			// the StandardForm method in model view.
    			if (!AwmFrame.getInstance().isModelView()) {
    				workspacesDOs = WorkspaceBO.getWorkspacesOwnedBySchemaInObjectView(
														dataObject.getConnection(),
														(SchemaDO) dataObject,
														schemaName);
    			} else {
    				workspacesDOs = WorkspaceBO.getWorkspacesOwnedBySchemaInStandardForm(
									dataObject.getConnection(),
									(SchemaDO) dataObject,
									schemaName);
        		}
    				// Row 0 already exists because setupUI built the model with one row, so only
    				// later items insert a row at index i before writing it. For three workspaces,
    				// item 0 writes row 0, then rows 1 and 2 are added. With none, the blank row
    				// stays.
    				int i = 0;
    				for ( Iterator it = workspacesDOs.iterator();
    			    it.hasNext() ; i++ ) {
    					WorkspaceDO workspaceDO = (WorkspaceDO) it.next();
 			    		if (i > 0)
 				        	model.addRows(i, 1);
 				    	
 					    // Set the multiple fields of the table
 				        
 					    model.setData(0, i, workspaceDO.getName());
 					    if (workspaceDO.getVersion().compareTo("10.1.0.3") == 0) {
 					    	model.setData(1, i, "10.1");
 					    }
 					    else if (workspaceDO.getVersion().compareTo("10.2") == 0) {
 					    	model.setData(1, i, "10.2");
 					    	model.setData(2, i, ResourceUtils.getString("CONNECTION_DIALOG.TYPE.OLAP10g"));
 					    }
 					    else if (workspaceDO.getVersion().compareTo("11.1") == 0) {
 					    	model.setData(1, i, "11.1");
 					    	model.setData(2, i, ResourceUtils.getString("CONNECTION_DIALOG.TYPE.OLAP11g"));
 					    }
 					    else
 					    	model.setData( 1, i, "null");
       			}
    		}
    		 catch (SQLException ex) {
				 // The error is logged, and the table keeps any rows already written.
				 Logger.logError("ModelerListPanel.showData", ex);
			 }
		     finally {
                 AwmFrame.getInstance().freezeInput(false);
             }
			 
    		
    	}
    
    // ALL SCHEMAS... ALL WS
    	if (dataObject instanceof DatabaseDO && type == ALL_SCHEMAS_AW_LIST) {
    		// This branch follows the same flow as the single-schema one, but the query gets the
    		// DatabaseDO and a fixed string where a schema name would go.
    		Vector workspacesDOs = new Vector();
    		try {
    			AwmFrame.getInstance().freezeInput(true);
    			if (!AwmFrame.getInstance().isModelView()) {
    				workspacesDOs = WorkspaceBO.getWorkspacesOwnedBySchemaInObjectView(
														dataObject.getConnection(),
														dataObject,
														"***ALL***");
    			} else {
    				workspacesDOs = WorkspaceBO.getWorkspacesOwnedBySchemaInStandardForm(
									dataObject.getConnection(),
									dataObject,
									"***ALL***");
        		}
    				// Every column moves right by one: owner in column 0, name in 1, version in 2
    				// and type in 3, matching the four labels setupUI gives ALL_SCHEMAS_AW_LIST.
    				int i = 0;
    				for ( Iterator it = workspacesDOs.iterator();
    			    it.hasNext() ; i++ ) {
    					WorkspaceDO workspaceDO = (WorkspaceDO) it.next();
 			    		if (i > 0)
 				        	model.addRows(i, 1);
 				    	
 					    // Set the multiple fields of the table
 				        
 					    model.setData(0, i, workspaceDO.getOwner());
 					    model.setData(1, i, workspaceDO.getName());
 					    if (workspaceDO.getVersion().compareTo("10.1.0.3") == 0) {
 					    	model.setData(2, i, "10.1");
 					    }
 					    else if (workspaceDO.getVersion().compareTo("10.2") == 0) {
 					    	model.setData(2, i, "10.2");
 					    	model.setData(3, i, ResourceUtils.getString("CONNECTION_DIALOG.TYPE.OLAP10g"));
 					    }
 					    else if (workspaceDO.getVersion().compareTo("11.1") == 0) {
 					    	model.setData(2, i, "11.1");
 					    	model.setData(3, i, ResourceUtils.getString("CONNECTION_DIALOG.TYPE.OLAP11g"));
 					    }
 					    else
 					    	model.setData( 2, i, "null");
    			}
    		}
    		 catch (SQLException ex) {
				 Logger.logError("ModelerListPanel.showData", ex);
			 }
		     finally {
                 AwmFrame.getInstance().freezeInput(false);
             }
		
    	}
    
    // AW XML MODEL OBJECTS
    	if (dataObject instanceof ModelDO)
	    {
	        // A Dimension lists its levels, attributes or hierarchies, and a Cube lists its
	        // measures or derived measures; loadRows writes name and long name for each.
	        ModelDO       		modelDO     = (ModelDO)dataObject;
	        Dimension         	dimension;
	        Cube	    		cube;
	        
	        if (modelDO.getBaseObject() instanceof Dimension )
	        {     
	        	dimension = (Dimension)modelDO.getBaseObject(); 
	        	Vector      baseObjects = new Vector();
	        	// If the type matches none of the three lists, the empty Vector reaches loadRows,
	        	// which then writes nothing.
	        	if (type == LEVEL_LIST)
	        		baseObjects = dimension.getLevels();
	            if (type == ATTRIBUTE_LIST)
	            	baseObjects = dimension.getAttributes();
	            if (type == HIERARCHY_LIST)
	            	baseObjects = dimension.getHierarchies();
	            
	           loadRows(model, baseObjects);
	        }
	        	
	
	        if (modelDO.getBaseObject() instanceof Cube) {
	        
	    			cube = (Cube)modelDO.getBaseObject();
	    			Vector      baseObjects = new Vector();
	    	        if (type == CUBE_MEASURE_LIST)
	    	        	baseObjects = cube.getMeasures();
	    	        if (type == CUBE_DERIVED_MEASURE_LIST)
	    	        	baseObjects = cube.getDerivedMeasures();
	    	        
	    	       loadRows(model, baseObjects);
	
	    	    }
	    }
	      
	    // UNIFIED OBJECTS
	    
	    if (dataObject instanceof UModelDO) {
	        
	        // Each unified case collects items into a Vector. Data objects go to loadRowsUnified
	        // for two columns; plain strings go to loadViewRowsUnified for one column.
	        UDimensionDO upmodelDO; 
	      
	        // The instanceof test guards the cast, so a UModelDO that is not a UDimensionDO skips
	        // the dimension lists.
	        if (type == ULEVEL_LIST && dataObject instanceof UDimensionDO) {
	        	Vector modelObjects = new Vector();
	        	upmodelDO = (UDimensionDO)dataObject;
	        	// Every element must be a UModelDO, since each one is cast before it is added.
	        	List pmodelObjects = (List)upmodelDO.getLevelDOs();
	        	Iterator i = pmodelObjects.iterator();
	        	UModelDO umdo;
	        	while (i.hasNext()) {
	        		umdo = (UModelDO)i.next();
        	 	    modelObjects.add(umdo);
	        	}
	        	
	  	       loadRowsUnified(model, modelObjects);
	        	
	        }
	        
          	
		    if (type == UHIERARCHY_LIST && dataObject instanceof UDimensionDO) {
		    	Vector modelObjects = new Vector();
		    	upmodelDO = (UDimensionDO)dataObject;
		    	List pmodelObjects = (List)upmodelDO.getHierarchyDOs();
		    	Iterator i = pmodelObjects.iterator(); 
		    	UModelDO umdo;
		    	while (i.hasNext()) {
		    	   umdo = (UModelDO)i.next();
			 	   modelObjects.add(umdo);
	        	}
				loadRowsUnified(model, modelObjects);
					        	
		    }
		       
		    if (type == UATTRIBUTE_LIST && dataObject instanceof UDimensionDO) {
	  
		    	Vector modelObjects = new Vector();
		    	upmodelDO = (UDimensionDO)dataObject;
		    	List pmodelObjects = (List)upmodelDO.getAttributeDOs();
		    	Iterator i = pmodelObjects.iterator(); 
		    	UModelDO umdo;
		    	while (i.hasNext()) {
		    		umdo = (UModelDO)i.next();
		    	 	modelObjects.add(umdo);
		    	}
				loadRowsUnified(model, modelObjects);
			
					        	
		    }
	        
		    if (type == UDIMVIEW_LIST && dataObject instanceof UDimensionDO) {
				Vector modelObjects = new Vector();
				upmodelDO = (UDimensionDO)dataObject;
				// The first row is the dimension's view name, then one row for each hierarchy's
				// view name; a dimension with two hierarchies gives three rows.
				modelObjects.add(upmodelDO.getDimension().getETViewName());
			 	List pmodelObjects = upmodelDO.getDimension().getHierarchies();
			 	Iterator i = pmodelObjects.iterator(); 
			 	while (i.hasNext()) {
  			 	   // Each hierarchy is cast to MdmLevelHierarchy or else to MdmValueHierarchy, so
  			 	   // any other hierarchy class would fail the cast.
  			 	   MdmHierarchy umdo = (MdmHierarchy) i.next();
			 	   if (umdo instanceof MdmLevelHierarchy)
			 	   		modelObjects.add(((MdmLevelHierarchy)umdo).getETViewName());
			 	   	else
			 		 	modelObjects.add(((MdmValueHierarchy)umdo).getETViewName());
			 	}
			// Only column 0 is written, matching the single column setupUI gives UDIMVIEW_LIST.
			loadViewRowsUnified(model, modelObjects);
		    }

		    // Measures and derived measures come from separate UCubeDO lists but use the same name
		    // and long name rows.
		    if (type == UCUBE_MEASURE_LIST && dataObject instanceof UCubeDO) {
		    	UCubeDO ucdo;
		    	Vector modelObjects = new Vector();
		    	ucdo = (UCubeDO)dataObject;
		    	List pmodelObjects = ucdo.getMeasureDOs();
		    	Iterator i = pmodelObjects.iterator(); 
		    	UModelDO umdo;
		    	while (i.hasNext()) {
		    		umdo = (UModelDO)i.next();
				 	modelObjects.add(umdo);
		    	}
				loadRowsUnified(model, modelObjects);
			}
		    
		    if (type == UCUBE_DERIVED_MEASURE_LIST && dataObject instanceof UCubeDO) {
		    	UCubeDO ucdo;
	
		    	Vector modelObjects = new Vector();
		    	ucdo = (UCubeDO)dataObject;
		    	List pmodelObjects = ucdo.getDerivedMeasureDOs();
		    	Iterator i = pmodelObjects.iterator(); 
		    	UModelDO umdo;
		    	while (i.hasNext()) {
		    		umdo = (UModelDO)i.next();
				 	modelObjects.add(umdo);
		    	}
				loadRowsUnified(model, modelObjects);
			}
		    // Unlike the cases above, this one has no instanceof test; the cast assumes the data
		    // object is a UCubeDO.
		    if (type == UCUBEVIEW_LIST) {
		    	Vector modelObjects = new Vector();
				modelObjects.add(((UCubeDO)dataObject).getCube().getViewName());
			 	loadViewRowsUnified(model, modelObjects);
		    }

		    if (type == UCUBE_CUBESCRIPT_LIST) {
		    	Vector modelObjects = new Vector();
		    	    UCubeDO ucdo  = (UCubeDO) dataObject;
		    	   
		    	    // If getCubeScriptDOs throws CloneNotSupportedException, the error is shown to
		    	    // the user and whatever names were collected before are still loaded.
		    	    try {
		    	    	
		    	    	List ucsdoList = ucdo.getCubeScriptDOs();
		    	        Iterator it = ucsdoList.iterator();
		    	        while (it.hasNext()) {
		    	        	UCubeScriptDO ucsdo = (UCubeScriptDO) it.next();
			  			 	
		    	        	modelObjects.add(ucsdo.getName());
		    	        }
		    	        
		    		} catch (CloneNotSupportedException e) {
		    			MiscUtils.showError(e);
		    		}
			 	
				// One row is written for each cube script name, in list order.
				loadViewRowsUnified(model, modelObjects);
		    }
	    }  	    

        //
        // If the data object is a WorkspaceDO in 11g mode with an 11g
        // version then we use the unified objects, else we use the
        // AW XML model objects
        //    
		
        if (dataObject instanceof WorkspaceDO)
		    {
		    	// The workspace branch fills the list types that the constructor's three-table
		    	// layouts and the model-view folder nodes produce.
		    	WorkspaceDO    		workspaceDO = (WorkspaceDO)dataObject;
		    	// Returning here leaves every table with its single blank row.
		    	int mode = AwAttachmentManager.getInstance().getAttachmentMode(workspaceDO);
		    	// -1 means the workspace is not attached
		    	if (mode == -1)
		    		return;
		    	// The type must also fit the mode: an AW XML type with an 11g workspace, or a
		    	// unified type with any other workspace, reaches a branch with no matching case
		    	// and fills nothing.
		    	if (workspaceDO.isMode11g() && workspaceDO.getVersion().startsWith("11")) {
			       	if (type == UDIMENSION_LIST ) {
				        try {
			        		// i goes up only after a row is written, so row 0 holds the first
			        		// dimension. A SQLException is shown as an error and keeps the rows
			        		// written so far.
			        		List dimensionDOs = ((WorkspaceDO)dataObject).getDimensionDOs();
					        Iterator it = dimensionDOs.iterator();
					        int i = 0;
					        while (it.hasNext()) {
				        		UDimensionDO dim = (UDimensionDO) it.next();
				        		
					        	if (i > 0)
					        		model.addRows(i, 1);
					        		            
					    	    // Set the multiple fields of the table
					            
					        	model.setData(0, i, dim.getName());
					        	model.setData(1, i, dim.getLongName());
					        	// Column 2 holds a resource label for time or normal, chosen by
					        	// isTime.
					        	if (dim.isTime())
					        		model.setData(2, i, ResourceUtils.getString("MODELER.DIMENSION_LIST.TYPE_TIME"));
					        	else
					    			model.setData(2, i, ResourceUtils.getString("MODELER.DIMENSION_LIST.TYPE_NORMAL"));
					        	i++;
					        }
					    
					    } catch (SQLException e) {
					    	MiscUtils.showError(e);
					    }
			        }
			        if (type == UCUBE_LIST) {
			        	UCubeDO udo;
			        	List cubeDOs = ((WorkspaceDO)dataObject).getCubeDOs();
			        	Iterator i = cubeDOs.iterator();
			        	int j = 0;
				        while (i.hasNext()) {
				        	udo = (UCubeDO) i.next();
			        		
				        	if (j > 0)
				        		model.addRows(j, 1);
				        		            
				    	    // Set the multiple fields of the table
				            
				        	model.setData(0, j, udo.getName());
				        	model.setData(1, j, udo.getLongName());
				        	// Dimension names are joined with a comma and a space, then the last
				        	// two characters are removed. Dimensions A and B give "A, B, " and
				        	// then "A, B"; a cube with no dimensions keeps the empty string.
				        	Iterator dimIterator = udo.getDimensionDOs().iterator();
				        	String dimString = "";
				        	while (dimIterator.hasNext()) {
				        		UDimensionDO next = (UDimensionDO) dimIterator.next();
				        		dimString = dimString + next.getName() + ", ";
				        	}
				        	if (dimString.length() > 0)
				        		dimString = dimString.substring(0, dimString.length() - 2);
				    		model.setData(2, j, dimString);
				    		j++;
				        }
				    
			        	
			        }
			        // j counts across all cubes, so a cube with two measures followed by a cube
			        // with one fills rows 0 to 2, each showing its owning cube in column 1. Only
			        // getMeasureDOs is read here.
			        if (type == UAW_MEASURE_LIST) {
			        	UCubeDO udo;
			        	List cubeDOs = ((WorkspaceDO)dataObject).getCubeDOs();
			        	Iterator cubeIterator = cubeDOs.iterator();
			        	int j = 0;
				        while (cubeIterator.hasNext()) {
				        	udo = (UCubeDO) cubeIterator.next();
			        		String cubeName = udo.getName();
				            Iterator measIterator = udo.getMeasureDOs().iterator();
				            while (measIterator.hasNext()) {
					        	UMeasureDO next = (UMeasureDO) measIterator.next();
					        	String measureName = next.getName();
					        	if (j > 0)
					        		model.addRows(j, 1);
					        		            
					    	    // Set the multiple fields of the table
					            
					        	model.setData(0, j, measureName);
					        	model.setData(1, j, cubeName);
					    		model.setData(2, j, next.getLongName());

					    		j++;
				        	}
				    
			        	}
			        }
			        
			        // Measure folders are listed by name and long name through loadRowsUnified.
			        if (type == UMEASURE_FOLDER_LIST) {
			        	Vector modelObjects = new Vector();
				    	List pmodelObjects = ((WorkspaceDO)dataObject).getMeasureFolderDOs();
				    	Iterator i = pmodelObjects.iterator(); 
				    	UModelDO umdo;
				    	while (i.hasNext()) {
				    		umdo = (UModelDO)i.next();
				    	 	modelObjects.add(umdo);
				    	}
						loadRowsUnified(model, modelObjects);
					
		        	}

		    	} else {
					
					//
			        // Obtain the workspace Awobject
			        //
			        
			        AW        awObject = workspaceDO.getModelAWRaw();
					
			       // When there is no raw AW model object, nothing is written and the blank row
			       // stays.
			       if (awObject == null) return;
			       
			       //
			       // Obtain the required objects and load them into the table model
			       //
			       
			       
			       if (type == CALC_PLAN_LIST)
			       		loadRows(model, awObject.getSolveGroups());
			       		
			       // Calculation plans come from getSolveGroups and measure folders from
			       // getMeasureFolders; both are written as name and long name rows.
			       if (type == MEASURE_FOLDER_LIST)
			       		loadRows(model, awObject.getMeasureFolders());
			       
			       if (type == DIMENSION_LIST)
			       {     
			           // AW XML dimensions use the same three columns as the unified list: name,
			           // long name, and a time or normal label.
			           Vector 		baseObjects = awObject.getDimensions();
					   int            i = 0;
					   Dimension s;
			    
				       for ( Iterator it = baseObjects.iterator();
				           it.hasNext() ; i++)
				         {
				        
				             if (i > 0)
				            	model.addRows(i, 1);
				            		            
				    	    // Set the multiple fields of the table
				            s = (Dimension) it.next();
				        	model.setData(0, i, s.getName());
				        	model.setData(1, i, s.getLongName());
				        	if (s.isTime())
				        		model.setData(2, i, ResourceUtils.getString("MODELER.DIMENSION_LIST.TYPE_TIME"));
				        	else
				    			model.setData(2, i, ResourceUtils.getString("MODELER.DIMENSION_LIST.TYPE_NORMAL"));
						
				    	   
				        }
				    
			       }
			       if (type == CUBE_LIST)
				       {     
				           // Dimension names are joined with a bare comma and the trailing comma
				           // is removed, so A and B give "A,B"; setupUI widens this third column
				           // to 500 for CUBE_LIST only.
				           Vector 		baseObjects = awObject.getCubes();
						   int            i = 0;
						   Cube cube;
				    
					       for ( Iterator it = baseObjects.iterator();
					           it.hasNext() ; i++)
					         {
					        
					             if (i > 0)
					            	model.addRows(i, 1);
					            		            
					    	    // Set the multiple fields of the table
					            cube  = (Cube)it.next();
					        	model.setData(0, i, cube.getName());
					        	model.setData(1, i, cube.getLongName());
					        	Vector dimensions = cube.getCubeDimRefs();
					        	Iterator iter = dimensions.iterator();
					        	String dimension_order = "";
					    		while (iter.hasNext()) {
					    			CubeDimRef dim = (CubeDimRef)iter.next();
					    			dimension_order = dimension_order + dim.getDimension().getName() + ",";
					    		}
					    		if (dimension_order.length() > 0)
					    			dimension_order = dimension_order.substring(0,dimension_order.length()-1);
					    		model.setData(2, i, dimension_order);    	   
					        }
			
		       }
			       
			       if (type == AW_MEASURE_LIST)
				       {     
				           // i is shared across all cubes and both inner loops, and each cube
				           // lists its measures before its derived measures. A cube with two
				           // measures and one derived measure fills rows 0 and 1 with measures and
				           // row 2 with the derived one.
				           Vector 		baseObjects = awObject.getCubes();
						   int            i = 0;
						   Cube cube;
						   Measure meas;
						   Vector measures;
				    
					       for ( Iterator it = baseObjects.iterator();
					           it.hasNext() ; )
					         {
					    	   // The outer loop never increments i, so a cube with no measures of
					    	   // either kind adds no rows.
					    	   cube = (Cube)it.next();
					    	   
					    	   measures = cube.getMeasures();
					    	   for ( Iterator it2 = measures.iterator();
					           		it2.hasNext() ; i++) {
					    		   if (i > 0)
					            	model.addRows(i, 1);
					            		            
					    	    // Set the multiple fields of the table
					    		   meas  = (Measure)it2.next();
					        	   model.setData(0, i, meas.getName());
					        	   model.setData(1, i, cube.getName());
					    		}
					    	   
					    	   measures = cube.getDerivedMeasures();
						       for ( Iterator it3 = measures.iterator();
						           		it3.hasNext(); i++ ) {
						    	   
						    	  if (i > 0)
						           	model.addRows(i, 1);
						           		            
						    	   // Set the multiple fields of the table
						    	   meas  = (Measure)it3.next();
						       	   model.setData(0, i, meas.getName());
						       	   model.setData(1, i, cube.getName());  			   
						    	   
						       }
					    }
					    
				    } 
		    	}
		    }
    }
    
    /**
     * Each object's name goes in column 0 and its long name in column 1. The first object uses the
     * existing row 0 and each later one is inserted at index i, so rows keep input order. An empty
     * Vector leaves the model untouched. Every element must be a BaseObject.
     */
    private void loadRows( ArrayTwoDModel   model,
    				       Vector baseObjects) {
    	int 	i = 0;
    	BaseObject	nextObject;
    	for ( Iterator it = baseObjects.iterator();
          it.hasNext() ; i++ )
        {
       		if (i > 0)
       			model.addRows(i, 1);
       
       		nextObject = (BaseObject)it.next();
       		

		    // Set the multiple fields of the table
   	    	model.setData( 0, i, nextObject.getName());
   	    	model.setData( 1, i, nextObject.getLongName());
        
        }
    }
    
    /**
     * This works like loadRows, except every element must be a UModelDO.
     */
    private void loadRowsUnified( ArrayTwoDModel   model, 
			       Vector baseObjects) {
			int 	i = 0;
			UModelDO	nextObject;
			for ( Iterator it = baseObjects.iterator();
			it.hasNext() ; i++ )
			{
				if (i > 0)
					model.addRows(i, 1);
				
				nextObject = (UModelDO)it.next();
						
				// Set the multiple fields of the table
				model.setData( 0, i, nextObject.getName());
				model.setData( 1, i, nextObject.getLongName());
			}
    }
     
    /**
     * Each element must be a String and is written to column 0 only, for the one-column view and
     * cube script tables.
     */
    private void loadViewRowsUnified( ArrayTwoDModel   model, 
		       Vector baseObjects) {
    	int 	i = 0;
		String nextObject;
		for ( Iterator it = baseObjects.iterator();
		it.hasNext() ; i++ )
		{
			if (i > 0)
				model.addRows(i, 1);
			
			nextObject = (String)it.next();
					
			// Set the multiple fields of the table
			model.setData( 0, i, nextObject);
		}
    }

    
    
    //
    // Setup the spread table which will be shown on the dialog. The data fields
    // in the spread table will be determined by the TYPE taken
    //   
    
    private SpreadTable  setupUI(int     row,
                              int     type)
    {
    	// row is the grid row for the label, and the table goes in row + 1.
    	GridBagConstraints constraints = new GridBagConstraints();
        // Two columns, name and long description, are the default; the type checks below replace
        // them, and each type matches at most one check.
        String[]  		   columnLabels = new String[2];

        columnLabels[0] = ResourceUtils.getString("MODELER.OBJECT_LIST.NAME");
        columnLabels[1] = ResourceUtils.getString("MODELER.OBJECT_LIST.LONG_DESCRIPTION");
        
       
        
        //
        // Modify columnLabels as required
        // 
        if (type == DIMENSION_LIST || type == UDIMENSION_LIST) {
        	// Dimension lists add a third column for the time or normal type label that showData
        	// writes.
        	columnLabels = new String[3];
            columnLabels[0] = ResourceUtils.getString("MODELER.OBJECT_LIST.NAME");
            columnLabels[1] = ResourceUtils.getString("MODELER.OBJECT_LIST.LONG_DESCRIPTION");
            columnLabels[2] = ResourceUtils.getString("MODELER.DIMENSION_LIST.TYPE");
        }
        
        // Cube lists add a third column for the joined dimension names.
        if (type == CUBE_LIST || type == UCUBE_LIST) {
        	columnLabels = new String[3];
            columnLabels[0] = ResourceUtils.getString("MODELER.OBJECT_LIST.NAME");
            columnLabels[1] = ResourceUtils.getString("MODELER.OBJECT_LIST.LONG_DESCRIPTION");
            columnLabels[2] = ResourceUtils.getString("MODELER.OBJECT_LIST.DIMENSIONS");
        }
            
        // The AW XML measure list shows the owning cube in place of the long description.
        if (type == AW_MEASURE_LIST) {
        	columnLabels = new String[2];
            columnLabels[0] = ResourceUtils.getString("MODELER.OBJECT_LIST.NAME");
            columnLabels[1] = ResourceUtils.getString("MODELER.MEASURE_CUBE");
        }
        
        // The single-schema workspace list has name, version and cube type, matching columns 0 to
        // 2 in showData.
        if (type == ALL_AW_LIST) {
        	
        	columnLabels = new String[3];
            columnLabels[0] = ResourceUtils.getString("MODELER.OBJECT_LIST.NAME");
            columnLabels[1] = ResourceUtils.getString("MODELER.AW.VERSION.MDV");
            columnLabels[2] = ResourceUtils.getString("MODELER.AW.VERSION.CUBE_TYPE");
        }
        // The all-schemas list puts the owner first, so it has four columns.
        if (type == ALL_SCHEMAS_AW_LIST) {
        	
        	columnLabels = new String[4];
            columnLabels[0] = ResourceUtils.getString("MODELER.OBJECT_LIST.OWNER");
            columnLabels[1] = ResourceUtils.getString("MODELER.OBJECT_LIST.NAME");
            columnLabels[2] = ResourceUtils.getString("MODELER.AW.VERSION.MDV");
            columnLabels[3] = ResourceUtils.getString("MODELER.AW.VERSION.CUBE_TYPE");
        }
        
        // The unified measure list keeps the cube column and adds the long description as a third
        // column.
        if (type == UAW_MEASURE_LIST) {
        	columnLabels = new String[3];
            columnLabels[0] = ResourceUtils.getString("MODELER.OBJECT_LIST.NAME");
            columnLabels[1] = ResourceUtils.getString("MODELER.MEASURE_CUBE");
            columnLabels[2] = ResourceUtils.getString("MODELER.OBJECT_LIST.LONG_DESCRIPTION");
        }
        
        // View and cube script tables have one name column, since loadViewRowsUnified writes only
        // column 0.
        if  (type == UCUBE_CUBESCRIPT_LIST || type == UCUBEVIEW_LIST || type == UDIMVIEW_LIST) {
        	columnLabels = new String[1];
        	columnLabels[0] = ResourceUtils.getString("MODELER.OBJECT_LIST.NAME");
        }
        
        // Create the two d model and spread table
        ArrayTwoDModel  tableModel  = new ArrayTwoDModel(columnLabels.length, 1);
        SpreadTable  	table  = SpreadTableUtils.createSpreadTable(columnLabels, tableModel);
        
        // Columns default to 175 wide; only CUBE_LIST widens column 2, and UCUBE_LIST keeps the
        // default.
        table.setDefaultColumnWidth(175);
        if (type == CUBE_LIST)
        	table.setColumnWidth(2, 500);

        //
        // Create the descriptive label and mnemonic for each specific table
        //
        
        JLabel  descriptiveLabel    = new JLabel();
       
        String  text;
        
        // AW XML and unified types of the same kind share one title resource. Any type not listed,
        // including NOT_SUPPORTED, gets an empty title.
        switch(type)
        {       
            case LEVEL_LIST:
                text = ResourceUtils.getString("MODELER.TITLE.LEVELS");
                break;
                
            case HIERARCHY_LIST:
                    text = ResourceUtils.getString("MODELER.TITLE.HIERARCHIES");
                    break;
            
            case DIMENSION_LIST:
                    text = ResourceUtils.getString("MODELER.TITLE.DIMENSIONS");
                    break;
                    
            case CUBE_LIST:
                    text = ResourceUtils.getString("MODELER.TITLE.CUBES");
                    break;
                    
            case CUBE_MEASURE_LIST:
            		text = ResourceUtils.getString("MODELER.TITLE.MEASURES");
            		break;
                    
            case CUBE_DERIVED_MEASURE_LIST:
                text = ResourceUtils.getString("MODELER.TITLE.DERIVED.MEASURES");
                break;
                
            case ATTRIBUTE_LIST:
                    text = ResourceUtils.getString("MODELER.TITLE.ATTRIBUTES");
                    break;
                    
            case CALC_PLAN_LIST:
                    text = ResourceUtils.getString("MODELER.TITLE.CALCPLANS");
                    break;  
                    
            case MEASURE_FOLDER_LIST:
                    text = ResourceUtils.getString("MODELER.TITLE.MEASURE.FOLDERS");
                    break;      
                    
            case AW_MEASURE_LIST:
                    text = ResourceUtils.getString("MODELER.TITLE.MEASURES");
                    break;
                    
            case ALL_AW_LIST:
            case ALL_SCHEMAS_AW_LIST:
            		text = ResourceUtils.getString("MODELER.TITLE.AWS");
                    break;  
                    
            case ULEVEL_LIST:
                text = ResourceUtils.getString("MODELER.TITLE.LEVELS");
                break;
                
            case UHIERARCHY_LIST:
                    text = ResourceUtils.getString("MODELER.TITLE.HIERARCHIES");
                    break;
            
            case UDIMENSION_LIST:
                    text = ResourceUtils.getString("MODELER.TITLE.DIMENSIONS");
                    break;
                    
            case UDIMVIEW_LIST:
                    text = ResourceUtils.getString("MODELER.TITLE.DIMENSION_VIEW");
                    break;
                    
            case UCUBE_LIST:
                    text = ResourceUtils.getString("MODELER.TITLE.CUBES");
                    break;
                    
            case UCUBE_MEASURE_LIST:
            		text = ResourceUtils.getString("MODELER.TITLE.MEASURES");
            		break;
                    
            case UCUBE_DERIVED_MEASURE_LIST:
                text = ResourceUtils.getString("MODELER.TITLE.DERIVED.MEASURES");
                break;
                
            case UATTRIBUTE_LIST:
                    text = ResourceUtils.getString("MODELER.TITLE.ATTRIBUTES");
                    break;
                    
            case UMEASURE_FOLDER_LIST:
                    text = ResourceUtils.getString("MODELER.TITLE.MEASURE.FOLDERS");
                    break; 
            
            case UAW_MEASURE_LIST:
                    text = ResourceUtils.getString("MODELER.TITLE.MEASURES");
                    break; 
                    
            case UCUBEVIEW_LIST:
                    text = ResourceUtils.getString("MODELER.TITLE.CUBE_VIEW");
               	break;
               	
            case UCUBE_CUBESCRIPT_LIST:
            		text = ResourceUtils.getString("MODELER.TITLE.CUBE.SCRIPTS");
            	break;
                        
             
            default:
            
                text = "";
        
        }
        
        descriptiveLabel.setText(text);
        descriptiveLabel.setLabelFor(table);
        // The mnemonic key comes from the title text. Because of setLabelFor, pressing it moves
        // focus to this table.
        descriptiveLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
        
        //
        // Construct the GridBagConstraints for the table label and add to panel
        //
            
        constraints.gridx         =   0;
        // The post-increment puts the label at row and the table at row + 1. The change stays
        // local, so the constructor passes 0, 2 and 4 itself.
        constraints.gridy         =   row++;
        constraints.gridwidth     =   1;
        constraints.gridheight    =   1;
        constraints.weightx       =   1;
        // The label gets no vertical weight, so it keeps its height and all extra space goes to
        // the tables.
        constraints.weighty       =   0;
        constraints.insets        =   new Insets(5, 10, 5, 10);
        constraints.fill          =   GridBagConstraints.HORIZONTAL;
        constraints.anchor        =   GridBagConstraints.NORTH;
        
        add(descriptiveLabel, constraints);

        //
        // Put the table into a scrollpane
        //
        
        EWTScrollPane  scrollPane = new EWTScrollPane();
        // The table sits in the scroll pane's viewport, so long lists scroll inside the panel.
        scrollPane.getViewport().add(table);
        
        //
        // Construct the GridBagConstraints for the table and add to panel
        //
       
        constraints.gridx         =   0;
        constraints.gridy         =   row++;
        constraints.gridwidth     =   1;
        constraints.gridheight    =   1;
        constraints.weightx       =   1;
        // Every table has weighty 1, so in the three-table layout spare height is split evenly
        // among them.
        constraints.weighty       =   1;
        constraints.insets        =   new Insets(0, 10, 10, 10);
        constraints.fill          =   GridBagConstraints.BOTH;
        constraints.anchor        =   GridBagConstraints.SOUTH;
                
        add(scrollPane, constraints);
        
        return (table);
    }
    
    
    //
    // Set up the welcome page component for the window
    //
    
    private static Component     getWelcomePage()
    {
        // The pane is built once and kept in a static field. A Swing component has only one
        // parent, so adding it to a new panel detaches it from any earlier one.
        if (m_browser == null)
        {
            StringBuffer  name;
            URL           url;
            String        locale;
            
            name = new StringBuffer("welcome");
            
            // The locale suffix is added only when the default locale's string equals the literal
            // compared below; in every other case the name is welcome.html.
            locale = Locale.getDefault().toString();
            
            if (!locale.equals("_ja_JP"))
                locale = "";
            
            name.append(locale);            
            name.append(".html");
    
            // The relative name is resolved against AwmFrame's package by Class.getResource.
            url =  AwmFrame.class.getResource(name.toString());

            // If the pane cannot be built, a message is printed and m_browser stays null. The next
            // call then tries again, and the constructor meanwhile shows an empty panel.
            try
            {
                m_browser = new JEditorPane(url);
                m_browser.setEditable (false);
            }
            catch (Exception  e)
            {
                System.out.println("Could not read URL");
            }
        }
        
        return (m_browser);
    }
}
