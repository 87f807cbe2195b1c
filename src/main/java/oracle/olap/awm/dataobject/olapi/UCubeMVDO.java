/*
 * Keeps a cube's materialized-view settings (refresh on or off, query rewrite on or off, refresh
 * method, mode, start and next expressions, constraints) and derives an MV option string from
 * them. The refresh, rewrite and method setters each recompute that option through setMVOption;
 * the other setters only store their value. getMVOptionAndProperties loads the settings from the
 * cube's AW organization, and setMVOptionAndProperties writes them back. The "_READY" options are
 * intermediate: resetReadyMVOption turns them into final values on the organization, and the force
 * methods prepare the cube's dimensions and hierarchies when refresh is enabled.
 */
package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.olap.awm.businessobject.MaterializedViewBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.util.Logger;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.deployment.AWPrimaryDimensionOrganization;
import oracle.olapi.metadata.deployment.MVCreationOptions;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

public class UCubeMVDO  implements UIMaterializedView {
	
    public String HIERARCHY = "HIERARCHY";

  private UCubeDO cubeDO = null;
  /**
   * Stays null until a refresh, rewrite or method setter or getMVOptionAndProperties assigns it,
   * which is why isCubeScriptCompatible checks for null.
   */
  private String m_MVOption =  null;
  private boolean m_MVRefreshEnable = false;
  private String m_MVMethod = "FORCE";
  private String m_MVMode = "DEMAND";
  /**
   * Empty start and next strings are not written to the creation options by setMVProperties.
   */
  private String m_MVStart = "";
  private String m_MVNext = "";
  private String m_MVConstraints = "TRUSTED";
  private boolean m_MVQueryRewriteEnable = false;
  
  
  public UCubeMVDO(UCubeDO cubeDO)
  {
	  setUCubeDO(cubeDO);
  }
  
  /**
   * @param cubeDO
   */
  private void setUCubeDO(UCubeDO cubeDO) {
    this.cubeDO = cubeDO;
  }

  /**
   * @return cubeDO
   */
  private UCubeDO getUCubeDO() {
    return cubeDO;
  }
  
  /**
   * Get primary dimension DataObject that implements 
   * UPrimaryDimensionDO. Cube in the case of UCubeMVDO
   * @return Java primary dimension DataObject
   */
  public DataObject getUPrimaryDO() {
    return getUCubeDO();
  }

  public void setMVQueryRewriteEnable(boolean inEnable) {
    this.m_MVQueryRewriteEnable = inEnable;
    setMVOption();
  }
  
  
  public boolean getMVQueryRewriteEnable() {
    return m_MVQueryRewriteEnable;
  }
  
  public void setMVRefreshEnable(boolean inEnable) {
    this.m_MVRefreshEnable = inEnable;
    setMVOption();
  }
  
  
  public boolean getMVRefreshEnable() {
    return m_MVRefreshEnable;
  }

  public void setMVMethod(String inMethod) {
    this.m_MVMethod = inMethod;
    setMVOption();
  }

  
  public String getMVMethod() {
    return this.m_MVMethod;
  }
  
  /**
   * Mode takes no part in the derived option, so the option is not recomputed here.
   */
  public void setMVMode(String inMode) {
    this.m_MVMode = inMode;
  }
  
  
  public String getMVMode() {
    return this.m_MVMode;
  }
    
  public void setMVStart(String inStart) {
    this.m_MVStart = inStart;
  }
  
  
  public String getMVStart() {
    return this.m_MVStart;
  }  

  public void setMVNext(String inNext) {
    this.m_MVNext = inNext;
  }
  
  
  public String getMVNext() {
    return this.m_MVNext;
  }
  
  public void setMVConstraints(String inConstraints) {
    this.m_MVConstraints = inConstraints;
  }
  
  
  public String getMVConstraints() {
    return this.m_MVConstraints;
  }    
  
  public List<String[]> getMVMetadata() throws SQLException {
    List<String[]> vReturn = new ArrayList<String[]> ();
  
    String sMethodName = "getMVMetadata";
    
    // get connection handle
    Connection con = this.getUCubeDO().getConnection();
    
    // With no connection or no cube, the empty list is returned rather than null.
    if (con != null) {
      // get cube info
      MdmCube cube = (MdmCube)cubeDO.getCube();
  
      if (cube != null) {
        // get cube info
        String sOwnerName = cube.getOwnerName();
        String sCubeName = cube.getName();
        String sMVType = null;
  
        // The metadata request type follows the rewrite flag alone: REWRITE when rewrite is on,
        // otherwise REFRESH.
        if (getMVQueryRewriteEnable()) {
          sMVType = "REWRITE";
        } else {
          sMVType = "REFRESH";
        }    
  
        try {  
          vReturn = MaterializedViewBO.getCubeMVMetadata(con, sOwnerName, sCubeName, sMVType);   
        } catch (SQLException e) {
        	// The failure is logged and then rethrown to the caller.
        	Logger.logError(sMethodName, e);
                e.fillInStackTrace();
                throw e;
        }
      }
    }
    
    return vReturn;
  }  
  
