/*
 * Navigator folder under a cube that lists the cube's scripts. The data object passed to the
 * constructor is cast to UCubeDO by getChildren and getNewDataObject. getChildren wraps each
 * script data object in a UCubeScriptNode. getCreateDataObjectTypes and getNewDataObject let the
 * navigator create new scripts attached to that same cube.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeScriptDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class
UCubeScriptFolderNode extends BaseNode{
	private static final String ICON_FILENAME = "calculationPlanFolder.gif";
	
	public final static NodeInfo NODE_INFO = new NodeInfo( UCubeScriptFolderNode.class , null,
			  new NodeInfo []{UCubeScriptNode.NODE_INFO});
			  

	public
	UCubeScriptFolderNode(DataObject dataObject){
		super( "", true);
		// The label comes from resources rather than the empty string passed to the superclass.
		this.setLabel( ResourceUtils.getString("NAVIGATOR.NODE.MODELER.CUBE_SCRIPTS_FOLDER.LABEL"));
		setIconFile( ICON_FILENAME);
		setDataObject( dataObject);
	}

	//-------------------------------------------------------------------
	public boolean
	canRefresh(){
		// The folder itself can be neither refreshed nor deleted; its contents are rebuilt by
		// getChildren.
		return false;
	}
	  
	//-------------------------------------------------------------------
	public boolean
	canDelete(){
		return false;
	  }

	//-------------------------------------------------------------------
	public Vector getChildren(){
		Vector c = new Vector();
		UCubeDO ucdo = (UCubeDO)getDataObject();
		try {
			// If getCubeScriptDOs or a node constructor throws CloneNotSupportedException, the
			// error is shown and any script nodes already added are still returned.
			Iterator it = ((UCubeDO)ucdo).getCubeScriptDOs().iterator();
			while( it.hasNext() ){
				UCubeScriptDO e = (UCubeScriptDO) it.next();
				UCubeScriptNode node = new UCubeScriptNode( e);
	              c.add( node);
		  }
		} catch (CloneNotSupportedException e1) {
		  MiscUtils.showError(e1);
		}
        
		return c;
	}

	//-------------------------------------------------------------------
	public DataObject   
	  getNewDataObject( String nodeType ) throws Exception{
		Logger.logDebug( "ModelerCalcPlansFolderNode.getNewDataObject", "(" + nodeType + ")");
		UCubeDO cubeDO = (UCubeDO)getDataObject();
		// The new script belongs to this folder's cube and workspace; the third argument is passed
		// as null.
		UCubeScriptDO cubeScriptDO = new UCubeScriptDO( cubeDO.getWorkspaceDO(), cubeDO, null );
		  
		return cubeScriptDO;
	}
	
	//-------------------------------------------------------------------
	public Class []  
	  getCreateDataObjectTypes(){
		  Class [] classes = { UCubeScriptDO.class };
			return classes;	
		}

}
