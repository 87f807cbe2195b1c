/*
 * Represents one cube in the navigator tree. It builds the cube's child nodes, offers its popup
 * menu, and runs the menu commands. getChildren assembles the child nodes, and most of them are
 * gated by show flags that callers set through the setters before children are requested.
 * getPopupMenu tags each item with an action-command string, and actionPerformed dispatches on
 * that string's prefix to template save and import, security, build, data viewing and analyze.
 * Analyze and template import do their work on a SwingWorker behind a modal busy bar, then rethrow
 * any exception the worker returned on the calling thread. The static nBuildID carries the analyze
 * build id from the worker to the log query that follows it.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import oracle.express.idl.util.OlapiException;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.businessobject.UserBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.olapi.UBiBeanUtil;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeMapDO;
import oracle.olap.awm.dataobject.olapi.UDataSecurityDO;
import oracle.olap.awm.dataobject.olapi.UXMLParserCallback;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.querydialog.QueryDialog;
import oracle.olap.awm.security.ObjectSecurityDialog;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.ui.SwingWorker;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.NoSuchItemException;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.wizard.awbuild.UBuildWizardHelper;
import oracle.olapi.data.source.BuildResult;
import oracle.olapi.syntax.AnalyzeCommand;
import oracle.olapi.syntax.BuildItem;
import oracle.olapi.syntax.BuildProcess;
import oracle.olapi.syntax.BuildSpecification;

public class  UCubeNode  extends UModelNode {
	
	/**
	 * Binds this node class to UCubeDO and declares the child node kinds: measure folder,
	 * derived-measure folder and cube-script folder.
	 */
	public final static NodeInfo NODE_INFO = new NodeInfo( UCubeNode.class , UCubeDO.class,
			  new NodeInfo []{UMeasureFolderNode.NODE_INFO, UDerivedMeasureFolderNode.NODE_INFO, UCubeScriptFolderNode.NODE_INFO});
			  
 	private final static String CUBE_ICON = "cube.gif";
	/**
	 * actionPerformed matches these with startsWith and tests every handler independently, so a
	 * command may carry a suffix (for example "data_viewer.Tab"). A constant that is a prefix of
	 * another would make both handlers run.
	 */
	private static final String ACTION_DATA_VIEWER = "data_viewer";
	private static final String ACTION_SAVE_XML = "action_save_xml";
	private static final String ACTION_READ_XML = "action_read_xml";
	private static final String ACTION_SECURITY = "action_security";
	private static final String ACTION_ANALYZE = "analyze";
	
	/**
	 * Object-type code handed to ObjectSecurityDialog for cube privileges.
	 */
	private static final String CUBE_SECURITY = "cube";
	private static final String ACTION_BUILD_CUBE = "build";

    /**
     * All show flags default to true and are read on each getChildren call, so a change applies
     * from the next fetch of children.
     */
    private boolean m_showMappingNode = true;
    private boolean m_showMeasureNode = true;
    private boolean m_showCalculateMeasureNode = true;
    private boolean m_showDataSecurityNode = true;

    private boolean m_showViewCubeFolderNode = true;
    private boolean m_showCubeScriptFolderNode = true;

 	/**
 	 * Convenience constructor that creates an editable node.
 	 */
 	public UCubeNode( UCubeDO ucdo){
		this( ucdo, true);
 	}
 	
	public UCubeNode( UCubeDO ucdo, boolean editable){
		super(  ucdo, CUBE_ICON, editable);
  	}
	
	/**
	 * Children are appended in a fixed order: measures, derived measures, mapping, view cubes,
	 * scripts and data security, each included if its flag allows.
	 */
	public Vector getChildren(){
		UCubeDO ucdo = (UCubeDO)getDataObject();
		Vector c = new Vector();
		Object node = null;

		// -------- Measure folder
			node = new UMeasureFolderNode(getDataObject());
			// The measure folder is added without checking any show flag.
			c.add( node);

        // -------- DerivedMeasure folder
		if ( getShowCalculatedMeasureNode()){
			node = new UDerivedMeasureFolderNode( getDataObject());
			c.add( node);
		}

        // -------- Mapping Node
		if ( getShowMappingNode()){
			UCubeMapDO ucmdo = (UCubeMapDO)ucdo.getCubeMapDO();
			node = new UCubeMapNode(  ucmdo);
			c.addElement(node);
		}
		
        // -------- ViewCube folder
		if  ( getShowViewCubeFolderNode()){
			node = new UViewCubeFolderNode( getDataObject());
			c.addElement( node);
		}
		
        // -------- CubeScript folder
		if  ( getShowCubeScriptFolderNode()){
			node = new UCubeScriptFolderNode( getDataObject()); 
			c.addElement( node);
		}
		
		
		// -------- Data security node
		if ( getShowDataSecurityNode()){
		    // The security node is added whether or not the user holds OLAP_XS_ADMIN; the role
		    // only decides the authorized flag given to both the data object and the node. On
		    // SQLException the error is shown, the security node is left out, and the children
		    // already added are still returned.
		    UDataSecurityDO secDO = new UDataSecurityDO( ucdo.getWorkspaceDO(), ucdo );
		    try
	        {
		        if ( UserBO.isRoleAvailableToCurrentUser(
	                 getDataObject()
	                .getConnection(), "OLAP_XS_ADMIN"))
	            {
	              secDO.setIsAuthorized( true );
	              node = new UDataSecurityNode( secDO, true );
	              c.addElement( node );
	            }
	          else
	            {
	              secDO.setIsAuthorized( false );
	              node = new UDataSecurityNode( secDO, false );
	              c.addElement( node );
	            }
            
	        }
          catch ( SQLException e )
            {
              e.fillInStackTrace();
              MiscUtils.showError( e );  
            }
          } 
		return c;
	}
	

