/*
 * Navigator node for one OLAP dimension. It builds the dimension's child folders and offers a
 * right-click menu. The chosen menu command is dispatched to save or load XML templates, set
 * object security, view data, build, or analyze. Menu items register this node as their listener,
 * so getPopupMenu and actionPerformed share the command strings declared below. Analyze and import
 * from file run on a SwingWorker while a modal busy dialog blocks input; the worker returns any
 * exception, and it is rethrown on the calling thread. IsModelEditable is shared with the
 * hierarchy nodes and blocks edits while the dimension's isMVOn flag is set.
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
import oracle.olap.awm.dataobject.olapi.UDataSecurityDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionMapDO;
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

public class UDimensionNode extends UModelNode
{
 /**
  * Registers this node class against UDimensionDO and lists the node types that may appear beneath
  * it in the navigator.
  */
 public static final NodeInfo NODE_INFO =
    new NodeInfo(UDimensionNode.class, UDimensionDO.class,
                 new NodeInfo[] { UAttributeFolderNode.NODE_INFO,
                                  UUniqueKeyAttrFolderNode.NODE_INFO,
                                  ULevelFolderNode.NODE_INFO,
                                  UHierFolderNode.NODE_INFO,
                                  UDimensionMapNode.NODE_INFO,
                                  UDataSecurityNode.NODE_INFO });

  private static final String DIMENSION_ICON = "dimension.gif";  //NLS$IGNORE
  /**
   * Action command strings. actionPerformed tests them with startsWith, and none of them is a
   * prefix of another, so each command reaches at most one branch.
   */
  private static final String ACTION_SAVE_XML = "action_save_xml";        //NLS$NORES   // Save dimension to AWXML
  private static final String ACTION_READ_XML = "action_read_xml";        //NLS$NORES   // Create dimension from file
  private static final String ACTION_SECURITY = "security";       //NLS$NORES
  private static final String ACTION_ANALYZE  = "analyze";        //NLS$NORES
  
  /**
   * Object type passed to ObjectSecurityDialog so that it edits dimension privileges.
   */
  private static final String DIMENSION_SECURITY = "dimension";   //NLS$NORES
  
  /**
   * The command may carry a cube name after a dot, e.g. "data_viewer.SALES"; actionPerformed
   * splits it.
   */
  private static final String ACTION_DATA_VIEWER = "data_viewer";  // Show dimension data  //NLS$IGNORE
  
  private static final String ACTION_BUILD_DIMENSION = "build";    // Build the dimension
  
  /**
   * Shared by all instances: the analyze worker stores the ID of its build here, and the results
   * query reads it afterwards to filter the build log.
   */
  public static int nBuildID = 0;

  // Constructor
  public UDimensionNode(UDimensionDO uddo)
  {
    // Defaults isSpecialFolder to true.
    this(uddo, true);
  }

  public UDimensionNode(UDimensionDO uddo, boolean isSpecialFolder)
  {
    super(uddo, DIMENSION_ICON, isSpecialFolder);    
  }

  /**
   * Children are created fresh on each call, in this order: levels, hierarchies, attributes,
   * dimension map, views, data security.
   */
  public Vector getChildren()
  {
    Vector vec = new Vector();

    vec.add(new ULevelFolderNode(getDataObject()));
    vec.add(new UHierFolderNode(getDataObject()));
    vec.add(new UAttributeFolderNode(getDataObject()));

    UDimensionDO dim = (UDimensionDO)getDataObject();
    UDimensionMapDO dimmap = new UDimensionMapDO(dim);
    vec.addElement(new UDimensionMapNode(dimmap));

    vec.addElement(new UViewDimFolderNode(getDataObject()));

    // Whether the current user holds the OLAP_XS_ADMIN role decides the authorized flag, which is
    // set on both the data object and the node.
    UDataSecurityDO sdo = new UDataSecurityDO(dim.getWorkspaceDO(), dim);

    // Check if user is authorized
    try
    {
      if (UserBO.isRoleAvailableToCurrentUser(getDataObject().getConnection(), "OLAP_XS_ADMIN"))    //NLS$IGNORE
    	{
    		sdo.setIsAuthorized(true);
        vec.addElement(new UDataSecurityNode(sdo, true));
    	}
    	else
    	{
    		sdo.setIsAuthorized(false);
        vec.addElement(new UDataSecurityNode(sdo, false));
    	}
    }
    catch (SQLException e)
    {
      // If the role check throws, the error is shown and the list is returned without a data
      // security node.
      e.fillInStackTrace();
      MiscUtils.showError(e);
    }

    return vec;
  }

  public boolean canDelete()
  {
    return true;
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{UDimensionDO.class };
  }

  /**
   * The new dimension is created in the same workspace as this node's dimension, not inside it.
   */
  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    UDimensionDO dim = (UDimensionDO)this.getDataObject();
    return new UDimensionDO(dim.getWorkspaceDO(), null);
  }

  /**
   * The build item appears only for nodes the build helper accepts, and it is disabled until the
   * dimension map reports that it is mapped. Every other item is always added.
   */
  public JPopupMenu getPopupMenu(InputEvent event)
  {
    UDimensionDO dim = (UDimensionDO)this.getDataObject();
    JPopupMenu popup = null;    

		if (popup == null)
			popup = new JPopupMenu();

		JMenuItem menuItem = popup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.FROM.XML")));	//NLS$IGNORE 
		menuItem.setActionCommand("action_read_xml");  //NLS$NORES
		menuItem.addActionListener(this);
		
		if (UBuildWizardHelper.isInstanceOfAnyFolderNodesFromWhereBuildCanBeLaunched(this) ||
			UBuildWizardHelper.isInstanceOfAnyNodesFromWhereBuildCanBeLaunched(this)) {
			
			JMenuItem menuItemBuild = new JMenuItem(ResourceUtils.getString("NAVIGATOR.POPUP_MENU.BUILD_DIMENSION.LABEL", dim.getName()));
			menuItemBuild = popup.add(menuItemBuild);
			menuItemBuild.setActionCommand(ACTION_BUILD_DIMENSION);
			menuItemBuild.addActionListener(this);
		
			if (!dim.getDimensionMapDO().isMapped()) {
				menuItemBuild.setEnabled(false);
			}				 
		}	
		
		menuItem = popup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.ANALYZE", dim.getName())));	//NLS$IGNORE 
		menuItem.setActionCommand(ACTION_ANALYZE);  //NLS$NORES
		menuItem.addActionListener(this);

		popup.addSeparator();		
		
		menuItem = popup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.OLAPI.DIMENSION.MENU.SET_OBJECT_SECURITY_NEW", dim.getName())));	//NLS$IGNORE 
    menuItem.setActionCommand(ACTION_SECURITY);  //NLS$NORES
    menuItem.addActionListener(this);

		popup.addSeparator();
		
		menuItem = popup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.OLAPI.DIMENSION.MENU.SAVE_TO_TEMPLATE_NEW", dim.getName())));	//NLS$IGNORE 
    menuItem.setActionCommand(ACTION_SAVE_XML);  //NLS$NORES
    menuItem.addActionListener(this);
    
    popup.addSeparator();
    
    menuItem = popup.add(new JMenuItem(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.DATA.VIEWER", dim.getName())));	//NLS$IGNORE 
    menuItem.setActionCommand(ACTION_DATA_VIEWER);  //NLS$NORES
    menuItem.addActionListener(this);
	  		
    return popup;    
  }

  /**
   * Parent handling runs first. The command is then tested against each prefix in turn, and a
   * command that matches none runs no branch here.
   */
  public void actionPerformed(ActionEvent ev)
  {
    super.actionPerformed(ev);
    
    UDimensionDO dim = (UDimensionDO)this.getDataObject();

    if (ev.getActionCommand().startsWith(ACTION_SAVE_XML))
    {
      String sTitle = ResourceUtils.getString("MODELER.OLAPI.SAVE_DIMENSION_TO_TEMPLATE_DLG_TITLE_NEW", dim.getName()); //NLS$IGNORE
      // The default file name is the dimension name plus ".XML", e.g. "PRODUCT.XML". A null path
      // means the chooser was cancelled.
      String sFilePath = MiscUtils.getSaveFileUsingFileChooser(
                              AwmFrame.getInstance(), 
                              sTitle, 
                              dim.getName() + ".XML",   //NLS$IGNORE
                              ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.TEMPLATE.TYPE"),  //NLS$IGNORE
                              "XML");  //NLS$IGNORE

      if (sFilePath == null)
        return;

      Logger.logDebug("ModelerDimensionNode.actionPerformed", " save to " + sFilePath); //NLS$IGNORE
      // Save errors are logged and shown but not rethrown, so the menu action ends normally.
      try
      {
        dim.saveToXMLFile(sFilePath);
      }
      catch (Exception e)
      {
        Logger.logError("ModelerDimensionNode.actionPerformed", e); //NLS$IGNORE
        MiscUtils.showError(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.SAVE.TO.XML.ERROR", sFilePath), e); //NLS$IGNORE
      }
    }

    if (ev.getActionCommand().startsWith(ACTION_READ_XML))
    {
      // Template import is not tied to this dimension; it loads into the same workspace.
      CreateDimensionFromFile(dim.getWorkspaceDO());
    }

    if (ev.getActionCommand().startsWith(ACTION_SECURITY))
    {
    	// The dialog edits privileges on this dimension through the node's connection.
    	ObjectSecurityDialog osecurityDlg = new ObjectSecurityDialog(AwmFrame.getInstance(), ResourceUtils.getString("MODELER.OLAPI.SECURITY.SET_DIMENSION_SECURITY.DLG.TITLE_NEW", dim.getName()), getDataObject().getConnection(), dim, dim.getWorkspaceDO(), DIMENSION_SECURITY);  //NLS$IGNORE
    	
       // Show the dialog.
       if (osecurityDlg.runDialog())
       {
         Logger.logDebug("actionPerformed", "Privilege Dialog confirmed"); //NLS$IGNORE 
         osecurityDlg.ProcessOKButton();
       }
       else
         Logger.logDebug("actionPerformed", "Privilege Dialog cancelled"); //NLS$IGNORE
       
       osecurityDlg.dispose();
    }
    
    if (ev.getActionCommand().startsWith(ACTION_DATA_VIEWER))
    {
    	// Example: "data_viewer.SALES" gives two tokens, so cubeName is "SALES". The plain
    	// "data_viewer" set by this node's menu gives one token, so cubeName stays empty.
    	StringTokenizer st = new StringTokenizer(ev.getActionCommand(), ".");   //NLS$IGNORE
    	String cubeName = "";

    	if (st.countTokens() > 1)
    	{
    		st.nextToken();
    		cubeName = st.nextToken();
    	}

 		(new UBiBeanUtil(dim.getWorkspaceDO())).showData(dim, cubeName);
    }
    
    if (ev.getActionCommand().startsWith(ACTION_BUILD_DIMENSION))
    {    	
    	// Build launching is delegated to the build helper, with this node as context.
    	UBuildWizardHelper.runBuild(this);
    }
    
    if (ev.getActionCommand().startsWith(ACTION_ANALYZE))
    {
	    // Nothing happens unless the user answers Yes.
	    int choice = MiscUtils.showConfirmMessage(ResourceUtils.getString("ANALYZE.DIALOG.PROCEED.MSG", dim.getName()), 		//NLXS$IGNORE
		    		  							  ResourceUtils.getString("ANALYZE.DIALOG.PROCEED.DIMENSION.TITLE", dim.getName()));	//NLXS$IGNORE    
		
		if (choice == JOptionPane.YES_OPTION)
		{
		    String sMsgTitle = ResourceUtils.getString("ANALYZE.DIALOG.PROCEED.DIMENSION.TITLE", dim.getName());		//NLXS$IGNORE
		    String sMsg = ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.ANALYZE", dim.getName());				//NLXS$IGNORE		
		    
		    // One build item: this dimension, with a specification holding only the analyze
		    // command.
		    List analyzeCommandList = new ArrayList();
		    analyzeCommandList.add( AnalyzeCommand.INSTANCE );
		    List buildItemsList = new ArrayList();
		    
		    buildItemsList.add(new BuildItem( dim.getDimension(), new BuildSpecification( "", analyzeCommandList ) ));    		    				
		    final BuildProcess buildProcess = new BuildProcess(buildItemsList);
	    	
	    	// Values used inside the anonymous worker must be final.
	    	final BusyBarDialog bar = new BusyBarDialog(AwmFrame.getInstance(), sMsgTitle, sMsg);
		    final WorkspaceDO wkspDO = dim.getWorkspaceDO();
	    	
	    	// use the swingworker to operate in multithread environment
	    	SwingWorker commandWorker = new SwingWorker()
	    	{
	    		// Runs off the event thread. Any exception is returned rather than thrown, so the
	    		// caller can rethrow it after the dialog closes.
	    		public Object construct()
	    		{
	    			Object ex2 = null;	    				    			
	    			
		    		try
		    		{
		    			String syntax = buildProcess.toSyntax();
		    			
		    			Logger.logDebug("ModelerDimensionNode.actionPerformed", "\n--- Build Start\n" + syntax + "\n--- Build End\n");	//NLXS$IGNORE
		    			
		    			BuildResult r = new BuildResult();
		    			// The build ID comes back through the result object r and is stored in the
		    			// shared nBuildID for the query below.
		    			wkspDO.getMetadataProvider().getDataProvider().executeBuild( buildProcess, 0, r);
		                
		    			nBuildID = r.getBuildID();
		    		}
		    		catch (SQLException e)
		    		{
		    			ex2 = e; 
		    		}
	                catch (OlapiException e)
		    		{
	                	ex2 = e;
		    		}
		    		catch (Exception e)
		    		{
		    			ex2 = e; 
		    		}		    		
	    			
	    			return ex2;
	    		}

	    		// Stopping the bar ends startModal below and releases the waiting thread.
	    		public void finished()
	    		{
	    			bar.stop();
	    		}
	    	};

	    	try
	    	{	    	  
	    		// The worker starts before the modal bar blocks. get() then waits for the result,
	    		// which is null on success.
	    		commandWorker.start();
	    		bar.startModal();
	    		Exception ex = (Exception)commandWorker.get();
	    		
	    		// Rethrown so that worker errors share the log-and-show handling below.
	    		if (ex != null)
	    			throw ex;
	    	}
	    	catch (Exception ex)    	    
	    	{
	    	    Logger.logError("Analyzing Dimension " + dim.getName(), ex);		//NLXS$IGNORE     	   	
	    	    MiscUtils.showError("Analyzing Dimension " + dim.getName(), ex);		//NLXS$IGNORE
	    	}
	    	
	    	// Results come from the cube_build_log table in the dimension's schema for the stored
	    	// build ID; for example, ID 42 gives "... where build_id = 42". The query runs whether
	    	// or not the analyze succeeded.
	    	String query = "select * from " + 																		//NLXS$IGNORE
					dim.getDatabaseDO().getSchema().getID() + ".cube_build_log where build_id = " + new Integer(nBuildID).toString();		//NLXS$IGNORE
				
		    QueryDialog.show(dim.getConnection(),
                AwmFrame.getInstance(),
                ResourceUtils.getString("ANALYZE.RESULTS.TITLE"), query);   //NLS$IGNORE
		}
    }
  }

  
  /**
   * Lets the user pick template files. A worker thread then parses each file into OLAP objects and
   * commits after each one, while a modal busy bar waits. The callback gathers parser errors,
   * which are shown after a run that threw nothing. The navigator's dimension list is then
   * refreshed.
   */
  public static void CreateDimensionFromFile(WorkspaceDO wdo)
  {
    String sDimension = ""; //NLS$IGNORE

    String dimensionTitle = ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.FROM.XML.TITLE"); //NLS$IGNORE

    String[] files = MiscUtils.getOpenFilesUsingFileChooser(AwmFrame.getInstance(), dimensionTitle,
        ResourceUtils.getString("NAVIGATOR.MODELER.TEMPLATE.CREATE.BUTTON"), ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.TEMPLATE.TYPE"),
        "XML", false);

    // The user cancelled.
    if (files == null)
      return;

    UXMLParserCallback callback = null;
    
    try
    {
      // One callback collects errors across all files of this import.
      callback = new UXMLParserCallback(wdo.getMetadataProvider());

      final String[] fileNames = files;
      final UXMLParserCallback finalCallback = callback;
      final BusyBarDialog bar = new BusyBarDialog(AwmFrame.getInstance(),
    		  									  ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.TEMPLATE.TITLE"), //NLXS$IGNORE $NON-NLS-1$
    		  									  ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.TEMPLATE.MESSAGE")); //NLXS$IGNORE $NON-NLS-1$
      // use the swingworker to import dimensions from file in multithread
      // environment
      SwingWorker worker = new SwingWorker()
      {
        public Object construct()
        {
          Object ex2 = null;
          

          try
          {
        	// Files are committed one at a time. If a later file throws, the loop stops, and files
        	// already processed stay committed.
        	for (int i = 0; i < fileNames.length; i++)
        	{  
	            String filePath = fileNames[i];
	
	            // Parse the dimension file and create the objects in OLAPI
	            UDimensionDO.CreateFromFile(wdo, filePath, finalCallback);
	
	            wdo.commitOLAPI(); 
        	}  
          }
          catch (Exception e)
          {
            ex2 = e;
          }

          return ex2;
        }

        public void finished()
        {
          bar.stop();
        }
      };

      // Same start, modal, get sequence as analyze: get returns the exception from construct, or
      // null.
      worker.start();
      bar.startModal();
      Exception ex = (Exception)worker.get();

      if (ex != null)
        throw ex;

      // Problems recorded by the callback do not abort the import; they are reported after it.
      if (callback != null && callback.hasErrors())
      {
        MiscUtils.showMessage(callback.getErrorMessage(), "Import Dimension", AwmFrame.getInstance()); //NLS$IGNORE
      }

      // The refresh happens only when no exception was thrown.
      AwmFrame.getInstance().getNavigator().refreshDataObjects(UDimensionDO.class, null);
      AwmFrame.getInstance().getNavigator().grabFocus();
    }
    catch (NoSuchItemException e)
    {
      // A missing item is reported with its own message key. Any other failure uses the general
      // import error below.
      Logger.logError("ModelerDimensionNode.createModelFromFile", e); //NLS$IGNORE
      MiscUtils.showError(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.FROM.XML.NO.DIMENSION.ERROR2", sDimension), e); //NLS$IGNORE
    }
    catch (Exception e)
    {
      Logger.logError("ModelerDimensionNode.createModelFromFile", e); //NLS$IGNORE
      MiscUtils.showError(ResourceUtils.getString("NAVIGATOR.MODELER.DIMENSION.CREATE.FROM.XML.ERROR", sDimension), e); //NLS$IGNORE
    }
  }
  
  /**
   * Shows a message and returns false when the dimension's isMVOn flag is set; otherwise returns
   * true. The hierarchy folder and hierarchy nodes call this before create or delete.
   */
  public static boolean IsModelEditable(UDimensionDO dim)
  {	
  	if (dim.isMVOn()) {
  		String sTitle = ResourceUtils.getString("DIMENSION.NOT.EDITABLE.TITLE");							//NLXS$IGNORE		
  		MiscUtils.showMessage(ResourceUtils.getString("DIMENSION.NOT.EDITABLE.MSG", dim.getName()), 		//NLXS$IGNORE
  							  sTitle,
  		                      AwmFrame.getInstance()); 
  		return false;
  	} else {
  		return true;
  	}  
  }  
  
  /**
   * Plugin type key for dimension nodes.
   */
  public String getPluginType() {
	    return "DIMENSION";
	}  

}
