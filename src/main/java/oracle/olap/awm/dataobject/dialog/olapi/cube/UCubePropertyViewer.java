package oracle.olap.awm.dataobject.dialog.olapi.cube;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.aggregate.UAggregateCachePanel;
import oracle.olap.awm.dataobject.dialog.olapi.aggregate.UAggregatePanel;
import oracle.olap.awm.dataobject.dialog.olapi.aggregate.UAggregateSummarizeToPanel;
import oracle.olap.awm.dataobject.dialog.olapi.aggregate.UAggregationDefinitionPanel;
import oracle.olap.awm.dataobject.olapi.UAggregateDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Property Viewer for Cube type of Dimensional Object
 */

public class UCubePropertyViewer extends UModelPropertyViewer implements ChangeListener 
{
    // This panel allows you to select the dimensions on which
    // the cube would be created. Also you can order them.
    private UDimensionSelectObjectPanel m_dimSelectObjectPanel;
   
    // This panel allows you to set physical storage properties
    // of the cube
    private UPhysicalPropCubePanel m_physicalPropCubePanel;
    
    //This panel selects measures and aggregation methods
    private UAggregatePanel m_aggregatePanel;
    private UAggregationDefinitionPanel m_aggregationDefinitionPanel;
    //This panel is used to specify agg cache numbers.
    private UAggregateCachePanel m_cachePanel;
    
    //The summarizeToPanel allows users to select the Levels.
    private UAggregateSummarizeToPanel m_summarizeToPanel;
    
    //The MV panel allows users to set the MV limit.
    private UMaterializedViewPanel m_uMaterializedViewPanel;
    //The Partition panel allows users to set the partioning.
    private UCubePartitionPanel m_partitionPanel;
    
    // Skip the Sparsity Dialog
    private boolean m_skipSparsity = true;
    private boolean m_autoSolve = true;
    private boolean m_useCompress = true;
    
    /**
     * These indices must follow the order in which the constructor adds tabs: general 0, language
     * 1, aggregation 2, partitioning 3, storage 4, materialized views 5. Reordering the addPanel
     * calls means renumbering these.
     */
    private static final int GENERAL_PAGE = 0;
    private static final int LANGUAGE_PAGE = 1;
    private static final int MATERIALIZED_VIEW_PAGE = 5;
    private static final int AGGREGATION_PAGE = 2;
    /**
     * The -1 values match no tab added in the constructor, so their branches in stateChanged do
     * not run for any of those tabs.
     */
    private static final int AGGREGATION_RULES_PAGE = -1;
    private static final int AGGREGATION_SUMMARIZETO_PAGE = -1;
    private static final int AGGREGATION_CACHE_PAGE = -1;
    private static final int PARTITION_PAGE = 3;
    private static final int PHYSICAL_PAGE  = 4;
    /**
    * Constructs a <code>UCubePropertyViewer</code> object
    */
    public UCubePropertyViewer( int createOrEdit) 
    {
        super( createOrEdit, "awmmod_cs_prop_cube_gen_tab" );
    
        // The panels are built before any addPanel call because each is handed this viewer and is
        // added right after.
        m_dimSelectObjectPanel = new UDimensionSelectObjectPanel(this);
        m_physicalPropCubePanel = new UPhysicalPropCubePanel( this );
        m_cachePanel =  new UAggregateCachePanel(this);
        m_summarizeToPanel =  new UAggregateSummarizeToPanel(this);
        m_uMaterializedViewPanel = new UMaterializedViewPanel( this );
        m_partitionPanel = new UCubePartitionPanel( this );
        m_aggregatePanel = new UAggregatePanel(this);
    
    
        addPanel( ResourceUtils.getString("MODELER.CUBE.TYPE.GENERAL_PANEL.LABEL"), 
                  m_dimSelectObjectPanel);
        AwmHelp.getInstance().setHelpID(m_dimSelectObjectPanel, "awmmod_cs_prop_cube_gen_tab");
        setHelpID("awmmod_cs_prop_cube_gen_tab");
        
        addLanguagePanel("awmmod_cs_prop_cube_trans_tab");
        
        addPanel(ResourceUtils.getString("MODELER.CALC.PANEL.AGGREGATION"), m_aggregatePanel);
        AwmHelp.getInstance().setHelpID(m_aggregatePanel, "awmmod_cs_prop_cube_aggr_tab");
    
        addPanel( ResourceUtils.getString("PROPERTY_VIEWER.CUBE.PARTITIONING.TAB"), 
                  m_partitionPanel );
        AwmHelp.getInstance().setHelpID(m_partitionPanel, "awmmod_cs_prop_cube_partition_tab");

        addPanel( ResourceUtils.getString("PROPERTY_VIEWER.CUBE.ADVANCED.STORAGE.TAB"), 
                  m_physicalPropCubePanel );
        AwmHelp.getInstance().setHelpID(m_physicalPropCubePanel, "awmmod_cs_prop_cube_storage_tab");
    
        addPanel( ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEWS.TAB"),
                  m_uMaterializedViewPanel );
        AwmHelp.getInstance().setHelpID(m_uMaterializedViewPanel, "awmmod_cs_prop_cube_matview_tab");
        
        // This viewer listens to its own tab changes, so stateChanged runs on every tab switch.
        addChangeListener( this );
        
    
    }
    