public boolean
 canDelete(){
		return true;
	  }

public Class []     
  getCreateDataObjectTypes(){
	  Class [] classes = { UCubeDO.class};
		return classes;	
	}

/**
 * Return new cube dataObject
 * @throws Exception 
 */
public DataObject   
  getNewDataObject( String name ) throws Exception{
	// Only the workspace of this node's cube carries over to the new, unnamed cube data object.
	UCubeDO ucdo = (UCubeDO)getDataObject();
	UCubeDO newDO = new UCubeDO( ucdo.getWorkspaceDO(),null );	
	return newDO;
}

public JPopupMenu getPopupMenu(InputEvent evt){
	UCubeDO cubeDO = (UCubeDO)getDataObject();
	WorkspaceDO workspaceDO =  (WorkspaceDO)cubeDO.getWorkspaceDO();
	
	JPopupMenu result = null;
	JMenuItem menuItem = null;

	// ----- Main Menu
	if ( result == null )
		result = new JPopupMenu();
	
    menuItem = result.add(new JMenuItem(ResourceUtils
            .getString( "NAVIGATOR.MODELER.CUBE.CREATE.FROM.XML")));
    menuItem.setActionCommand( ACTION_READ_XML);
    menuItem.addActionListener(this);
    
    // The build item appears only when the helper accepts this node as a place to launch a build.
    if (    UBuildWizardHelper.isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched(this) 
        ||  UBuildWizardHelper.isInstanceOfAnyNodesFromWhereBuildCanBeLaunched(this))
      {
        menuItem = result.add(new JMenuItem(ResourceUtils
            .getString( "NAVIGATOR.POPUP_MENU.BUILD_CUBE.LABEL", cubeDO.getName())));
        menuItem.setActionCommand( ACTION_BUILD_CUBE);
        menuItem.addActionListener(this);
        //if the cube itself is unmapped, disable build menu item
        UCubeMapDO ummapedCubeDO = new UCubeMapDO(cubeDO);
        boolean isThereMapObj = ummapedCubeDO.getUnmapped().contains(cubeDO.getCube())  ? false : true;
        if(!isThereMapObj)
          menuItem.setEnabled( false );

        //if there are no measures, disable Build menu item
        int mcount = cubeDO.getMeasureDOs().size();
        if(mcount == 0)
            menuItem.setEnabled( false );
 
      }
    
	menuItem = result.add(new JMenuItem(ResourceUtils
            .getString( "NAVIGATOR.MODELER.CUBE.ANALYZE", cubeDO.getName())));
	
    menuItem.setActionCommand( ACTION_ANALYZE );
    menuItem.addActionListener(this);
        
	// ------- secure
	result.addSeparator();

	menuItem = result.add(new JMenuItem(ResourceUtils
			.getString( "NAVIGATOR.OLAPI.CUBE.MENU.SET_OBJECT_SECURITY_NEW", cubeDO.getName())));
	menuItem.setActionCommand( ACTION_SECURITY );
	menuItem.addActionListener(this);
 
	// ----- Save 
	result.addSeparator();
	menuItem = result.add(new JMenuItem(ResourceUtils
			.getString( "NAVIGATOR.OLAPI.CUBE.MENU.SAVE_TO_TEMPLATE_NEW", cubeDO.getName())));
	menuItem.setActionCommand( ACTION_SAVE_XML);
	menuItem.addActionListener(this);
  
	// ----- DataViewer
	result.addSeparator();
	menuItem = result.add(new JMenuItem(ResourceUtils
			.getString( "NAVIGATOR.MODELER.CUBE.DATA.VIEWER", cubeDO.getName())));
	menuItem.setActionCommand( ACTION_DATA_VIEWER );
	menuItem.addActionListener(this);
	// The data viewer starts disabled and is enabled only when the cube has at least one measure
	// or derived measure.
	menuItem.setEnabled(false);
	
	if ( cubeDO.getMeasureDOs().size() > 0 || cubeDO.getDerivedMeasureDOs().size() > 0 )
		menuItem.setEnabled(true);
	
	return result;
}

