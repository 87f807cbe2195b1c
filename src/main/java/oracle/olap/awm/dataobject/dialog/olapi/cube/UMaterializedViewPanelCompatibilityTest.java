package oracle.olap.awm.dataobject.dialog.olapi.cube;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UAttributeDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeMVDO;
import oracle.olap.awm.dataobject.olapi.UCubeMapDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionMVDO;
import oracle.olap.awm.dataobject.olapi.UDimensionMapDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.dataobject.olapi.UIMaterializedView;
import oracle.olap.awm.dataobject.olapi.ULevelDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmObject;

/**
 * Runs the materialized view compatibility checks for cubes and dimensions
 * and builds the rows of the check list table.
 */
public class UMaterializedViewPanelCompatibilityTest {

    private boolean DEBUG = false;

    // Refresh Check List Table will shown the error, info and successful.
    public String       m_requiredRefresh
        = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.REQUIRED.REFRESH");

    // Rewrite Check List Table will shown the error/info/successful.
    public String       m_requiredRewrite
        = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.REQUIRED.REWRITE");

    // Column of Check List Table: Messageicon or blank.
    public int          m_checkTableColumnStatue       = 0;

    // Column of Check List Table: Refresh or Rewrite.
    public int          m_checkTableColumnRequired     = 1;

    // Column of Check List Table: Check which object.
    public int          m_checkTableColumnObject       = 2;

    // Column of Check List Table: Which property to check.
    public int          m_checkTableColumnCheck        = 3;

    // Column of Check List Table: Tip when test failed.
    public int          m_checkTableColumnTip          = 4;

    private String status;
    private String required;
    private String object;
    private String check;
    private String tip;
    // Record the error, Info and successful row of Rewrite Check List Table.
    private int         m_checkTableRowRewriteError    = 0;
    private int         m_checkTableRowRewriteInfo     = 0;
    private int         m_checkTableRowRewriteOK       = 0;
    // Record the error, Info and Successful row of Refresh Check List Table.
    private int         m_checkTableRowRefreshError    = 0;
    private int         m_checkTableRowRefreshInfo     = 0;
    private int         m_checkTableRowRefreshOK       = 0;
    // The cube aggregation operator.
    private String      m_cubeAggregationOperator;
    // The cube aggregation operator status.
    private String      m_cubeAggregationOperatorStatus;
    // true means a dimension is used in cube with mv wizard.
    private boolean     m_DimensionUsedInCubeWithMV     = false;
    // Rows of the check list table.
    private List<String[]> m_checkListTable;
    private UMaterializedViewPanel    uMaterializedViewPanel;

    /**
       This method compatibility test for cube and Dimension, and will call the the relation test .
       The messages shown in check list table right side.
     * 
     * @param view  -The UCubeMVDO/UDimensionMVDO Dataobject
     * @param setLevelRollupOrderCheckBox - check if skip the level test
     * @param fastRefresh - whether fast refresh is requested
     * @param rewriteDimensionLevelOrder - whether the query rewrite aggregation tests are run
     * @param m_MVRefreshMethodInternal - the refresh method, eg. FAST
     * @param m_DimensionAggregationOperator - the aggregation operator of each dimension, by dimension name
     * @return the rows of the check list table
     */
    public List<String[]> compatibilityTest( UIMaterializedView view
                                            ,boolean  setLevelRollupOrderCheckBox
                                            ,boolean  fastRefresh
                                            ,boolean        rewriteDimensionLevelOrder
                                            ,String         m_MVRefreshMethodInternal
                                            ,Map<String, String>m_DimensionAggregationOperator)
    {

       m_checkListTable = new ArrayList<>();
       
       m_checkTableRowRefreshError    = 0;
       m_checkTableRowRefreshInfo     = 0;
       m_checkTableRowRefreshOK       = 0;
       m_checkTableRowRewriteError    = 0;
       m_checkTableRowRewriteInfo     = 0;
       m_checkTableRowRewriteOK       = 0;
       
       if(view instanceof UCubeMVDO){
          //Cube  
          cubeCompatibilityTest( view
                                 ,setLevelRollupOrderCheckBox
                                 ,fastRefresh
                                 ,rewriteDimensionLevelOrder
                                 ,m_MVRefreshMethodInternal
                                 ,m_DimensionAggregationOperator);
       }else{
       //Dimension
          dimensionCompatibilityTest(  view, setLevelRollupOrderCheckBox);
       }
       return m_checkListTable;
    }// End compatibilityTest
    
