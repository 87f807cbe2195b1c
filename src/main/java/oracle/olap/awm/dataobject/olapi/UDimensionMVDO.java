package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olap.awm.businessobject.MaterializedViewBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.util.Logger;
import oracle.olapi.metadata.deployment.AWPrimaryDimensionOrganization;
import oracle.olapi.metadata.deployment.MVCreationOptions;
import oracle.olapi.metadata.deployment.PrimaryDimensionOrganization;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * Holds a dimension's materialized view settings in memory. Until getMVOptionAndProperties reads
 * metadata, the defaults are COMPLETE, DEMAND, empty start and next, and TRUSTED.
 */
public class UDimensionMVDO implements UIMaterializedView {
   /** Owner dimension DO */
   private UDimensionDO dimensionDO = null;
   /** MV option set on dimension */
   private String m_MVOption = "NONE";
   /** MV enable flag */
   private boolean m_MVRefreshEnable = false;
   /** MV refresh method */
   private String m_MVMethod = "COMPLETE";
   /** MV refresh mode */
   private String m_MVMode = "DEMAND";
   /** MV start time expression */
   private String m_MVStart = "";
   /** MV interval expression */
   private String m_MVNext = "";
   /** MV constraints option */
   private String m_MVConstraints = "TRUSTED";

   public UDimensionMVDO(UDimensionDO dimdo){
      setUDimensionDO(dimdo);

   }
   private void setUDimensionDO(UDimensionDO d){
      dimensionDO = d;
   }
   private UDimensionDO getUDimensionDO(){
      return dimensionDO;
   }
   public DataObject getUPrimaryDO(){
      return ( DataObject ) getUDimensionDO();
   }
   public void setMVQueryRewriteEnable(boolean enabled) {
      //do nothing for now
   }

   public boolean getMVQueryRewriteEnable() {
      //do nothing for now - return false
      return false;
   }
   public void setMVIncludeAttributes(boolean enabled) {
      //do nothing for now
   }

