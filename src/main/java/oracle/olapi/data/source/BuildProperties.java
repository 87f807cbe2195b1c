package oracle.olapi.data.source;

/**
 * The options of a build, passed to <code>DBMS_CUBE.BUILD</code> with the
 * build script: refresh method (<code>?</code> lets the server choose, or
 * <code>C</code> complete, <code>F</code> fast, ...), whether to go on after
 * errors, parallelism, atomic refresh, automatic order of the objects,
 * whether the dimensions of the cubes are built too, and the scheduler job
 * name.
 */
public class BuildProperties
{
  private String m_RefreshMethod = "?";
  private boolean m_RefreshAfterErrors = false;
  private int m_Parallelism = 0;
  private boolean m_AtomicRefresh = false;
  private boolean m_AutomaticOrder = true;
  private boolean m_AddDimensions = true;
  private String m_SchedulerJobName = null;

  public String getRefreshMethod()
  {
    return m_RefreshMethod;
  }

  public void setRefreshMethod(String refreshMethod)
  {
    m_RefreshMethod = refreshMethod;
  }

  public boolean getRefreshAfterErrors()
  {
    return m_RefreshAfterErrors;
  }

  public void setRefreshAfterErrors(boolean refreshAfterErrors)
  {
    m_RefreshAfterErrors = refreshAfterErrors;
  }

  public int getParallelism()
  {
    return m_Parallelism;
  }

  public void setParallelism(int parallelism)
  {
    m_Parallelism = parallelism;
  }

  public boolean getAtomicRefresh()
  {
    return m_AtomicRefresh;
  }

  public void setAtomicRefresh(boolean atomicRefresh)
  {
    m_AtomicRefresh = atomicRefresh;
  }

  public boolean getAutomaticOrder()
  {
    return m_AutomaticOrder;
  }

  public void setAutomaticOrder(boolean automaticOrder)
  {
    m_AutomaticOrder = automaticOrder;
  }

  public boolean getAddDimensions()
  {
    return m_AddDimensions;
  }

  public void setAddDimensions(boolean addDimensions)
  {
    m_AddDimensions = addDimensions;
  }

  public String getSchedulerJobName()
  {
    return m_SchedulerJobName;
  }

  public void setSchedulerJobName(String schedulerJobName)
  {
    m_SchedulerJobName = schedulerJobName;
  }
}