    /**
     * @param uDataObject
     * @return
     */
    private UIMaterializedView instanceOfDataObject(DataObject uDataObject) {
       UIMaterializedView uIMaterializedView;
       //If the user open the wizard cube, select Dimension, 
       //Pass UCubeMVDO as uIMaterializedView; Pass primaryDO as cube
       //If the user open the wizard Dimension, select Dimension, 
       //Pass UDimensionMVDO as uIMaterializedView; Pass primaryDO as Dimension
       if(uDataObject instanceof UCubeDO){
          UCubeMVDO uCubeMVDO = ((UCubeDO)uDataObject).getUCubeMVDO();
          uIMaterializedView = uCubeMVDO;
          uCubeMVDO          = null;
       }else{
          UDimensionMVDO uDimensionMVDO = ((UDimensionDO)uDataObject).getUDimensionMVDO();
          uIMaterializedView = uDimensionMVDO;
          uDimensionMVDO     = null;
       }
       return uIMaterializedView;
    }

    /**
     * This method load all Refresh checklist table to the row
     *
     * @param view  -The UCubeMVDO/DimensionMVDO Dataobject
     * @param status     eg. error, ok ...
     * @param required   eg. refresh, query rewrite
     * @param object     eg. The object name eg. cube, dimension
     * @param check      eg. The message what will be test
     * @param tip        eg. when failed it will show tip message
     */
    private void loadCheckListTable(UIMaterializedView view,
                                    String status,
                                    String required,
                                    String object,
                                    String check,
                                    String tip)
    {
       int rowCount  = 0;
       String[] tableRow = { status, required, object, check, tip };
       
       // Rows are grouped by required and status; inserting a row shifts every later group down by one.
       // Rewrite
       if(required.equals(m_requiredRewrite)){
          if(status.equals("ERROR") ){
             rowCount = m_checkTableRowRewriteError;
             m_checkTableRowRewriteError++;
             m_checkTableRowRewriteInfo++;
             m_checkTableRowRewriteOK++;
             m_checkTableRowRefreshError++;
             m_checkTableRowRefreshInfo++;
             m_checkTableRowRefreshOK++;
          }else if(status.equals("INFO") ){
             rowCount = m_checkTableRowRewriteInfo;
             m_checkTableRowRewriteInfo++;
             m_checkTableRowRewriteOK++;
             m_checkTableRowRefreshError++;
             m_checkTableRowRefreshInfo++;
             m_checkTableRowRefreshOK++;
          }else{
             rowCount = m_checkTableRowRewriteOK;
             m_checkTableRowRewriteOK++;
             m_checkTableRowRefreshError++;
             m_checkTableRowRefreshInfo++;
             m_checkTableRowRefreshOK++;
          }
          // Refresh
       }else{
          if(status.equals("ERROR") ){
             rowCount = m_checkTableRowRefreshError;
             m_checkTableRowRefreshError++;
             m_checkTableRowRefreshInfo++;
             m_checkTableRowRefreshOK++;
          }else if(status.equals("INFO") ){
             rowCount = m_checkTableRowRefreshInfo;
             m_checkTableRowRefreshInfo++;
             m_checkTableRowRefreshOK++;
          }else{
             rowCount = m_checkTableRowRefreshOK;
             m_checkTableRowRefreshOK++;
          }
       }
       // Load data to the m_checkListTable.
       m_checkListTable.add(rowCount, tableRow);
    }
    /**
     * This method cube compatibility test for cube and Dimension, and will call the the relation test .
     * The messages shown in check list table right side.
     *
     * @param view  -The UCubeMVDO Dataobject
     * @param setLevelRollupOrderCheckBox - check if skip the level test
     * @param fastRefresh - whether fast refresh is requested
     * @param rewriteDimensionLevelOrder - whether the query rewrite aggregation tests are run
     * @param m_MVRefreshMethodInternal - the refresh method, eg. FAST
     * @param m_DimensionAggregationOperator - the aggregation operator of each dimension, by dimension name
     */
    private void cubeCompatibilityTest( UIMaterializedView view
                                        ,boolean setLevelRollupOrderCheckBox
                                        ,boolean fastRefresh
                                        ,boolean rewriteDimensionLevelOrder
                                        ,String  m_MVRefreshMethodInternal
                                        ,Map<String, String>m_DimensionAggregationOperator)
    {
       m_cubeAggregationOperator = null;
       // required privilege test
       requiredPrivilege(view);

       // compress test:cube must be compress
       cubeCompressTest(view);
       
       // check refresh method
       cubeRefreshMethodTest(view,fastRefresh,m_MVRefreshMethodInternal);

       // cube measure test: cube must have at least one measure and all measures in cube must be mapped
       cubeMeasureTest(view);

       UCubeDO uPrimaryDO = ((UCubeDO)view.getUPrimaryDO());

       List dimList = uPrimaryDO.getDimensionDOs();

       // cube has dimension
       if(dimList.isEmpty())
       {
          status = "ERROR";
          tip = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.CUBE_HAS_NO_DIMENSION");
       }
       else {
          status = "OK";
          tip = null;
       }

       loadCheckListTable( view
                          ,status
                          ,m_requiredRefresh
                          ,uPrimaryDO.getName()
                          ,ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.CUBE_MUST_HAVE_DIMENSION")
                          ,tip);

       if(status == "OK")
       {
          // Traverse all dimensions in cube.
          UDimensionPreSummarizationDO uDimensionPreSummaDO;
          UDimensionMVDO uDimensionMVDO;
          Iterator dimItr = dimList.iterator();
          while(dimItr.hasNext()) {
             uDimensionPreSummaDO = (UDimensionPreSummarizationDO) dimItr.next();
             uDimensionMVDO = uDimensionPreSummaDO.getUDimensionMVDO();
             // dimension level test
             dimensionLevelTest(uDimensionMVDO,setLevelRollupOrderCheckBox);
             // dimension hierarchy test
             dimensionHierarchyTest(uDimensionMVDO,setLevelRollupOrderCheckBox);
             // Develop Query Rewrite Test:dimension's rollup operator (detail to summary)
             if(rewriteDimensionLevelOrder)
                dimensionAggregationTest(uDimensionMVDO,uPrimaryDO,m_DimensionAggregationOperator);
             // dimension materialized view test
             dimensionMaterializedViewTest(uDimensionMVDO);
          }
          if(rewriteDimensionLevelOrder)
             // Develop Query Rewrite Test: Cube aggregation.
             cubeAggregationTest(view);
       }
    }