   public boolean getMVIncludeAttributes(){
      //do nothing for now - return false
      return false;
   }
   /**
    * This is the only public way to change the MV option: true maps to COMPLETE_REFRESH and false
    * to NONE.
    */
   public void setMVRefreshEnable(boolean enabled) {
      m_MVRefreshEnable = enabled;
      if (enabled) {
         setMVOption("COMPLETE_REFRESH");
      } else {
         setMVOption("NONE");
      }
   }
   public boolean getMVRefreshEnable() {
      return m_MVRefreshEnable;
   }
   public void setMVMethod(String method) {
      m_MVMethod = method;
   }
   public String getMVMethod() {
      return m_MVMethod;
   }
   public void setMVMode(String mode) {
      m_MVMode = mode;
   }
   public String getMVMode() {
      return m_MVMode;
   }
   public void setMVStart(String start) {
      m_MVStart = start;
   }
   public String getMVStart() {
      return m_MVStart;
   }
   public void setMVNext(String next) {
      m_MVNext = next;
   }
   public String getMVNext() {
      return m_MVNext;
   }
   public void setMVConstraints(String constraints) {
      m_MVConstraints = constraints;
   }
   public String getMVConstraints() {
      return m_MVConstraints;
   }
   //-------------------------------------------------------------------------------------
   /**
    * Gets the Materialized View information for each hierarchy
    * of the dimension
    */
   //-------------------------------------------------------------------------------------
   public List<String[]> getMVMetadata() throws java.sql.SQLException{
      final String methodName = "getMVMetadata";

      List<String[]> mvMetadataList = new ArrayList<String[]>();

      // Returns an empty list when refresh is disabled or the dimension has no metadata object.
      if(getMVRefreshEnable()){
         MdmPrimaryDimension primaryDim = dimensionDO.getDimension();
         if (primaryDim!=null) {
            Connection con = dimensionDO.getConnection();
            String dimOwner = primaryDim.getOwnerName();
            String dimName = dimensionDO.getDimension().getName();
            String type = "REFRESH";

            List<UHierarchyDO> hierarchyList = dimensionDO.getHierarchyDOs();
            List<String[]> hmvMetadata = new ArrayList<String[]>();
            int startOfLastData = 0;
            for(UHierarchyDO hierarchyDO : hierarchyList){
               String hierName = hierarchyDO.getName();

               try {
                  // Each hierarchy's rows are preceded by a {"HIERARCHY", name} marker row.
                  hmvMetadata = MaterializedViewBO.getDimensionMVMetadata(con, dimOwner, dimName, hierName,type);
                  hmvMetadata.add(0,new String[] { "HIERARCHY", hierName });
                  // startOfLastData always equals the list size, so each block is appended in
                  // hierarchy order. For example, if H1 yields 2 rows, its 3-row block sits at
                  // 0..2 and H2's block starts at 3.
                  mvMetadataList.addAll(startOfLastData,hmvMetadata);
                  startOfLastData += hmvMetadata.size();
               }
               catch (java.sql.SQLException sqlException){
                  Logger.logError(methodName, sqlException);
                  // Logged and rethrown, so rows gathered for earlier hierarchies are never
                  // returned.
                  throw sqlException;
               }
            }
         }
      }
      return mvMetadataList;
   }
   //-------------------------------------------------------------------------------------
   /**
    * returns the AWPrimaryDimensionOrganization if associated with this dimension
    *
    * @return AWPrimaryDimensionOrganization
    */
   //-------------------------------------------------------------------------------------
   public AWPrimaryDimensionOrganization getAWPrimaryDimensionOrganization(){
      AWPrimaryDimensionOrganization awdo = null;
      //set the orgObject to null
      PrimaryDimensionOrganization orgObject = null;
      oracle.olapi.metadata.mdm.MdmDimension mdmdim = null;

      //get the current primary dimension from UOlapiDimensionDO
      MdmPrimaryDimension primDim = dimensionDO.getDimension();
      // Yields null when there is no dimension or its organization is not AW-based, so callers
      // must check for null.
      if(primDim!=null) {
         //get the organization on current primary dimension
         orgObject = primDim.getOrganization();
         if (orgObject instanceof AWPrimaryDimensionOrganization)
            awdo = (AWPrimaryDimensionOrganization)orgObject;
      }
      return awdo;
   }
   //-------------------------------------------------------------------------------------
   /**
    * sets the MV Option
    */
   //-------------------------------------------------------------------------------------
   private void setMVOption(String option){
      m_MVOption = option;
   }
   //-------------------------------------------------------------------------------------
   /**
    * return the MV Option
    */
   //-------------------------------------------------------------------------------------
   public String getMVOption(){
      return m_MVOption;
   }
   //-------------------------------------------------------------------------------------
   /**
    * sets the MV option, refresh on types
    */
   //-------------------------------------------------------------------------------------
   public void setMVOptionAndProperties(){
      // Writes the option and the creation properties, forces STAR_CONSISTENT hierarchies, then
      // creates the dimension's unique key attributes, in that order.
      AWPrimaryDimensionOrganization awdimorg = getAWPrimaryDimensionOrganization();
      //first set the MV option
      if(getMVRefreshEnable())
         awdimorg.setMVOption(getMVOption());
      else
         awdimorg.setMVOption(getMVOption());
      //Now set the mv properties
      setMVProperties(awdimorg);
      //set the HierarchyConsistencyRule to STAR_CONSISTENT
      awdimorg.setHierarchyConsistencyRule("STAR_CONSISTENT");
      //create the unique key attributes on the dimension
      dimensionDO.createUniqueKeyAttrs(null);
   }
   //--------------------------------------------------------------------------------------
   /**
    * Sets the MV properties on the AWPrimaryDimensionOrganization
    *
    */
   //--------------------------------------------------------------------------------------
   private void setMVProperties(AWPrimaryDimensionOrganization dimorg){
      // findOrCreate guarantees an options object exists to receive the in-memory values.
      MVCreationOptions o = dimorg.findOrCreateMVCreationOptions();
      o.setRefreshType(getMVMethod());
      o.setRefreshOnOption(getMVMode());
      o.setRefreshStartWithExpression(getMVStart());
      o.setRefreshNextExpression(getMVNext());
      o.setUsingConstraints(getMVConstraints());
   }
   //-----------------------------------------------------------------------------------------------
   /**
    * Reads the materialized view properties from the underlying Mdm object and maintains the
    * state.
    */
   //-----------------------------------------------------------------------------------------------
   public void getMVOptionAndProperties(){
      //populate the option and the properties
      AWPrimaryDimensionOrganization awdimorg = getAWPrimaryDimensionOrganization();
      if(awdimorg!=null){
         String option = awdimorg.getMVOption();
         setMVOption(option);

         // Any option other than NONE counts as enabled. setMVRefreshEnable then overwrites
         // m_MVOption, so an option read other than NONE is held as COMPLETE_REFRESH.
         if(option.equals("NONE"))
            setMVRefreshEnable(false);
         else
            setMVRefreshEnable(true);
         //get the MVCreation option and set the properties
         MVCreationOptions o = awdimorg.getMVCreationOptions();
         //check for the null
         if(o!=null){
            // Non-persistent options reset to the same defaults as the field initializers. When
            // there are no options at all, the current values stay untouched.
            if(o.isPersistent()){
               setMVMethod(o.getRefreshType());
               setMVMode(o.getRefreshOnOption());
               setMVStart(o.getRefreshStartWithExpression());
               setMVNext(o.getRefreshNextExpression());
               setMVConstraints(o.getUsingConstraints());
            }
            else{
               setMVMethod("COMPLETE");
               setMVMode("DEMAND");
               setMVStart("");
               setMVNext("");
               setMVConstraints("TRUSTED");
            }
         }
      }
   }
   //-------------------------------------------------------------------------------------
   /**
    * this method will check if the current dimension under mv is used in a cube that is
    * already under mv
    * true - if used in a cube under mv
    * false - not used in a cube under mv
    */
   //-------------------------------------------------------------------------------------
   public boolean isDimensionUsedInCubeWithMV(){
      // Scans only cubes with MV on and matches dimensions by exact name, stopping at the first
      // cube that uses this dimension.
      boolean retFlag = false;
      List cubeDOList = dimensionDO.getWorkspaceDO().getCubeDOs();
      for (Iterator it = cubeDOList.iterator();it.hasNext();){
         UCubeDO cubedo = (UCubeDO)it.next();
         if (cubedo.isMVOn()){
            List dimensionDOList = cubedo.getDimensionDOs();
            String dimObjName = getUDimensionDO().getName();
            for(Iterator dit = dimensionDOList.iterator();dit.hasNext();){
               // Every dimension DO of such a cube is cast to UDimensionPreSummarizationDO, so a
               // cube holding any other kind makes this throw.
               UDimensionPreSummarizationDO dimdo = (UDimensionPreSummarizationDO)dit.next();
               if(dimdo.getName().equals(dimObjName)){
                  retFlag = true;
               }
            }
         }
         if (retFlag==true)
            break;
      }
      return retFlag;
   }
}
