package oracle.olap.awm.dataobject.modeler;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.AWXML.AW;
import oracle.AWXML.Solve;
import oracle.AWXML.SolveGroup;
import oracle.olap.awm.dataobject.DataObject;

/**
 * DataObject for a step of a 10g calculation plan ({@link oracle.AWXML.Solve}):
 * the plan it belongs to and the cube it calculates. A step made in the plan's
 * dialog stays in its create state until the plan is saved.
 */
public abstract class SolveDO extends ModelDO
{
  private CalcPlanDO m_calcPlanDO;
  private CubeDO m_ownerCubeDO;
  private boolean m_createState;
  private boolean m_editState;
  private boolean m_deferredAlter;

  protected SolveDO()
  {
    super();
  }

  protected SolveDO(Solve solve)
  {
    super(solve);
  }

  public Solve getModelObject()
  {
    return (Solve) getBaseObject();
  }

  /** Makes the step's solve in the calculation plan; the step is then in its create state. */
  protected void createSolve(SolveGroup plan, Solve solve)
  {
    // The step is named after its plan and its one-based place after the existing steps. A plan
    // "P" with two steps names the new one "P_STEP3".
    solve.setName(plan.getName() + "_STEP" + (plan.getSolves().size() + 1));
    // The DO keeps the solve that addSolve returns rather than the argument.
    setBaseObject(plan.addSolve(solve));
    m_createState = true;
  }

  public CalcPlanDO getCalcPlanDO()
  {
    return m_calcPlanDO;
  }

  public void setCalcPlanDO(CalcPlanDO calcPlanDO)
  {
    m_calcPlanDO = calcPlanDO;
  }

  public CubeDO getOwnerCubeDO()
  {
    // The cube DO is built once, on first request, from the solve's cube. It stays null while
    // there is no solve or the solve has no cube.
    if (m_ownerCubeDO == null && getModelObject() != null && getModelObject().getCube() != null)
    {
      m_ownerCubeDO = new CubeDO(getModelObject().getCube());
      m_ownerCubeDO.setWorkspaceDO(getWorkspaceDO());
    }
    return m_ownerCubeDO;
  }

  public void setOwnerCubeDO(CubeDO cubeDO)
  {
    m_ownerCubeDO = cubeDO;
    // Keeps the solve's cube in step with the DO. A null DO clears the solve's cube.
    if (getModelObject() != null)
      getModelObject().setCube((cubeDO == null) ? null : cubeDO.getModelObject());
  }

  public boolean getCreateState()
  {
    return m_createState;
  }

  public void setCreateState(boolean createState)
  {
    m_createState = createState;
  }

  public boolean getEditState()
  {
    return m_editState;
  }

  public void setEditState(boolean editState)
  {
    m_editState = editState;
  }

  public void setDeferredAlter(boolean deferredAlter)
  {
    m_deferredAlter = deferredAlter;
  }

  /**
   * A step is saved with its plan: the AW holding the plan is sent, unless the
   * change is deferred to the plan's save.
   */
  public void update(Connection conn, DataObject newDataObject)
    throws SQLException
  {
    // The plan updates itself, passing itself as the new object.
    if (!m_deferredAlter && m_calcPlanDO != null)
    {
      m_calcPlanDO.update(conn, m_calcPlanDO);
    }
    // The deferral lasts for one update only. It is cleared whether or not the plan was sent.
    m_deferredAlter = false;
  }

  protected AW getAW()
  {
    return (getModelObject() == null) ? null : getModelObject().getAW();
  }
}