    /**
     * This method dimension compatibility test for cube and Dimension, and will call the the relation test .
     * The messages shown in check list table right side.
     *
     * @param view  -The UDimensionMVDO Dataobject
     * @param setLevelRollupOrderCheckBox - check if skip the level test
     */
    private void dimensionCompatibilityTest( UIMaterializedView view
                                            ,boolean  setLevelRollupOrderCheckBox)
    {
      // required privilege test
       requiredPrivilege(view);
       dimensionNoModleTest(view);
       // dimension level test
       dimensionLevelTest(view,setLevelRollupOrderCheckBox);
       // dimension hierarchy test
       dimensionHierarchyTest(view,setLevelRollupOrderCheckBox);
    }

    /**
     * This method required privilege test,
     *
     * @param view  -The UCubeMVDO/UDimensionMVDO Dataobject
     */
    private void requiredPrivilege( UIMaterializedView view )
    {
       Connection conn = null;
       // cube is the primary
       if(view instanceof UCubeMVDO){
          required = m_requiredRewrite;
          UCubeDO uPrimaryDO = (UCubeDO)((UCubeMVDO)view).getUPrimaryDO();
          object = uPrimaryDO.getName();
          conn = uPrimaryDO.getConnection();
       }else{
          required = m_requiredRefresh;
          UDimensionDO uPrimaryDO = (UDimensionDO)((UDimensionMVDO)view).getUPrimaryDO();
          object = uPrimaryDO.getName();
          conn = uPrimaryDO.getConnection();
       }
       
       // user does not have required privilege
       if(hasCreateMaterializedViewPrivilege(conn) == false)
       {
          status = "ERROR";
          tip    = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.USER_DOES_NOT_HAVE_MV_PRIVILEGE");
       }
       else {
          status = "OK";
          tip = null;
       }

       loadCheckListTable( view
                          ,status
                          ,required
                          ,object
                          ,ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.USER_MUST_HAVE_MV_PRIVILEGE")
                          ,tip);

    }

