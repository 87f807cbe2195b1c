/*
 * Builds the general tab of the derived-measure dialog: a combo box that shows a tree of
 * calculation categories and calculation types under a hidden root, and below it a container panel
 * for the editor panel that the chosen type's plugin supplies. initialiseFieldsFast fills the tree
 * from the lookups of a per-database CalcManager, selects the stored type in edit mode or the
 * first leaf otherwise, and initialises that type's plugin. itemStateChanged swaps in another
 * plugin when the user picks a different entry. populateDataObject then writes the chosen type key
 * and the plugin's expression back to the derived measure. The database object's calc-beans flag
 * is shared state: choosing INDEX sets it, and leaving that type or saving clears it after plugin
 * cleanup.
 */
package oracle.olap.awm.dataobject.dialog.olapi.derivedmeasure;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import oracle.AWXML.DerivedMeasure;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.dss.appmodule.client.BISession;
import oracle.dss.connection.client.Connection;
import oracle.dss.dataSource.client.QueryManager;
import oracle.dss.metadataManager.client.MetadataManager;
import oracle.dss.selection.calcStep.CalcStep;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDerivedMeasureDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.initializer.MetadataInitializer;
import oracle.olap.awm.plugin.CalcPlugin;
import oracle.olap.awm.plugin.PanelChanged;
import oracle.olap.awm.plugin.derivedmeasure.CalcManager;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.Lookup;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmDerivedMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