    /**
     * Constructs the viewer without adding any panels.
     */
    public UCubePropertyViewer( int createOrEdit, String helpTopicid )
    {
        // This form creates no panels and leaves every panel field null. getDimensions in create
        // mode and stateChanged rely on those panels.
        super( createOrEdit, helpTopicid );
    }
    
    /*
     * This function is called whenever tab is moved
     */
    public void stateChanged( ChangeEvent ce )
    {
        int index = getSelectedIndex();
        UCubeDO dataObject = (UCubeDO)getDataObject();
        // Refresh the Cube MV and Partitioning rules. 
        dataObject.getUCubeMVDO();


        // The cube DO is synchronised with the selection on every tab switch, so later tabs work
        // from the current dimension list.
        updateCubeDODimensionList();
        if( isEdit())
        {
            // In edit mode every tab switch initialises again from the data object.
            initialise( dataObject);
        }
        // In create mode, leaving the general tab needs a non-empty cube name and at least one
        // dimension. Otherwise the user is sent back, and index is reset so the general help ID is
        // applied below.
        if( isCreate() && index != GENERAL_PAGE &&
           (m_dimSelectObjectPanel.getCubeName() == null || 
            m_dimSelectObjectPanel.getCubeName().length() == 0 ||
            m_dimSelectObjectPanel.getDimensions().size() == 0))
        {
            MiscUtils.showErrorMessage(
                ResourceUtils.getString("MODELER.OLAPI.CUBE.PROPERTY.VIEWER.SELECT_ONE_DIMENSION.MSG"),
                        ResourceUtils.getString("MODELER.OLAPI.CUBE.PROPERTY.VIEWER.SELECT_ONE_DIMENSION.TITLE"),
                    AwmFrame.getInstance());
            getTab().setSelectedIndex(GENERAL_PAGE);
            index = GENERAL_PAGE;
        }           
      
        if( index == GENERAL_PAGE)
        {
            setHelpID( "awmmod_cs_prop_cube_gen_tab" );
        }
        if( index == LANGUAGE_PAGE)
        {
            setHelpID( "awmmod_cs_prop_cube_trans_tab" );
        }
        if( index == PHYSICAL_PAGE)
        {
            // The storage fields are refreshed only when editing. In create mode they keep what
            // the user entered.
            if( isEdit()) m_physicalPropCubePanel.initialiseFieldsFast(dataObject);
            setHelpID( "awmmod_cs_prop_cube_storage_tab" );
        }
        if( index == MATERIALIZED_VIEW_PAGE)
        {
            m_uMaterializedViewPanel.mvTabSelectedCompatibilityTest( dataObject );
            setHelpID( "awmmod_cs_prop_cube_matview_tab" ); 
        }
        if( index == AGGREGATION_RULES_PAGE)
            setHelpID( "awmmod_cs_prop_cube_rules_tab" );
        if( index ==  AGGREGATION_SUMMARIZETO_PAGE)
        {
            setHelpID( "awmmod_cs_prop_cube_summarize_tab" );
            m_summarizeToPanel.stateChanged();
        }
        if( index == AGGREGATION_CACHE_PAGE)
            setHelpID( "awmmod_cs_prop_cube_cache_tab" );
        if( index == AGGREGATION_PAGE)
        {
           setHelpID( "awmmod_cs_prop_cube_aggr_tab" );
           m_aggregatePanel.stateChanged();           
        }
       if( index == PARTITION_PAGE)
        {
           setHelpID( "awmmod_cs_prop_cube_partition_tab" );       
        }             
    
    }
    