//-------------------------------------------------------------------
public void
actionPerformed(ActionEvent evt){
	
    // The superclass handles shared commands first. Every branch below is then tested on its own
    // rather than as an else-if chain.
    super.actionPerformed( evt);
	
	UCubeDO cubeDO = (UCubeDO)getDataObject();

	// ------------------- Save template
	if ( evt.getActionCommand().startsWith(ACTION_SAVE_XML) ){
		
	    String dialogTitle = ResourceUtils.getString(   
	        "MODELER.OLAPI.SAVE_CUBE_TO_TEMPLATE_DLG_TITLE_NEW", cubeDO.getName() );
	    //get the filename to save
		String fileName = MiscUtils.getSaveFileUsingFileChooser(  
		        AwmFrame.getInstance(), 
		        dialogTitle,
                cubeDO.getName() + ".XML", 
				ResourceUtils.getString( "NAVIGATOR.MODELER.CUBE.TEMPLATE.TYPE"), "XML");
		// A null name means the chooser was cancelled, so nothing is written.
		if ( fileName == null)
			return;
		
		Logger.logDebug("UCubeNode.actionPerformed", " save to " + fileName );

		// Save failures are logged and shown with the file name; they do not propagate to the
		// caller.
		try{
			cubeDO.saveToXMLFile( fileName );
		}
        catch (Exception e){
			Logger.logError("UCubeNode.actionPerformed", e);
			MiscUtils.showError( ResourceUtils.getString( "NAVIGATOR.MODELER.CUBE.SAVE.TO.XML.ERROR", fileName), e);
        }
        
	}     // -------------- Save template
	
	if ( evt.getActionCommand().startsWith(ACTION_READ_XML) ){
		// The import goes into this cube's workspace and does not change this cube.
		createCubeFromFile(cubeDO.getWorkspaceDO());
	}
	
	// ------------------- Security Dialog
	if ( evt.getActionCommand().startsWith(ACTION_SECURITY) ){

		ObjectSecurityDialog secDlg = new ObjectSecurityDialog(
				    AwmFrame.getInstance(), 
				    ResourceUtils.getString("MODELER.OLAPI.SECURITY.SET_CUBE_SECURITY.DLG.TITLE_NEW", cubeDO.getName() ), 
				    getDataObject().getConnection(), 
				    cubeDO, 
				    cubeDO.getWorkspaceDO(), 
				    CUBE_SECURITY );
	    
		// Privileges are applied only on confirmation. The dialog is disposed in both cases.
		if ( secDlg.runDialog()){
			Logger.logDebug("actionPerformed", "Privilege Dialog confirmed");
			secDlg.ProcessOKButton();
		}
		else {
			Logger.logDebug("actionPerformed", "Privilege Dialog cancelled");
		}

		secDlg.dispose();
	} // ------------------- Security
 
	  // ------------------- Build Cube
    if ( evt.getActionCommand().startsWith(ACTION_BUILD_CUBE) )
      {
        UBuildWizardHelper.runBuild(this);
      } 
    
	//  ------------------- Data viewer
	
	if ( evt.getActionCommand().startsWith(ACTION_DATA_VIEWER) ){
		
		// Splits on "." to find a tab name. "data_viewer.Measures" gives "Measures". Plain
		// "data_viewer" is one token, so tabName stays "" . Tokens after the second are ignored.
		StringTokenizer st = new StringTokenizer( evt.getActionCommand(), "." );
		String tabName = "";
		
		if  ( st.countTokens() > 1 ){
			st.nextToken();
			tabName = st.nextToken();
		}
		
		new UBiBeanUtil( cubeDO.getWorkspaceDO()).showData( cubeDO, tabName);
	}
	
	// ------------------- Analyze dialog.
 	if ( evt.getActionCommand().startsWith(ACTION_ANALYZE)){
 		int choice;

 		// issue the Do you want to proceed dialog.
        choice = MiscUtils.showConfirmMessage( 
                ResourceUtils.getString( "ANALYZE.DIALOG.PROCEED.MSG", cubeDO.getName()), 
                ResourceUtils.getString( "ANALYZE.DIALOG.PROCEED.CUBE.TITLE", cubeDO.getName()));

 		
		 // Any answer other than Yes abandons the analyze.
		 if (  choice != JOptionPane.YES_OPTION )
			 return;

		 String title  = "" ,s = "";
    title = ResourceUtils.getString( "ANALYZE.DIALOG.PROCEED.CUBE.TITLE", cubeDO.getName() );
    s     =  ResourceUtils.getString( "NAVIGATOR.MODELER.CUBE.ANALYZE", cubeDO.getName() );
		 BuildProcess parm_buildProcess = null ;
		  
     // Builds a one-item process: this cube with the single analyze command and an empty string as
     // the specification's first argument.
     List commandList = new ArrayList();
     commandList.add( AnalyzeCommand.INSTANCE );
	 
     List buildItemList = new ArrayList();
     buildItemList.add(  new BuildItem(
                   cubeDO.getCube(), 
                    new BuildSpecification( "", commandList)));
	 
     parm_buildProcess = new BuildProcess( buildItemList);
	 

		 // Final copies so the anonymous worker can read them.
		 final BuildProcess  buildProcess = parm_buildProcess;
		 final BusyBarDialog bb = new BusyBarDialog( AwmFrame.getInstance(), title, s);
		 final WorkspaceDO   workspaceDO = cubeDO.getWorkspaceDO();
		 
		 SwingWorker worker = new SwingWorker( ){
			 
		 // Runs off the event thread. Exceptions are returned instead of thrown so the caller can
		 // rethrow them after get(). On success the build id is stored in the static nBuildID.
		 public Object construct(){
			try{
				String syntax = buildProcess.toSyntax();
				Logger.logDebug("UCubeNode.actionPerformed", "\n--- Build Start\n" + syntax + "\n--- Build End\n");
				BuildResult buildResult = new BuildResult();
				workspaceDO.getMetadataProvider().getDataProvider().executeBuild( buildProcess, 0, buildResult );
				nBuildID = buildResult.getBuildID();
			}
			catch( SQLException e ){
			     return e;
			}
			catch( OlapiException e) {
			    return e;		
			}
			catch(Exception e){
				return e;
			}
			return null;
		}
		 
		 public void finished(){
			// Stopping the busy bar releases the modal startModal call below.
			bb.stop();
		}

		};
 	try {
				// The worker must start before startModal, which blocks until finished() stops the
				// bar. After that, get() yields construct's return value.
				worker.start();
				bb.startModal();
	
				Object result = worker.get();
		 
			if ( result != null ){
				throw ((Exception)result);
			  }
 		} 
		catch (Exception e) {
			Logger.logError( "Analyzing Cube " + cubeDO.getName(), e);
			MiscUtils.showError( "Analyzing Cube " + cubeDO.getName(), e);
      }
 		
 		// The query runs after success or failure and filters cube_build_log by whatever value
 		// nBuildID holds at that point.
 		String queryStr = "select * from " + cubeDO.getDatabaseDO().getSchema().getID() + ".cube_build_log where build_id = "+ new Integer(nBuildID).toString();
    QueryDialog.show(
        cubeDO.getConnection(), 
        AwmFrame.getInstance(), 
        ResourceUtils.getString( "ANALYZE.RESULTS.TITLE"), 
        queryStr);
 		
 		} // ------------------- Analyze dialog.
 }
	