public class UDerivedMeasureGeneralPanel
  extends  UGeneralPanel implements ItemListener, PanelChanged
{  

    private final static String ICON_FILENAME = "dimensionLarge.gif";
    private MultiLineLabel multiLineLabelTop = new MultiLineLabel();
    /**
     * Maps a calculation type key to the plugin that serves it; plugin methods take the key as
     * well, so one plugin object can answer for several keys. It is refilled from
     * CalcManager.GetNames on every initialisation.
     */
    private Map<String,CalcPlugin> m_panelMap;

    private JCheckBox m_qual;
    private JComboBox	m_measureDataTypeComboBox;
    private DefaultComboBoxModel m_measureDataTypeModel;
    private JTextField 	m_calcTypeType;
    private JTextArea	expArea;

    /**
     * initialiseFieldsFast sets this to the same object as m_derivedMeasureDO; the initialisation
     * path reads the type and the stored measure from this field.
     */
    private UDerivedMeasureDO m_derivedmeasureDO;
    private JPanel calcContainerPanel = new JPanel();
    private CalcManager m_calcManager;
    /**
     * Translates between type keys and their descriptions; tree leaves hold descriptions, so
     * getKey turns a selected leaf back into the key that indexes m_panelMap.
     */
    private Lookup m_calcLookup;
    /**
     * Gives the category key for a calculation type key.
     */
    private Lookup m_calcCategoryLookup;
    /**
     * Gives the display text for a category key, used as the label of the category node.
     */
    private Lookup m_calcCatDescLookup;
    
    private TreeModel treeModel;
    private JTree tree;
    private DefaultTreeCellRenderer treeCellRenderer;
    /**
     * Backed by the tree model, so its entries are the tree's nodes, and callers cast the selected
     * item to DefaultMutableTreeNode.
     */
    private JComboBox comboBox ;

    /**
     * treeroot is the hidden root; treesubnode is the category node added most recently, which the
     * type loop attaches children to; childnode is the type node added most recently.
     */
    private DefaultMutableTreeNode treeroot,treesubnode, childnode;
    /**
     * getAllMeasureDOs and getTimeMeasureDOs each assign a new list to this field, so it holds
     * whichever result was built last, while earlier callers keep their own list object.
     */
    protected ArrayList availMeasList = new ArrayList();
    private final static String DERIVED_MEASURE_ICON = "derivedMeasure.gif";


	public static final String ACTION_EDIT = "edit"; 

	private JButton m_editButton;
	// DO to edit
	private UDerivedMeasureDO m_derivedMeasureDO;
	// Helpers
	private MetadataInitializer m_mdInitializer = null;;
	private BISession m_biSession = null;
	private MetadataManager m_metadataManager;
	private CalcStep m_calcStep = null;
	private Connection m_connection;		
	private QueryManager m_qm;
	private DerivedMeasure m_meas;
	private JLabel m_expressionLabel;
	private RestrictedTextField m_expressionTextField = new RestrictedTextField();

	/**
	 * Read by actionPerformed to decide whether the edit button reports a field change.
	 */
	private boolean m_ranok=false;

	private UDerivedMeasurePanel m_calcPanel;



 	/**
 	 * The superclass builds the shared name fields and the layout constraint c first; jbInitAdd
 	 * then appends the calculation-type row and the plugin container to them.
 	 */
 	public UDerivedMeasureGeneralPanel(PropertyViewer propertyViewer) {
    	super(propertyViewer);
		jbInitAdd();
 	}

	/**
	 * Rebuilds the calculation tree and mounts the plugin panel for the selected type. Listeners
	 * come off first, so clearing models and setting the selection does not fire itemStateChanged.
	 * The combo listener goes back on only after the panel is mounted; if anything throws before
	 * that, the outer catch logs and shows the error and the listener stays off.
	 */
	@Override
  public void initialiseFieldsFast(DataObject object) {

    UDerivedMeasureDO measureDO=null;
    UDerivedMeasureDO measureDO1=null;

    measureDO=(UDerivedMeasureDO)object;
    m_derivedMeasureDO=measureDO;
    MdmDerivedMeasure measure=null;
 
    measure=m_derivedMeasureDO.getDerivedMeasure();

	super.initialiseFieldsFast(object);

    m_derivedmeasureDO = (UDerivedMeasureDO)object;
    m_measureDataTypeComboBox.removeItemListener(this);
    m_measureDataTypeModel.removeAllElements();

      
    String calcType=null;
    String ect=null;
    CalcPlugin plugin;
    DefaultMutableTreeNode fnode=null;

    // Removes the categories from any earlier call so that initialising again does not duplicate
    // nodes.
    treeroot.removeAllChildren();
    tree.removeAll();
    try
    {
       comboBox.removeItemListener(this);
	   // One CalcManager per database name; its three lookups are then read for the data object's
	   // connection.
	   m_calcManager= UDerivedMeasureInstance.getInstance(object.getDatabaseDO().getName());

       m_calcLookup = m_calcManager.getCalcLookup( object.getConnection()); 
       m_calcCategoryLookup = m_calcManager.getCalcCategory( object.getConnection()); 
       m_calcCatDescLookup = m_calcManager.getCalcCatDescription( object.getConnection()); 

	   // In edit mode the stored type later selects the initial leaf. A missing or empty type
	   // falls back to FREE_FORM. INDEX marks calc beans active, so the next type change or save
	   // runs cleanup.
	   if (isEdit())
	   {
			ect= m_derivedmeasureDO.getExpressionType();
			calcType= m_derivedmeasureDO.getType();
			if ((calcType==null) || (calcType.length()==0))
			{
			 calcType="FREE_FORM";
			}
		
			if (calcType.compareTo("INDEX")==0)
			{
			 object.getDatabaseDO().setCalcBeansActive(true);
			}
		    String desc = m_calcLookup.getValue(calcType);
	   }
 		// Descriptions of all registered calculation types, in the order the lookup returns them.
 		String[] values = m_calcLookup.getValues(); 
       	
		// Get the names/description of all registered plugins
       	CalcManager c1= m_calcManager;
        m_panelMap = CalcManager.GetNames(object.getConnection());
		List catlist = new ArrayList();
		String category;
		String temp;
		   	
		// Loop through all registered plugins
		for( int i=0; i<values.length ; i++)
		 {		
			// First pass: collect each category key once, in first-seen order. Example: types A
			// and B in category X and C in category Y give the list [X, Y].
			String value=values[i];
			String key=m_calcLookup.getKey(value);
			category=m_calcCategoryLookup.getValue( key);
			// For each registered plugin get the category
			// find categories that are unique
			boolean exists=false;
			for (Iterator it = catlist.iterator(); it.hasNext();)
			{
				temp = (String)it.next();
				if ((temp!=null) && (category!=null) && (temp.compareTo( category)==0))
				{
					exists=true;
				}
			}
			if (exists==false) 
			{
				catlist.add(category);
			}
		}
		
		// Get measureDO's and Time Measure DO's to see if we should add nodes
       		List availmeasdo = getAllMeasureDOs();
		        List availmeasdo_time = getTimeMeasureDOs();

			// Loop through categories that are unique	
			for (Iterator it = catlist.iterator(); it.hasNext();){
				// Second pass: one node per category, labelled with its description. FREE_FORM is
				// added unconditionally, and other categories only when their measure list is not
				// empty.
				String key = (String)it.next();
		 		
			  	category = m_calcCatDescLookup.getValue(key);
			  		
			  	//Add to tree
				if (key.compareTo("FREE_FORM")==0)
				{
 					treesubnode = new DefaultMutableTreeNode(category);
 					treeroot.add(treesubnode);
				}
				else
				{
				    // Keys starting with TIME need measures reached through a time dimension;
				    // every other key needs at least one measure in reach.
				    if (!key.startsWith("TIME"))
				    {
				       // non-time
				      if ((availmeasdo!=null) && (availmeasdo.size()>0))
				      {				
 						treesubnode = new DefaultMutableTreeNode(category);
 						treeroot.add(treesubnode);
 					  }
				    }
				    else
				    {
				       if (key.startsWith("TIME")) 
				       {
				       	// time
				          if ((availmeasdo_time!=null) && (availmeasdo_time.size()>0))
				          {
 						treesubnode = new DefaultMutableTreeNode(category);
 						treeroot.add(treesubnode);
 					  }	   	
				       }
				     } 
				 } 	 
		     	
		     	
		     	// Walk through plugins and check category to see which belong under this category
		     	// Add as a child.
		  		m_calcCategoryLookup.getKey(key);

		  		// Inner pass over all types: a type goes under the current category node when its
		  		// plugin reports that category. Its label is the plugin's description, which
		  		// setCalc and itemStateChanged later map back to the key through m_calcLookup.
		  		for( int i=0; i<values.length ; i++)
		   		{
					
		 			String value=values[i];
					String key1=m_calcLookup.getKey(value);
					plugin = (CalcPlugin)m_panelMap.get(key1);
							
					String categoryname =plugin.getCategory(key1);

					if ((categoryname!=null) && (key!=null))
					{
						 if (plugin.getCategory(key1).compareTo(key)==0)
						{
						   String description = plugin.getDescription(key1);
						   if (key1.startsWith("FREE_FORM"))
						   {
									childnode = new DefaultMutableTreeNode(description);
 									treesubnode.add(childnode);	
						   }
						   else // all other nodes
						   {
						      if (!key1.startsWith("TIME"))
						      {
						   			if ((availmeasdo!=null) && (availmeasdo.size()>0))
						   			{
										childnode = new DefaultMutableTreeNode(description);
 									
 										treesubnode.add(childnode);	
					  				}						   			
						   		}
						  		else
						   		{
						   			if (key1.startsWith("TIME"))
						   			{
						   				if ((availmeasdo_time!=null) && (availmeasdo_time.size()>0))
						   				{
										    // add only if this cube has a time dimension
										    List dims = getCubeDO().getDimensionDOs();
										    Iterator dit=dims.iterator();
										    UDimensionDO udo;
										    boolean found1 =false;

										       while (dit.hasNext())
										       {
										 		udo=(UDimensionDO)dit.next();
										 			
										 			if (udo.isTime())
										 			{
										  				found1=true;
										 			}
									   	     }

									      if (found1==true)
									      {
										childnode = new DefaultMutableTreeNode(description);
				 							treesubnode.add(childnode);
						 				}
										 
									}
						   			}
						   		}		   			  
						   	}
		
						   	// When this type is the stored one, fnode takes childnode so that the
						   	// stored type can be preselected after the tree is built.
						   	if (calcType!=null)
						   	{
						    		if ((calcType.compareTo(key1)==0))
						    		{
						     			fnode=childnode;			
						    		}
						   	}
						  }
		  		}   			 								
			}
	
		}// All nodes have been added

      	Dimension size = comboBox.getSize();
       	double height = size.getHeight();
       	double width=size.getWidth();

		CalcManager c2= m_calcManager;
       	m_panelMap = CalcManager.GetNames(object.getConnection());
       	
		// Preselect the stored type; otherwise take the root's first leaf in depth-first order,
		// normally the first type under the first category.
		if (fnode!=null)
		{
		 comboBox.setSelectedItem(fnode);
		}
		else
		{
		 fnode=(DefaultMutableTreeNode)treeroot.getFirstLeaf();
		 comboBox.setSelectedItem(fnode);
		}

		tree.setRootVisible(false);

     // The selected leaf's label is a description; the lookup turns it back into the type key used
     // to fetch the plugin.
     String value  = (String)((DefaultMutableTreeNode)(comboBox.getSelectedItem())).getUserObject(); 	
	 String key =m_calcLookup.getKey(value);
      // Remove previous component

       calcContainerPanel.removeAll();

       plugin= (CalcPlugin)m_panelMap.get(key);
       // The plugin panel fills the container's single cell in both directions and takes all spare
       // space.
       GridBagConstraints constraints = new GridBagConstraints();
       constraints.gridx = 0;
       constraints.gridy = 0;
       constraints.gridwidth = GridBagConstraints.REMAINDER;
       constraints.gridheight = 2;
       constraints.weightx = 1.0;
       constraints.weighty = 1.0;
       constraints.fill = GridBagConstraints.BOTH;
       // Registers this panel so that the plugin can call changed() when its inputs change.
       plugin.setValueChanged(key,this);
       // Create mode gives the plugin no measure and parents its dialogs to the host dialog. Edit
       // mode passes the stored MdmDerivedMeasure and parents them to the main frame.
       if (isCreate())
       {
          try
          {
          	 MdmDerivedMeasure measure1=null;

	     // The cube and then its workspace are handed over through setProperty before init, along
	     // with the connection, the metadata provider and the cube.
	     plugin.setProperty( key, (Object)getCubeDO() );
             plugin.setProperty( key, (Object)getCubeDO().getWorkspaceDO() );
             MdmMetadataProvider provider =getCubeDO().getMetadataProvider();

	     plugin.setParent(key,this.getViewer().getHostDialog());
		plugin.init( key, getCubeDO().getConnection(), provider, getCubeDO().getCube(), measure1 );
	  }
          catch( Exception e)
	  {
	     Logger.logError("derivedmeasureGeneralPanel.initializeFieldsFast", e);
	     MiscUtils.showError(e);
	  }
	}
	else if (isEdit())
	{
	  	 MdmDerivedMeasure derivedMeasure;
	  	 try
	  		 {	
		  		derivedMeasure = m_derivedmeasureDO.getDerivedMeasure();
				
			 	plugin.setProperty( key, (Object)getCubeDO() );
		 		plugin.setProperty( key, (Object)getCubeDO().getWorkspaceDO() );
		 
			 	MdmMetadataProvider provider =getCubeDO().getMetadataProvider();
			    plugin.setParent(key,AwmFrame.getInstance());

			 	plugin.init( key, getCubeDO().getConnection(), provider, getCubeDO().getCube(), derivedMeasure );
		    
	  		}
	 		catch( Exception e)
	  		{
	     		Logger.logError("derivedmeasureGeneralPanel.initializeFieldsFast", e);
	     		MiscUtils.showError(e);
	  		}
	  	}

		// The panel is fetched and mounted even when init threw, because that exception is caught
		// above. The container and this panel are then revalidated so that the new layout takes
		// effect.
		JPanel pan = plugin.getPanel(key);
		pan.validate();
		 calcContainerPanel.add(pan,constraints); 	
		  	 calcContainerPanel.validate();
		  	 this.validate();
		// The listener goes back on only now, so the programmatic selection above did not reach
		// itemStateChanged.
		comboBox.addItemListener(this);

    }
    catch( Exception e)
    {
	Logger.logError("derivedmeasureGeneralPanel.initializeFieldsFast", e);
	MiscUtils.showError(e);
    }
    setFocus();
  }

   
 
    /**
     * Adds no checks of its own and returns the superclass's result.
     */
    public ValidationError validateFields(DataObject dataObject) {

	 return super.validateFields( dataObject);
    }
    
     
     /**
      * Writes the calculation first, then lets the superclass copy the shared fields.
      */
     public void populateDataObject(DataObject dataObject) {

	UDerivedMeasurePropertyViewer dimPropertyViewer = (UDerivedMeasurePropertyViewer) getViewer();
	UDerivedMeasureDO udmeasureDO = (UDerivedMeasureDO) dataObject;
		
	setCalc(dataObject);	
		
	 super.populateDataObject(dataObject);
      
     }
    
	/**
	 * Stores the selected type key and its plugin's expression on the derived measure. When calc
	 * beans are active, because INDEX was chosen, the plugin's cleanup runs before the expression
	 * is read and the flag is cleared, so the flag is always false after saving.
	 */
	public void setCalc( DataObject dataObject)
	{
		CalcPlugin plugin=null;

      	UDerivedMeasureDO udmDO = (UDerivedMeasureDO)dataObject;
		String value  = (String)((DefaultMutableTreeNode)(comboBox.getSelectedItem())).getUserObject(); 	
		String key = m_calcLookup.getKey(value);
		// value is in fact a description
		udmDO.setType(key);
		plugin= (CalcPlugin)m_panelMap.get(key);

		if (dataObject.getDatabaseDO().getCalcBeansActive())
		{
				plugin.cleanup(key);
				System.out.println("Entering other panel setting calc beans flag false");
				dataObject.getDatabaseDO().setCalcBeansActive(false);
		}

		oracle.olapi.syntax.Expression expr = plugin.getExpression(key);
		udmDO.setCalcExpression( expr);
	}
   
    public void enableFields() {
		boolean mode = isCreate();
    }
    
    public void registerFieldListeners() {
      
       super.registerFieldListeners();
    }
        
    /**
     * Builds the widgets once, from the constructor. A tree with a hidden placeholder root backs
     * the combo box, so nodes that initialiseFieldsFast adds later become combo entries. The label
     * row goes into the inherited name panel and the plugin container into this panel.
     */
    protected void jbInitAdd()  
    {	  
		 String calctype = ResourceUtils.getString( "MODELER.DERIVEDMEASURE.CALCULATIONTYPE_LABEL");
		 JLabel lab = MiscUtils.NewJLabel("MODELER.DERIVEDMEASURE.CALCULATIONTYPE1_LABEL");
       	 treeroot = new DefaultMutableTreeNode("                           ");
       	 tree = new JTree(treeroot);
         tree.setRootVisible(false);

         // The mouse listeners on the tree and the combo only log or read the selection; selection
         // changes are handled by itemStateChanged.
         tree.addMouseListener(new MouseListener()
         	{

		public void mouseClicked(MouseEvent e)
		{
		  System.out.println("clicked");
		}

         public void mousePressed(MouseEvent e)
         {
         }

         public void mouseReleased(MouseEvent e)
         {
         }

         public void mouseEntered(MouseEvent e)
         {
			Object dom = comboBox.getSelectedItem();
		}

        public void mouseExited(MouseEvent e)
        {
        }
        });

        treeModel = tree.getModel();
        // Every leaf, meaning every calculation type node, is drawn with the derived measure icon.
        treeCellRenderer = new DefaultTreeCellRenderer();

        // Set the leaf icon for the standard measures
        
        treeCellRenderer.setLeafIcon(MiscUtils.getIcon(DERIVED_MEASURE_ICON));

        //Combo box with tree renderer

        comboBox = new JComboBox(new TreeListModel( treeModel ));
        // Entries are drawn by TreeListCellRenderer, using the same tree model and the cell
        // renderer set up above.
        comboBox.setRenderer( new TreeListCellRenderer( treeModel, treeCellRenderer ) );
    	
  	    comboBox.setMinimumSize( new Dimension(240,20));
    	
  	    comboBox.setSize( 240,20);

          comboBox.addMouseListener(new MouseListener()
          {

          public void mouseClicked(MouseEvent e)
          {
			System.out.println("cb clicked");
          }

          public void mousePressed(MouseEvent e)
          {
          }

          public void mouseReleased(MouseEvent e)
          {
          }

          public void mouseEntered(MouseEvent e)
          {
          }

          public void mouseExited(MouseEvent e)
          {
          }
          });

      m_measureDataTypeModel = new DefaultComboBoxModel(); 
      m_measureDataTypeComboBox = new JComboBox(m_measureDataTypeModel);

      // Ties the label to the combo box, so that the label's mnemonic and accessibility text point
      // at it.
      lab.setLabelFor(comboBox);       
      
	  calcContainerPanel.setLayout(new GridBagLayout());

      String jbinitTitle = new String(ResourceUtils.getString("MODELER.DERIVEDMEASURE.CALCULATIONTYPE_LABEL"));

	// place the calculation type row below the name fields
      c.gridy ++;
   	  c.weightx = getLabelWeightX();
      c.insets = getLabelInsets();
      c.weighty = 0.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.anchor = GridBagConstraints.WEST;
	  m_namePanel.add(lab,c);
   	  // The label keeps column 0 with the inherited label weight and insets; the combo takes
   	  // column 1 and the rest of the row.
   	  c.gridx=1;
	  c.weightx = getTextFieldWeightX();
	  c.insets = getTextFieldInsets();
	  c.gridwidth = GridBagConstraints.REMAINDER;
	  m_namePanel.add(comboBox,c);

   	GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    // A gridy of -1 equals GridBagConstraints.RELATIVE, so the container goes below the last
    // component added to this panel and spans four columns.
    constraints.gridy = -1;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.gridwidth = 4;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = new Insets(5,5,5,5);
    this.add(calcContainerPanel, constraints);

	setMinimumSize(new Dimension(1275,1175));
	setPreferredSize(new Dimension(1275,1175));
    }

    public boolean getUIAdded()
    {
  	return true;
    }

    /**
     * Sources other than the edit button go to the superclass. For the edit button, when a calc
     * step exists, the expression text is shown and the long, short and plural names typed in the
     * inherited fields are copied onto m_meas. Any exception is shown to the user.
     */
    public void actionPerformed(ActionEvent e) {
		if(e.getSource() != m_editButton)
			super.actionPerformed(e);
		try{
        MdmDerivedMeasure measure;

	if (e.getSource() == m_editButton)
         {
			 measure =
				m_derivedMeasureDO.getDerivedMeasure();
			 measure.getCube();
			 m_derivedMeasureDO.getWorkspaceDO();

				if (m_calcStep!=null)
				{
		    			m_expressionTextField.setText(m_meas.getExpressionText());
		    			m_meas.setLongName(this.m_longNameTextField.getText());
		    			m_meas.setShortName(this.m_shortNameTextField.getText());
					m_meas.setPluralName(this.m_pluralNameTextField.getText());
				}

				if (m_ranok)
				{
					fieldValueChanged();
				}
        }
	}
	    catch( Exception ex)
	    {
            	MiscUtils.showError(ex);
	    }
     }

	public CalcStep getCalcStep(){
		return m_calcStep;
	}


	/**
	 * Resolved from the viewer's current data object on every call, so it follows whichever
	 * derived measure the viewer holds; that object must be a UDerivedMeasureDO.
	 */
	public UCubeDO getCubeDO()
    {
  	    return (UCubeDO) ((UDerivedMeasureDO)getViewer().getDataObject()).getOwnerCubeDO();
    }

	/**
     * Method is called from the calculation manager
     * supplied with the DerivedMeasureInstance
     */
	public void changed(){
		fieldValueChanged();
	}

    /**
     * Acts on SELECTED events only, so the deselect half of a change is ignored. Any active
     * calc-bean UI is cleaned up first. The chosen node is then resolved to a type, its plugin is
     * initialised, its panel replaces the previous one, and changed() marks the dialog as
     * modified.
     */
    public void itemStateChanged(ItemEvent e)
    {
		String tb = "itemStateChanged";

		if (e.getStateChange() == ItemEvent.SELECTED)
		{
			CalcPlugin plugin;
			DataObject dataObject = getViewer().getDataObject();		 
			if ( (dataObject.getDatabaseDO()!=null) && (dataObject.getDatabaseDO().getCalcBeansActive()))
			{
				UDerivedMeasureInstance.cleanupCalcUI(dataObject.getDatabaseDO().getName(),dataObject);
				dataObject.getDatabaseDO().setCalcBeansActive(false);
			}

		 	Object ob;
			DefaultMutableTreeNode dom;
			String	 value=null;
			DefaultMutableTreeNode dom12 = (DefaultMutableTreeNode)(comboBox.getSelectedItem());
			ob=dom12.getUserObject();
			System.out.println(ob);
						
			value  = (String)dom12.getUserObject(); 	
			
			// a category node was chosen: use its first child instead
			if (dom12.isLeaf()==false)
			{
				// Selecting the child fires a nested SELECTED event for it; this call then carries
				// on with the same child's value.
				TreeNode n = (TreeNode)dom12.getFirstChild();
				dom=(DefaultMutableTreeNode)n;
				ob=dom.getUserObject();
				value  = (String)dom.getUserObject(); 	
			
				comboBox.setSelectedItem(n);
		
			}
			String key = m_calcLookup.getKey(value);
			plugin= (CalcPlugin)m_panelMap.get(key);

			// Example: picking a category whose first type is INDEX gives the key INDEX here,
			// which sets the calc-beans flag; any other key clears it.
			if (key.compareTo("INDEX")==0)
			{
				dataObject.getDatabaseDO().setCalcBeansActive(true);
			}
			else 
			{
		  		if (key.compareTo("INDEX")!=0)
				{
					if (dataObject.getDatabaseDO().getCalcBeansActive())
					{
						dataObject.getDatabaseDO().setCalcBeansActive(false);
					}
							
				}
			}
         	GridBagConstraints constraints = new GridBagConstraints();
    		constraints.gridx = 0;
    		constraints.gridy = 0;
   			constraints.gridwidth = GridBagConstraints.REMAINDER;
   			constraints.gridheight = 2;
    		constraints.weightx = 1.0;
    		constraints.weighty = 1.0;
        	constraints.fill = GridBagConstraints.BOTH;
			// Clear the previous one
			calcContainerPanel.removeAll(); 		    	
			plugin.setValueChanged(key,this);
			// The dialog parent follows the mode, as in initialiseFieldsFast: the host dialog when
			// creating and the main frame when editing.
			if (isCreate())
				plugin.setParent(key, this.getViewer().getHostDialog());
			else if (isEdit())
				plugin.setParent(key,AwmFrame.getInstance());

            try 
            {
		    	// A null measure is passed in both modes, so a plugin chosen here starts without
		    	// the stored definition.
		    	MdmDerivedMeasure measure=null;
			   	plugin.setProperty( key, (Object)getCubeDO() );
			   	plugin.setProperty( key, (Object)getCubeDO().getWorkspaceDO() );
			   	
		     	MdmMetadataProvider provider =getCubeDO().getMetadataProvider();
			 	plugin.init( key, getCubeDO().getConnection(), provider, getCubeDO().getCube(), measure );
			}
			catch( Exception ex)
	    	{
            	Logger.logError(tb, ex);
            	MiscUtils.showError(ex);
	    	}		
		 	// The panel is mounted even if init failed, because that exception was caught above.
		 	JPanel pan = plugin.getPanel(key);
			calcContainerPanel.add(pan,constraints); 
			changed();
		  	 calcContainerPanel.validate();
		  	 this.validate();
        }		
    }

	/**
	 * Gathers the measures and derived measures within reach of this cube: the cube itself plus
	 * every workspace cube holding a dimension whose name exactly matches one of this cube's
	 * dimensions. contains checks keep each cube and each measure only once. On failure the error
	 * is shown and the partial list is returned.
	 */
	private ArrayList getAllMeasureDOs()
    {
       String tb = "getAllMeasures";
       ArrayList cubes ;
       availMeasList = new ArrayList();
       UCubeDO cubeDO;
       Iterator cit,dit1;
       List dims;
       String dimname;

       cubeDO=this.getCubeDO();
	   dims=cubeDO.getDimensionDOs();
       UDimensionDO dim,udo;
       UCubeDO localcube;

       cubes= new ArrayList(); // This cube and the cubes sharing a dimension with it
       cubes.add(cubeDO);
 	
       boolean found =false;
       try
       {
		
		List cubeDOs = cubeDO.getWorkspaceDO().getCubeDOs();
       
		// Collect the cubes that share a dimension with this cube
		//Loop through dims
		for (Iterator it = dims.iterator(); it.hasNext();){
			dim = (UDimensionDO)it.next();
			dimname=(String)dim.getName();
			// Look at all cubes in the workspace
			found =false;
			// Example: if this cube uses PRODUCT and cube B also uses PRODUCT, B is added while
			// the PRODUCT dimension is scanned.
			for (cit=cubeDOs.iterator();cit.hasNext();)
			{
	  			localcube=(UCubeDO)cit.next();
		
	  			dit1=localcube.getDimensionDOs().iterator();
	  			while (dit1.hasNext())
	  			{
	   				udo=(UDimensionDO)dit1.next();	       
	   				if (dimname.compareTo(udo.getName())==0)
	   				{
	    					found=true;
					}	    	
	  			}
	
	   			if ((found==true) && (!cubes.contains(localcube)))
	   			{
	       				cubes.add(localcube);
	   			}
		  }
		}
			
		// get measure for each cube
		for (cit=cubes.iterator();cit.hasNext();)
		{
	  		 localcube=(UCubeDO)cit.next();
			 localcube.getCube();
	   		 List childList;
		
	   		 childList = localcube.getMeasureDOs();
		
	  		 Iterator it = childList.iterator();
	  		 UMeasureDO measureDO;
	  		 UDerivedMeasureDO derivedMeasureDO;

           	while (it.hasNext()) {	
				measureDO = (UMeasureDO)it.next();
				
				if (!availMeasList.contains(measureDO))
				 {
				
            	 	availMeasList.add((Object) measureDO);
			    }
			 }

		childList = localcube.getDerivedMeasureDOs();
		    
        it = childList.iterator();
		    
        while (it.hasNext()) {	
		derivedMeasureDO = (UDerivedMeasureDO)it.next();
				
		if (!availMeasList.contains(derivedMeasureDO))
		{	
			availMeasList.add((Object) derivedMeasureDO);
		}
             }
 	}		
      }
      catch( Exception ex)
      {
	Logger.logError(tb, ex);
            MiscUtils.showError(ex);
      }

      return availMeasList;
    }

	/**
	 * Gathers measures the same way as getAllMeasureDOs, except that a workspace cube counts only
	 * when a dimension it holds with a matching name is flagged as time. This cube is not seeded
	 * into the list, so it appears only through such a match. An empty result hides the TIME
	 * categories and types.
	 */
	private ArrayList getTimeMeasureDOs()
   {
       String tb = "getTimeMeasureDOs";
       ArrayList cubes ;
       availMeasList = new ArrayList();
       UCubeDO cubeDO;
       Iterator cit,dit1;
       List dims;
       String dimname;

       cubeDO=this.getCubeDO();
	   dims=cubeDO.getDimensionDOs();
       UDimensionDO dim,udo;
       UCubeDO localcube;

       cubes= new ArrayList(); // Cubes sharing a time dimension with this cube
 	
       boolean found =false;
       try
       {
		
		List cubeDOs = cubeDO.getWorkspaceDO().getCubeDOs();
       
		// Collect the cubes that share a time dimension with this cube
		//Loop through dims
		for (Iterator it = dims.iterator(); it.hasNext();){
			dim = (UDimensionDO)it.next();
			dimname=(String)dim.getName();
			// Look at all cubes in the workspace
			found =false;
			for (cit=cubeDOs.iterator();cit.hasNext();)
			{
	  			localcube=(UCubeDO)cit.next();
		
	  			dit1=localcube.getDimensionDOs().iterator();
	  			while (dit1.hasNext())
	  			{
	   				udo=(UDimensionDO)dit1.next();	       
	   				if (dimname.compareTo(udo.getName())==0)
	   				{
	    					if (udo.isTime())
							{
	    						found=true;
							}
					}	
	    	
	  			}
	
	   			if ((found==true) && (!cubes.contains(localcube)))
	   			{
	       				cubes.add(localcube);
	   			}
		  }
		}
			
		// get measure for each cube
		for (cit=cubes.iterator();cit.hasNext();)
		{
	  		 localcube=(UCubeDO)cit.next();
			 localcube.getCube();
	   		 List childList;
		
	   		 childList = localcube.getMeasureDOs();
		
	  		 Iterator it = childList.iterator();
	  		 UMeasureDO measureDO;
	  		 UDerivedMeasureDO derivedMeasureDO;

           	while (it.hasNext()) {	
				measureDO = (UMeasureDO)it.next();
				
				if (!availMeasList.contains(measureDO))
				 {
				
            	 	availMeasList.add((Object) measureDO);
			    }
			 }

		childList = localcube.getDerivedMeasureDOs();
		    
        it = childList.iterator();
		    
        while (it.hasNext()) {	
		derivedMeasureDO = (UDerivedMeasureDO)it.next();
				
		if (!availMeasList.contains(derivedMeasureDO))
		{	
			availMeasList.add((Object) derivedMeasureDO);
		}
             }
 	}		
      }
      catch( Exception ex)
      {
	Logger.logError(tb, ex);
            MiscUtils.showError(ex);
      }

      return availMeasList;
    }

}
