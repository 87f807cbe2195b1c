package oracle.olap.awm.dataobject.modeler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.AWXML.AW;
import oracle.AWXML.AggregationSolve;
import oracle.AWXML.AllocationSolve;
import oracle.AWXML.ForecastSolve;
import oracle.AWXML.Solve;
import oracle.AWXML.SolveGroup;
import oracle.olap.awm.dataobject.DataObject;

/**
 * DataObject for a calculation plan of a 10g workspace
 * ({@link oracle.AWXML.SolveGroup}): its steps in order, as SolveDOs. The
 * plan is saved by sending its AW.
 */
public class CalcPlanDO extends ModelDO
{
  private List m_solveDOs;
  private List m_createdSolveDOs;
  private boolean m_deferredAlter;

  public CalcPlanDO()
  {
    super();
  }

  public CalcPlanDO(SolveGroup plan)
  {
    super(plan);
  }

  public SolveGroup getModelObject()
  {
    return (SolveGroup) getBaseObject();
  }

  public void init()
  {
    super.init();
    m_solveDOs = null;
    m_createdSolveDOs = new ArrayList();
  }

  /**
   * Reads the plan's steps. A plan being created gets its solve group in the
   * workspace's AW first.
   */
  public void readDefinitions(boolean create)
  {
    if (create && getBaseObject() == null)
    {
      AW aw = getWorkspaceDO().getModelAW();
      setBaseObject(aw.createSolveGroup(getName()));
    }
    m_solveDOs = new ArrayList();
    Iterator iter = getModelObject().getSolves().iterator();
    while (iter.hasNext())
    {
      Solve solve = (Solve) iter.next();
      SolveDO solveDO;
      if (solve instanceof AllocationSolve)
        solveDO = new AllocateDO((AllocationSolve) solve);
      else if (solve instanceof ForecastSolve)
        solveDO = new ForecastDO((ForecastSolve) solve);
      else
      {
        solveDO = new AggregateDO(((AggregationSolve) solve).getAggregationDefinition());
        solveDO.setBaseObject(solve);
      }
      solveDO.setWorkspaceDO(getWorkspaceDO());
      solveDO.setCalcPlanDO(this);
      m_solveDOs.add(solveDO);
    }
  }

  /** @return the steps of the plan, in order */
  public List getSolveDOs()
  {
    if (m_solveDOs == null)
      readDefinitions(false);
    return m_solveDOs;
  }

  /**
   * Puts the plan's steps in the given order (the steps the plan has, moved).
   */
  public void setSolveOrder(List solveDOs)
  {
    getSolveDOs().clear();
    getSolveDOs().addAll(solveDOs);
    getModelObject().getSolves().clear();
    Iterator iter = solveDOs.iterator();
    while (iter.hasNext())
      getModelObject().getSolves().add(((SolveDO) iter.next()).getModelObject());
  }

  public void addCreateSolveDO(SolveDO solveDO)
  {
    m_createdSolveDOs.add(solveDO);
    getSolveDOs().add(solveDO);
  }

  public void removeAggregateDO(AggregateDO aggregateDO)
  {
    removeSolveDO(aggregateDO);
  }

  public void removeAllocateDO(AllocateDO allocateDO)
  {
    removeSolveDO(allocateDO);
  }

  public void removeForecastDO(ForecastDO forecastDO)
  {
    removeSolveDO(forecastDO);
  }

  public void removeJustCreatedAggregateDO(AggregateDO aggregateDO)
  {
    m_createdSolveDOs.remove(aggregateDO);
    removeSolveDO(aggregateDO);
  }

  public void removeJustCreatedAllocDO(AllocateDO allocateDO)
  {
    m_createdSolveDOs.remove(allocateDO);
    removeSolveDO(allocateDO);
  }

  public void removeJustCreatedForecastDO(ForecastDO forecastDO)
  {
    m_createdSolveDOs.remove(forecastDO);
    removeSolveDO(forecastDO);
  }

  private void removeSolveDO(SolveDO solveDO)
  {
    getSolveDOs().remove(solveDO);
    if (solveDO.getModelObject() != null)
      getModelObject().removeSolve(solveDO.getModelObject());
  }

  public void setDeferredAlter(boolean deferredAlter)
  {
    m_deferredAlter = deferredAlter;
  }

  public void create(Connection conn)
    throws SQLException
  {
    update(conn, this);
  }

  /**
   * Saves the plan: its AW, which holds the plan's solve group, is sent when
   * the workspace ends its transaction.
   */
  public void update(Connection conn, DataObject newDataObject)
    throws SQLException
  {
    AW aw = getModelObject().getAW();
    if (aw == null)
      throw new SQLException("The calculation plan " + getName() + " is in no analytic workspace");
    addCreateAction(aw);
    Iterator iter = m_createdSolveDOs.iterator();
    while (iter.hasNext())
      ((SolveDO) iter.next()).setCreateState(false);
    m_createdSolveDOs.clear();
    m_deferredAlter = false;
  }
}