    /**
     * This method cube compress test
     *
     * @param view  -The UCubeMVDO Dataobject
     */
    private void cubeCompressTest(UIMaterializedView view )
    {
       // cube is the primary
       UCubeDO uPrimaryDO = (UCubeDO)view.getUPrimaryDO();

       // cube not compressed
       if(uPrimaryDO == null || uPrimaryDO.getSparse() == false) {
          status = "ERROR";
          tip    = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.CUBE_NOT_COMPRESSED");
       }
       else {
          status = "OK";
          tip = null;
       }

       loadCheckListTable( view
                          ,status
                          ,m_requiredRefresh
                          ,uPrimaryDO.getName()
                          ,ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.CUBE_MUST_BE_COMPRESSED")
                          ,tip);

    }
    
    private void cubeRefreshMethodTest(UIMaterializedView view
                                       ,boolean fastRefresh
                                       ,String  m_MVRefreshMethodInternal)
    {
       String method = "cubeRefreshMethodTest";
       // cube is the primary
       UCubeDO uPrimaryDO = (UCubeDO)view.getUPrimaryDO();
       
       // TODO Check the Refresh method.
       UCubeMVDO test = uPrimaryDO.getUCubeMVDO();

       
       if(m_MVRefreshMethodInternal.equals(new String("FAST")))
       {
          status = "INFO";
          tip = null;
          loadCheckListTable( view
                             ,status
                             ,m_requiredRefresh
                             ,uPrimaryDO.getName()
                             ,ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.FAST_REFRESH_REQUIRES")
                             ,tip);
       }

    }
    /**
     * This method cube measure test
     *
     * @param view  -The UCubeMVDO Dataobject
     */
    private void cubeMeasureTest(UIMaterializedView view )
    {
       List measureList = null;
       UCubeDO uPrimaryDO = (UCubeDO)view.getUPrimaryDO();
       if(uPrimaryDO != null )
          measureList = uPrimaryDO.getMeasureDOs();

       // There are no measure in cube
       if((measureList == null) || measureList.isEmpty()) {
          status = "ERROR";
          tip    = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.CUBE_HAS_NO_MEASURES");
       }
       else {
          status = "OK";
          tip = null;
       }

       loadCheckListTable( view
                          ,status
                          ,m_requiredRefresh
                          ,uPrimaryDO.getName()
                          ,ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.CUBE_MUST_HAVE_MEASURE")
                          ,tip);

       // measures are not mapped to tab
       if(status == "OK")
       {
          UCubeMapDO dBMap = new UCubeMapDO((UCubeDO)view.getUPrimaryDO());

          // Find the object not mapped.
          Set notMapped = dBMap.getUnmapped();

          // There are objects not mapped.
          if(!notMapped.isEmpty()) {
             status = "ERROR";
             tip    = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.CUBE_NOT_MAPPED");
          }
          else {
             status = "OK";
             tip = null;
          }

          loadCheckListTable( view
                             ,status
                             ,m_requiredRefresh
                             ,uPrimaryDO.getName()
                             ,ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.CUBE_MUST_BE_MAPPED")
                             ,tip);

          if(DEBUG == true){
             // Check Measures mapped
             UMeasureDO uMeasureDO;
             Iterator measureItr = measureList.iterator();
             // Analyze all measures in cube
             while ( measureItr.hasNext() ) {
                uMeasureDO = (UMeasureDO) measureItr.next();

                // Notmapped is a list which records measures and dimensions are not mapped, if it is not empty, some objects not mapped
                status = "OK";
                tip = null;
                if(!notMapped.isEmpty()){
                   Iterator nmItr = notMapped.iterator();
                   MdmObject mdmObj;
                   // Traverse notMapped list
                   while(nmItr.hasNext()) {
                      mdmObj = (MdmObject) nmItr.next();
                      // Check measure
                      if (uMeasureDO.getName() == mdmObj.getName() && (mdmObj instanceof MdmMeasure)) {
                         status = "ERROR";
                         tip    = ResourceUtils.getString("PROPERTY_VIEWER.DIMENSION.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.MEASURE_NOT_MAPPED");
                         break;
                      }
                   }
                }
                // measure is not mapped to tab
                loadCheckListTable( view
                                   ,status
                                   ,m_requiredRefresh
                                   ,uPrimaryDO.getName()+ ' ' +uMeasureDO.getName()
                                   ,ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.MEASURE_MUST_BE_MAPPED")
                                   ,tip);
             }
          }
       }
    }
    private void cubeAggregationTest(UIMaterializedView view)
    {
       // cube is the primary
       UCubeDO uPrimaryDO = (UCubeDO)view.getUPrimaryDO();

       // cube has dim
       if(m_cubeAggregationOperatorStatus == "OK") {
          tip = null;
       }
       // Two or more dim operation are not same
       else {
          tip = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REWRITE_CHECK_LIST.OPERATION_NOT_SAME");
       }
       loadCheckListTable( view
                          ,m_cubeAggregationOperatorStatus
                          ,m_requiredRewrite
                          ,uPrimaryDO.getName()
                          ,ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REWRITE_CHECK_LIST.OPERATION_MUST_BE_SAME")
                          ,tip);
    }