// ------------------------------------------------------------
/**
 * 
 * Create cubes from XML template files chosen by the user.
 */
// ------------------------------------------------------------
public static void
  createCubeFromFile( WorkspaceDO workspaceDO)
{
    // cubeName stays empty; it only fills the placeholder in the error messages below.
    String cubeName = "";
    // choose template files.
    String title = ResourceUtils.getString( "NAVIGATOR.MODELER.CUBE.CREATE.FROM.XML.TITLE");
    String[] files = MiscUtils.getOpenFilesUsingFileChooser( AwmFrame.getInstance(), title,
        ResourceUtils.getString( "NAVIGATOR.MODELER.TEMPLATE.CREATE.BUTTON"), ResourceUtils
            .getString( "NAVIGATOR.MODELER.CUBE.TEMPLATE.TYPE"), "XML", false);
      
    // A null array means the user cancelled the chooser.
    if ( files == null){
      return;
    }

    try{
        // load cube XML.
      final UXMLParserCallback parserCallback = new UXMLParserCallback(workspaceDO.getMetadataProvider());
      final String[] fileNames = files;
      final WorkspaceDO wDO = workspaceDO;
      final BusyBarDialog bb = new BusyBarDialog(AwmFrame.getInstance(),  
          ResourceUtils.getString( "NAVIGATOR.MODELER.CUBE.CREATE.TEMPLATE.TITLE"),
          ResourceUtils.getString( "NAVIGATOR.MODELER.CUBE.CREATE.TEMPLATE.MESSAGE"));
      SwingWorker worker = new SwingWorker( ){
        public Object construct(){
           try{
             UCubeDO ucdo = null;
             // Files are loaded in order, and ucdo keeps only the result of the last file. With no
             // files, or a null last result, NoSuchItemException is raised and the commit is
             // skipped.
             for( int i = 0; i < fileNames.length; i++){
               String template = fileNames[i];
               ucdo = UCubeDO.CreateFromFile( wDO, template, parserCallback);
             }

             if ( ucdo == null )
               throw new NoSuchItemException();
             // A single commit covers every file. An exception from any file returns before this
             // point, so nothing is committed.
             wDO.commitOLAPI();
           }catch(Exception e){
             return e;
           }
           return null;
        }
        public void finished(){
           bb.stop();
        }
      };
      
      worker.start();
      bb.startModal();
      Object result = worker.get();
      // Rethrows the worker's exception so the catch blocks below handle it; NoSuchItemException
      // gets its own message.
      if ( result != null ){
            throw ((Exception)result);
      }
  
      // Parser errors are reported even when the import itself succeeded.
      if (( parserCallback != null ) && ( parserCallback.hasErrors()))
      {
            MiscUtils.showMessage(
                parserCallback.getErrorMessage(),
                "Import Cube",
                AwmFrame.getInstance());
      }

      // refresh navigator.
      AwmFrame.getInstance().getNavigator().refreshDataObjects( UCubeDO.class,  null);
      // Reloads cube nodes so the imported cubes appear, then returns focus to the navigator.
      AwmFrame.getInstance().getNavigator().grabFocus();
    }catch (NoSuchItemException e){
      Logger.logError("UCubeNode.createModelFromFile", e);
      MiscUtils.showError( ResourceUtils.getString( "NAVIGATOR.MODELER.CUBE.CREATE.FROM.XML.NO.CUBE.ERROR2", cubeName), e);
    }catch (Exception e){
      Logger.logError("UCubeNode.createModelFromFile", e);
      MiscUtils.showError( ResourceUtils.getString( "NAVIGATOR.MODELER.CUBE.CREATE.FROM.XML.ERROR", cubeName), e);
    }
  }
  
