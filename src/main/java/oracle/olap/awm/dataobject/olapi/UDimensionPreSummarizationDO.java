package oracle.olap.awm.dataobject.olapi;

import java.util.Iterator;
import java.util.List;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmDimension;

//--------------------------------------------------------------------------------------
/**
 * UDimensionPreSummarizationDO wraps the metadata functionality required
 * for dimension aggregation.
 */
public class UDimensionPreSummarizationDO extends UDimensionDO
{
  private UModelDO valuePreSumDO;
  private String operator;
  private boolean sparse;
  private String measureID;
  private int aggOrder; // int return order
  private int physicalOrder; // physical metadata order
  private String uiOperator = null;

  //--------------------------------------------------------------------------------
  /**
   * Constructor
   */
  public UDimensionPreSummarizationDO(WorkspaceDO wdo, MdmDimension dimension)
  {
    super(wdo, dimension);
    // The aggregation operator defaults to SUM until setOperator is called.
    this.operator = "SUM";
  }

  //--------------------------------------------------------------------------------
  /**
   * AutoSelect the levels of each hierarchy: every other level for non-time
   * dimensions, the last level for time dimensions
   */
  public void autoSelectLevel()
  {
    List hdolist = getHierarchyDOs();
    Iterator it1 = hdolist.iterator();
    while (it1.hasNext())
    {
      UHierarchyDO uhier = (UHierarchyDO)it1.next();
      int index = 0;
      // For non-time dimensions the start index makes the last level always selected, alternating
      // back from it. With 5 levels the first, third and fifth are chosen; with 4 levels, the
      // second and fourth. A hierarchy with no levels selects nothing.
      if ((uhier.getHierarchyLevelDOs().size() % 2 == 1) && (!isTime()))
      {
        index = 1;
      }
      for (Iterator iter = uhier.getHierarchyLevelDOs().iterator(); iter.hasNext(); )
      {
        UHierarchyLevelDO levelDO = (UHierarchyLevelDO)iter.next();
        if ( index % 2 == 1 && (!isTime()))
        {
          //select the auto level
          selectLevelDO( levelDO.getLevelDO());
        }
        // Time dimensions select only their last level.
        if (index == uhier.getHierarchyLevelDOs().size() -1 && isTime())
        {
          selectLevelDO( levelDO.getLevelDO());
        }
        index++;
      }//end of for loop
    }//end of while
  }//end of autoSelectLevel();

  //-----------------------------------------------------------------------------------
  /**
   * Select the level
   *
   * @param levelDO DO object of the Level
   */
  public void selectLevelDO(ULevelDO levelDO)
  {
  }

  //-------------------------------------------------------------------------
  /**
   * This method selects all the hieararchies of this dimensions.
   */
  public void selectAllHierarchy(boolean selectedstate)
  {

    // Get all the hierarchies of this dimension.
    List hierList = getHierarchyDOs();

    // Go through all the hierarchies and set the selected state.
    for (Iterator it = hierList.iterator(); it.hasNext(); )
    {
      UHierarchyDO hier = (UHierarchyDO)it.next();
      hier.setSelected(selectedstate);
    }

  }
  //-------------------------------------------------------------------------

  /**
   * Return true is sparse option is enabled.
   *
   * @return boolean.
   */
  public boolean getSparse()
  {
    return sparse;
  }

  /**
   * Set the value for sparse flag.
   *
   * @param sparse new sparse flag.
   */
  public void setSparse(boolean sparse)
  {
    this.sparse = sparse;
  }

  public int getPhysicalOrder()
  {
    return physicalOrder;
  }

  public void setPhysicalOrder(int physicalOrder)
  {
    this.physicalOrder = physicalOrder;
  }

  public void readAggregationDetails(UAggregateDO aggregateDO)
  {
    ;
  }

  public boolean isValueBased()
  {
    return false;
  }

  public List getSortedLevelDOs(){
    return(getLevelDOs());
  }
  public boolean isUIOperatorNoAgg()
  {
    return false;
  }

  public UModelDO getValuePreSumDO()
  {
    // Created lazily as an unselected placeholder with null workspace and metadata, and the same
    // instance is returned afterwards.
    if (valuePreSumDO == null)
    {
      valuePreSumDO =  new UModelDO(null,null);
      valuePreSumDO.setSelected(false);
    }
    return valuePreSumDO;
  }
  //-------------------------------------------------------------------
  public String getOperator()
  {
    return operator;
  }

  public void setOperator(String str)
  {
    this.operator = str;
  }

  public String getMeasureId()
  {
    return measureID;
  }

  public void  setMeasureId(String id)
  {
    this.measureID = id;
  }

  //-------------------------------------------------------------------
  /**
   * Set the aggregation order
   */
  public void  setAggregationOrder(int aggorder)
  {
     this.aggOrder = aggorder;
  }

  //-------------------------------------------------------------------
  /**
   * Get the aggregation order
   */
  public int getAggregationOrder()
  {
    return aggOrder;
  }

  //--------------------------------------------------------------------

  /**
   * Sets the UI Operator value that may be different from the internal operator value.
   *
   */
  public void setUIOperator(String opr)
  {
    uiOperator = opr;
  }

  /**
   * returns the UI Operator value, defaulting to the operator
   * @return String
   */

  public String getUIOperator()
  {
    // The first read copies the operator and caches it. A later setOperator does not change the UI
    // operator unless setUIOperator is called.
    if (uiOperator ==  null)
      uiOperator = getOperator();
    return uiOperator;
  }

  /**
   * This function returns true if the operator is weighted.
   * @return boolean
   */
   public  boolean isWeightedOperator(){
    // Tests the internal operator, not the UI operator.
    return (UAggregateDO.IsWeightedOperator(operator));

  }//end of isWeightedOperator() Method.

}