    private void dimensionNoModleTest( UIMaterializedView view)
    {
    }
    private void dimensionAggregationTest(UIMaterializedView view , UCubeDO uPrimaryDO,Map<String, String>m_DimensionAggregationOperator)
    {
       UDimensionMVDO    uDimensionMVDO;

       uDimensionMVDO = (UDimensionMVDO)view;
       String dimensionName = ((UDimensionDO)view.getUPrimaryDO()).getName();
       String aggregationOperator = m_DimensionAggregationOperator.get(dimensionName);
       
       if(m_cubeAggregationOperator == null){
          m_cubeAggregationOperator = aggregationOperator;
          m_cubeAggregationOperatorStatus = "OK";
       }else if(!m_cubeAggregationOperator.equals(aggregationOperator)){
          m_cubeAggregationOperatorStatus = "ERROR";
       }
       if(!aggregationOperator.equalsIgnoreCase(     ResourceUtils.getString("AGGREGATION.OPERATOR.SUM"))
       && !aggregationOperator.equalsIgnoreCase(ResourceUtils.getString("AGGREGATION.OPERATOR.MIN"))
       && !aggregationOperator.equalsIgnoreCase(ResourceUtils.getString("AGGREGATION.OPERATOR.MAX"))){
          status = "ERROR";
          String[] sArray = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REWRITE_CHECK_LIST.OPERATION_NOT_SUPPORTED").split("\\{0\\}");
          tip = sArray[0] + aggregationOperator + sArray[1];
       }
       else{
          status = "OK";
          tip = null;
       }
       
       loadCheckListTable( view
                          ,status
                          ,m_requiredRewrite
                          ,uPrimaryDO.getName()+" "+dimensionName
                          ,ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REWRITE_CHECK_LIST.OPERATION_MUST_BE")
                          ,tip);
    }
    
    private void dimensionMaterializedViewTest(UIMaterializedView view)
    {
       UDimensionDO uPrimaryDO;
       UDimensionMVDO    uDimensionMVDO;

       uDimensionMVDO = (UDimensionMVDO)view;
       uPrimaryDO = (UDimensionDO)view.getUPrimaryDO();

       // no MV option: the dimension MV will be created.
       if(uDimensionMVDO.getMVOption()=="NONE"){
          status = "INFO";
          check = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.DIMENSION_MV_CREATED");
       }
       // otherwise the dimension MV exists
       else{
          status = "INFO";
          check = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.DIMENSION_MV_EXISTS");
       }

       loadCheckListTable( view
                          ,status
                          ,m_requiredRefresh
                          ,uPrimaryDO.getName()
                          ,check
                          ,null);
    }