/**
 * Return true if mapping node should be shown.
 * Default is true.
 */
public boolean 
getShowMappingNode(){
	return m_showMappingNode;
}
	
public void
setShowMappingNode( boolean show ){
	m_showMappingNode = show;
}

/**
 * return true if Measure node should be shown.
 * Default is true.
 */
public boolean 
getShowMeasureNode(){
	return m_showMeasureNode;
}
	
public void
setShowMeasureNode( boolean show ){
	m_showMeasureNode = show;
}

/**
 * return true if calculated Measure node should be shown.
 * Default is true.
 */
public boolean 
getShowCalculatedMeasureNode(){
	return m_showCalculateMeasureNode;
}
	
public void
setShowCalculatedMeasureNode( boolean show ){
	m_showCalculateMeasureNode = show;
}

/**
 * return true if Security node should be shown.
 * Default is true.
 */
public boolean 
getShowDataSecurityNode(){
	return m_showDataSecurityNode;
}
	
public void
setShowDataSecurityNode( boolean show ){
	m_showDataSecurityNode = show;
}

/**
 * return true if view cube folder node should be shown.
 * Default is true.
 */
public boolean 
getShowViewCubeFolderNode(){
	return m_showViewCubeFolderNode;
}
	
public void
setShowViewCubeFolderNode( boolean show ){
	m_showViewCubeFolderNode = show;
}

/**
 * return true if cube script folder node should be shown.
 * Default is true.
 */
public boolean 
getShowCubeScriptFolderNode(){
	return m_showCubeScriptFolderNode;
}
	
public void
setShowCubeScriptFolderNode( boolean show ){
	m_showCubeScriptFolderNode = show;
}

public String getPluginType() {
	return "CUBE";
}



public static boolean
IsModelEditable( UCubeDO cubeDO){
	// When MV is on, the user is told the cube cannot be edited and false is returned; otherwise
	// the result is true.
	if ( cubeDO.isMVOn() ){
		String title = ResourceUtils.getString( "CUBE.NOT.EDITABLE.TITLE");
		MiscUtils.showMessage( ResourceUtils.getString( "CUBE.NOT.EDITABLE.MSG", cubeDO.getName() ), 
				title, AwmFrame.getInstance());
		return false;
	}

	return true;
}
/**
 * One static value shared by all cube nodes. The analyze worker writes it, and the calling thread
 * reads it after worker.get().
 */
public static int nBuildID;
	

  

}