    public AWCubeOrganization getAWCubeOrganization() {
	AWCubeOrganization co = null;
	MdmCube cube = (MdmCube) cubeDO.getCube();
	// The cast assumes the cube's organization is an AWCubeOrganization; with no cube the result
	// is null.
	if(cube != null)
	    co = (AWCubeOrganization) cube.getOrganization();

	return co;
    }

  public void setMVOption() {
    
    // Rewrite overrides the method: with refresh and rewrite both on, any method gives
    // REWRITE_READY. With rewrite off, COMPLETE gives COMPLETE_REFRESH, FAST gives
    // FAST_REFRESH_READY, and anything else, such as the default FORCE, gives FAST_REFRESH. With
    // refresh off the option is NONE.
    if (getMVRefreshEnable()) {
      if (getMVQueryRewriteEnable()) {
        if (getMVMethod().equals("COMPLETE")) {
          this.m_MVOption = "REWRITE_READY";
        } else if (getMVMethod().equals("FAST")) {
          this.m_MVOption = "REWRITE_READY";
        } else {
          this.m_MVOption = "REWRITE_READY";
        }
      } else {
        if (getMVMethod().equals("COMPLETE")) {
          this.m_MVOption = "COMPLETE_REFRESH";
        } else if (getMVMethod().equals("FAST")) {
          this.m_MVOption = "FAST_REFRESH_READY";
        } else {
          this.m_MVOption = "FAST_REFRESH";
        }
      }
    } else {
      this.m_MVOption =  "NONE";
    }
  }
  
  public String getMVOption() {
    return this.m_MVOption;
  }
  
  /*
   * Should the cube's MV Option be reset to its final deployment value.
   */
  public boolean isResetReadyMVOptionRequired() {
    boolean bReturn = false;
    
    // Only the two _READY values need resetting; any other option returns false.
    if (getMVOption().equals("FAST_REFRESH_READY") || getMVOption().equals("REWRITE_READY")) {
      bReturn = true;
    }

    return bReturn;

  }
  
  /*
   * Reset MV option to final deployment value (from a ready value). 
   */  
  public void resetReadyMVOption() {
    if (getMVOption().equals("FAST_REFRESH_READY")) {
      this.m_MVOption = "FAST_REFRESH";
    }
    else if (getMVOption().equals("REWRITE_READY")) {
      
      this.m_MVOption = "REWRITE";
      
      // check any dimension for present of a star attribute and if so,
      // set dimension attribute rewrite option.
      List<UDimensionPreSummarizationDO> dims = this.getUCubeDO().getDimensionDOs();
      Iterator<UDimensionPreSummarizationDO> iterator = dims.iterator();
      while (iterator.hasNext()) {
        UDimensionPreSummarizationDO dim = iterator.next();
        if (dim.isExistsStarAttribute()) {
          this.m_MVOption = "REWRITE_WITH_ATTRIBUTES";
          break;
        }
      }
    }
    
    // set cube organization to final option value
    getAWCubeOrganization().setMVOption(getMVOption());
  }  
  

  /*
   * Will invoke the setter on this objects data for MV option
   * and properties and store the data on the cube.
   */  
  public void setMVOptionAndProperties() { 
    
    AWCubeOrganization co = this.getAWCubeOrganization();
    co.setMVOption(this.getMVOption());
    this.setMVProperties(co);
  }