    private void dimensionLevelTest(UIMaterializedView view,boolean setLevelRollupOrderCheckBox)
    {
       List<ULevelDO> levelList = null;
       UDimensionDO uPrimaryDO = (UDimensionDO)view.getUPrimaryDO();
      
       // Levels are only read when the level check is not skipped for a dimension MV.
       if(((!(view instanceof UDimensionMVDO))||(setLevelRollupOrderCheckBox == false)) && uPrimaryDO != null){
          levelList = uPrimaryDO.getLevelDOs();
       }
       // the level test is skipped
       else if(setLevelRollupOrderCheckBox)
          return;

       // There no levels in Dimension
       if(levelList == null || levelList.size() == 0) {
          status = "ERROR";
          tip    = ResourceUtils.getString("PROPERTY_VIEWER.DIMENSION.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.DIMENSION_HAS_NO_LEVEL");
       }
       else {
          status = "OK";
          tip = null;
       }

       loadCheckListTable( view
                          ,status
                          ,m_requiredRefresh
                          ,uPrimaryDO.getName()
                          ,ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.DIMENSION_MUST_HAVE_LEVEL")
                          ,tip);

       if ( status == "OK" ) {
          UDimensionMapDO dBMap = new UDimensionMapDO(uPrimaryDO);

          Set notMapped = dBMap.getUnmapped(true);
          // There are objects not mapped.
          if(!notMapped.isEmpty()) {
             status = "ERROR";
             tip    = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.DIMENSION_NOT_MAPPED");
          }
          else {
             status = "OK";
             tip = null;
          }

          loadCheckListTable( view
                             ,status
                             ,m_requiredRefresh
                             ,uPrimaryDO.getName()
                             ,ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.DIMENSION_MUST_BE_MAPPED")
                             ,tip);
          if(DEBUG == true){
          // Check levels and attributes
          List levelDOs = uPrimaryDO.getLevelDOs();
          List attributeList = uPrimaryDO.getAttributeDOs();

          Iterator lItr = levelDOs.iterator();
          ULevelDO uLevelDO;
          // Analyze all levels in Dimension

          while ( lItr.hasNext() ) {
             uLevelDO = (ULevelDO) lItr.next();
             // Notmapped is a list which records measures and dimensions are not mapped, if it is not empty, some objects not mapped
             status = "OK";
             tip = null;
             if(!notMapped.isEmpty()){
                Iterator nmItr = notMapped.iterator();
                MdmObject mdmObj;
                // Traverse notMapped list
                while(nmItr.hasNext()) {
                    mdmObj = (MdmObject) nmItr.next();
                    // Check level
                    if (uLevelDO.getName().equals(mdmObj.getName())) {
                       status = "ERROR";
                       tip    = ResourceUtils.getString("PROPERTY_VIEWER.DIMENSION.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.LEVEL_NOT_MAPPED");
                       break;
                    }
                }
             }

             // Level is not mapped to tab
             loadCheckListTable( view
                                ,status
                                ,m_requiredRefresh
                                ,uLevelDO.getName()
                                ,ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.LEVEL_MUST_BE_MAPPED")
                                ,tip);
          }

          // Check attributes mapped
          UAttributeDO uAttributeDO;
          Iterator aItr = attributeList.iterator();

          // Analyze all attributes in Dimension
          while ( aItr.hasNext() ) {
             uAttributeDO = (UAttributeDO) aItr.next();

             // Notmapped is a list which records measures and dimensions are not mapped, if it is not empty, some objects not mapped
             status = "OK";
             tip = null;

             if(!notMapped.isEmpty()){
                Iterator nmItr = notMapped.iterator();
                MdmObject mdmObj;
                // Traverse notMapped list
                while(nmItr.hasNext()) {
                   mdmObj = (MdmObject) nmItr.next();
                   // Check attribute
                   if (uAttributeDO.getName().equals(mdmObj.getName())) {
                      status = "ERROR";
                      tip    = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.ATTRIBUTE_NOT_MAPPED");
                      break;
                   }
                }
             }

             // Attribute to tab mapped
             loadCheckListTable( view
                                ,status
                                ,m_requiredRefresh
                                ,uAttributeDO.getName()
                                ,ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.ATTRIBUTE_MUST_BE_MAPPED")
                                ,tip);
          }
          }

       }
    }