    /**
     * Initialise fields using the given DataObject
     * @param object dataobject whose fields should be shown
     */
    public void initialise(DataObject object)
    {
        final UCubeDO ucdo = (UCubeDO)object;
        ucdo.getWorkspaceDO();
        // The create defaults are set before init() and super.initialise(), so both see a sparse
        // cube with cost based aggregation precomputing 20 percent.
        if (isCreate())
        {
            // New cubes default to sparse with cost based aggregation
            ucdo.setSparse(true);
            UAggregateDO aggdo = ucdo.getAggregateDO();
            
            aggdo.setAggregationType( UAggregateDO.AggregationType.COST_BASED_AGG );
            aggdo.setPrecomputePercent( 20 );
        }
        
        //Load one time data without waiting for stateChange event.
        ucdo.init();
            
        if (isEdit() && getSelectedIndex() != GENERAL_PAGE)
            m_dimSelectObjectPanel.
                fillTableWithDimObjects( (UCubeDO)object );
        // The superclass runs last, after the DO has been prepared and the dimension table filled.
        super.initialise(object);
    }
    public void setSkipSparsity( boolean skipSparsity)
    {
        m_skipSparsity = skipSparsity;
    }
    
    public UDimensionSelectObjectPanel getDimensionSelectPanel()
    {
        return m_dimSelectObjectPanel;
    }
    
    /**
     * Returns the dimensions currently selected for this cube.
     * @return an ArrayList of UDimensionDOs.
     */
    public ArrayList getDimensions()
    {
        // Edit mode returns a new list built from the DO, so a caller that changes it leaves the
        // cube's own list alone. Create mode returns the panel's list as the panel gives it.
        if(isEdit())  // Use the list in the DO to initialise it.
        {
            ArrayList list=new ArrayList();
            // An unchecked cast: an element that is not a UDimensionPreSummarizationDO fails with
            // ClassCastException here.
            for( UDimensionPreSummarizationDO dim: (ArrayList<UDimensionPreSummarizationDO>) 
                ((UCubeDO)getDataObject()).getDimensionDOs() )
            {
                list.add(dim);
            }
          return list;
        }
        else
        {
          return m_dimSelectObjectPanel.getDimensions();
        }
    }
    
    /**
     * Returns the List model of the dimensions that are in the selected
     * box currently in the select panel.
     */
    public DefaultListModel getSelectedListModel()
    {
        return m_dimSelectObjectPanel.getSelectedListModel();
    }

    
    
    //Synchronise the cube DO dimension list with the dimensions selected
    //in the select panel: dimensions no longer selected are removed and
    //newly selected ones are inserted in selection order.
    public void updateCubeDODimensionList()
    {
        UCubeDO dataObject = (UCubeDO)getDataObject();
        // Only create mode changes the DO list. In edit mode the cube's dimensions are left as
        // they are.
        if( isCreate())
        {
            //First remove the cube dims from the cube
            Iterator cdit = dataObject.getDimensionDOs().iterator();
            while( cdit.hasNext())
            {
                boolean found = false;
                UDimensionDO dcube = (UDimensionDO)cdit.next();
                for( UDimensionDO dsel: (ArrayList<UDimensionDO>) m_dimSelectObjectPanel.getDimensions() )
                {
                   if( dcube.equals(dsel))
                   {
                       found = true;
                       break;
                   }      
                }
                if( !found)
                    cdit.remove();
            }
            //Add new dimensions to cube
            UDimensionPreSummarizationDO prevdim = null;        
            for( UDimensionPreSummarizationDO dsel: (ArrayList<UDimensionPreSummarizationDO>)
                 m_dimSelectObjectPanel.getDimensions())
            {

                // Each missing dimension goes right after the one selected before it. That one is
                // already in the DO list, either found earlier or inserted in the step before, so
                // indexOf finds it. Example: DO [A, C] with selection [A, B, C] gives [A, B, C].
                UDimensionPreSummarizationDO predim = prevdim;
                prevdim = dsel;
                boolean found = false;
                for( UDimensionDO dcube: dataObject.getDimensionDOs())
                {
                   if( dcube.equals(dsel))
                   {
                       found = true;
                       break;
                   }      
                }
                if( !found)
                {
                     if (predim != null)
                     {
                        int index=dataObject.getDimensionDOs().indexOf(predim);
                        dataObject.getDimensionDOs().add(index+1,dsel);
                     }
                     else  
                     {
                      // A missing first selection goes to the front.
                      dataObject.getDimensionDOs().add(0,dsel);
                     }
                     // by default dimensions should be selected.
                     dsel.setSelected(true);
                     dsel.selectAllHierarchy( true );
                }
            }
        }
    }
    public void setAutoSolve( boolean bauto)
    {
        m_autoSolve = bauto;
    }
    public boolean isAutoSolve(  )
    {
        return m_autoSolve;
    }
    public void setUseCompress( boolean use )
    {
        m_useCompress = use;
    }
    public boolean isUseCompress(  )
    {
        return m_useCompress;
    }
    public UGeneralPanel getGeneralPanel(){return m_dimSelectObjectPanel;}
    
    public UAggregatePanel getUAggregatePanel(){return m_aggregatePanel;}

}