  /*
   * Set MV info on the cube:
   * 
   * MV method
   * MV mode
   * MV Start (like '1-5-2007 10:00:00')
   * MV Next (like 'SYSDATE + 10')   
   * MV constraints and query rewrite flag
   */
  private void setMVProperties(AWCubeOrganization co) {
    
    // Method, mode, constraints and the rewrite flag are always written; start and next are
    // written only when non-empty, otherwise the options keep what they already held.
    MVCreationOptions mvco = co.findOrCreateMVCreationOptions();

    mvco.setRefreshType(this.getMVMethod());
    mvco.setRefreshOnOption(this.getMVMode());

    String sStart = this.getMVStart();
    if (sStart.length() != 0){
      mvco.setRefreshStartWithExpression(sStart);
    }

    String sNext = this.getMVNext();
    if (sNext.length() != 0){
      mvco.setRefreshNextExpression(sNext);
    }
    
    mvco.setUsingConstraints(this.getMVConstraints());
    mvco.setEnableRewriteMV(this.getMVQueryRewriteEnable());
  }
  
  
  /*
   * Load the cube's MV option and properties into this object:
   * 
   * MV method
   * MV mode
   * MV Start
   * MV Next
   * MV constraints
   */    
  public void getMVOptionAndProperties()  {
    
    AWCubeOrganization co = this.getAWCubeOrganization();
    
    if (co != null) {
      // The loaded value is only provisional, because the setter calls below run setMVOption.
      // After loading, m_MVOption holds the value derived from the flags and method; for example,
      // a persisted REWRITE option turns refresh and rewrite on and ends as REWRITE_READY.
      m_MVOption = co.getMVOption();
      
      if (m_MVOption.equals("NONE")) {
        
        this.setMVRefreshEnable(false);
        this.setMVQueryRewriteEnable(false);
        
      } else {
        
        // If the organization has no creation options, the flags and the loaded option are left as
        // they are.
        MVCreationOptions mvco = co.getMVCreationOptions();
        
        if (mvco != null) {
          
          if (mvco.isPersistent()) {
            // for persisted CO, may be refresh or rewrite
            if (co.getMVOption().equals("REWRITE") || 
                co.getMVOption().equals("REWRITE_WITH_ATTRIBUTES")) {
              
              this.setMVRefreshEnable(true);
              this.setMVQueryRewriteEnable(true);
              
            } else {
              
              this.setMVRefreshEnable(true);
              this.setMVQueryRewriteEnable(false);
              
            }
            this.setMVMethod(mvco.getRefreshType());
            this.setMVMode(mvco.getRefreshOnOption());
            this.setMVStart(mvco.getRefreshStartWithExpression());
            this.setMVNext(mvco.getRefreshNextExpression());          
            this.setMVConstraints(mvco.getUsingConstraints());                    
          } else {
            // Non-persistent creation options reset the properties to the field defaults but leave
            // the refresh and rewrite flags unchanged.
            this.setMVMethod("FORCE");
            this.setMVMode("DEMAND");
            this.setMVStart("");
            this.setMVNext("");          
            this.setMVConstraints("");
            this.setMVConstraints("TRUSTED");                    
          }
        }
      }         
    }
  }
  
  public void forceAllDimensionMVs() {
    // Nothing happens unless the cube's own refresh is enabled; each dimension is then handled by
    // forceDimensionMVs.
    if (this.getMVRefreshEnable()) {
      List<UDimensionPreSummarizationDO> dims = this.cubeDO.getDimensionDOs();
      Iterator<UDimensionPreSummarizationDO> iter = dims.iterator();
      while(iter.hasNext()) {
        UDimensionPreSummarizationDO dimPreSum = iter.next();
        this.forceDimensionMVs(dimPreSum);
      }
    }    
  }
  
  public void forceDimensionMVs(UDimensionPreSummarizationDO dimPreSum) { 
    if (this.getMVRefreshEnable()) {
      MdmPrimaryDimension dim = (MdmPrimaryDimension)dimPreSum.getDimension();          

      // make rewritable only if NOT already materialized view
      if (!dimPreSum.getUDimensionMVDO().getMVRefreshEnable()) {
        AWPrimaryDimensionOrganization pdo = (AWPrimaryDimensionOrganization) dim.getOrganization();
        pdo.setMVOption("COMPLETE_REFRESH");
        pdo.setHierarchyConsistencyRule("STAR_CONSISTENT");
        dimPreSum.createUniqueKeyAttrs(this.cubeDO.getJoinCondition(dimPreSum));
      }
      // Every level hierarchy of the dimension, whether or not its organization was changed above,
      // is marked neither ragged nor skip-level.
      List<MdmHierarchy> dimHiers = dim.getHierarchies();
      Iterator<MdmHierarchy> it = dimHiers.iterator();
      while (it.hasNext()) {
        MdmHierarchy dimHier = it.next();
        if(dimHier instanceof MdmLevelHierarchy) {
          MdmLevelHierarchy levelHier = (MdmLevelHierarchy)dimHier;
          levelHier.setIsRagged(false);
          levelHier.setIsSkipLevel(false);
        }
      }
    }
  }
  
  public  boolean isCubeScriptCompatible()
  {
    boolean bReturn = true;
    
    // The comparison ignores case. FAST_REFRESH, FAST_REFRESH_READY, REWRITE and REWRITE_READY
    // make the cube incompatible, while null, NONE, COMPLETE_REFRESH and REWRITE_WITH_ATTRIBUTES
    // leave it compatible.
    if 
    (m_MVOption != null 
       && 
       (  
         (
            m_MVOption.equalsIgnoreCase("FAST_REFRESH") 
            || 
            m_MVOption.equalsIgnoreCase("FAST_REFRESH_READY")
         )
            || 
         (
            m_MVOption.equalsIgnoreCase("REWRITE") 
            || 
            m_MVOption.equalsIgnoreCase("REWRITE_READY")
         )
        )
    )
    {
      bReturn = false;
    }
    
    return bReturn;
  }  

}