    private void dimensionHierarchyTest(UIMaterializedView view,boolean setLevelRollupOrderCheckBox)
    {
       List hierarchyList = null;
       UDimensionDO uPrimaryDO = (UDimensionDO)view.getUPrimaryDO();
      
       // Hierarchies are only read when the level check is not skipped for a dimension MV.
       if(((!(view instanceof UDimensionMVDO))||(setLevelRollupOrderCheckBox == false)) && uPrimaryDO != null){
          hierarchyList = uPrimaryDO.getHierarchyDOs();
       }
       // the level test is skipped
       else if(setLevelRollupOrderCheckBox)
          return;

       check = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.DIMENSION_MUST_HAVE_HIERARCHY");
       // There are no hierarchies in Dimension
       if((hierarchyList == null) || (hierarchyList.size() == 0)) {
          status = "ERROR";
          loadCheckListTable( view
                             ,status
                             ,m_requiredRefresh
                             ,uPrimaryDO.getName()
                             ,check
                             ,ResourceUtils.getString("PROPERTY_VIEWER.DIMENSION.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.DIMENSION_HAS_NO_HIERARCHY")
                            );
       }
       else
       {
          status = "OK";
          loadCheckListTable( view
                             ,status
                             ,m_requiredRefresh
                             ,uPrimaryDO.getName()
                             ,check
                             ,null);
          Iterator hItr = hierarchyList.iterator();
          UHierarchyDO uHierarchyDO;

          // Analyze all hierarchies in Dimension
          while(hItr.hasNext()) {
             uHierarchyDO = (UHierarchyDO) hItr.next();

            // Check levels of the hierarchy
            List levelList = uHierarchyDO.getHierarchyLevelDOs();

            // There is no level in one hierarchy in Dimension
            check = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.HIERARCHY_MUST_HAVE_LEVEL");
            if((levelList == null) || (levelList.size() == 0)) {
               status = "ERROR";
               tip    = ResourceUtils.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.REFRESH_CHECK_LIST.HIERARCHY_HAS_NO_LEVEL");
            }
            else {
               status = "OK";
               tip = null;
            }

            // Hierarchy object
            loadCheckListTable( view
                               ,status
                               ,m_requiredRefresh
                               ,uPrimaryDO.getName()+ ' ' +uHierarchyDO.getName()
                               ,check
                               ,tip);
          }
       }
    }

   /**
     * Returns true/false indicating if the current user has privileges to create materialized view
     * A user requires 'Create Materialized View' or 'Create Any Materialized View'
     * privileges or the conditional test fails
     * @param con the connection to query
     * @return true if one of the privileges is found
     */
    public static boolean hasCreateMaterializedViewPrivilege(Connection con) {

      String query = "select privilege from session_privs where " +
                     "privilege = 'CREATE MATERIALIZED VIEW' " +
                     " or privilege = 'CREATE ANY MATERIALIZED VIEW'";

      Statement stmt = null;
      ResultSet res = null;
      String tableStr = "";

     try {
        stmt = con.createStatement();
        res = stmt.executeQuery(query);

        while (res.next()) {
           tableStr = res.getString(1);
        }
     } catch (Exception e){
          Logger.logError("Exception in UMaterializedViewPanel.hasCreateMaterializedViewPrivilege", e);
     } finally {
        try {
           if (stmt != null)
              stmt.close();
        } catch (SQLException sqle) {
           Logger.logError("Exception in UMaterializedViewPanelPrivilege.GetCreateMaterializedView. Problem in Closing statement object.\n", sqle);
        }
        try {
          if (res != null)
              res.close();
        } catch (SQLException sqle) {
           Logger.logError("Exception in UMaterializedViewPanel.hasCreateMaterializedViewPrivilege. Problem in Closing Result Object object.\n", sqle);
        }
    }

    if (tableStr.length() == 0) {
       return false;
    }
    else {
        return true;
    }
    }
}
