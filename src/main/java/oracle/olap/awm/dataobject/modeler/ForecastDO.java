package oracle.olap.awm.dataobject.modeler;

import oracle.AWXML.ForecastSolve;
import oracle.AWXML.SolveGroup;

/**
 * DataObject for a forecast step of a 10g calculation plan
 * ({@link oracle.AWXML.ForecastSolve}).
 */
public class ForecastDO extends SolveDO
{
  /** the forecast method when the step was opened, restored when its dialog is cancelled */
  private String m_savedMethod;

  public ForecastDO()
  {
    super();
  }

  public ForecastDO(ForecastSolve solve)
  {
    super(solve);
    m_savedMethod = solve.getMethod();
  }

  /** Forecast steps are part of every 10g workspace. */
  public static boolean Supported()
  {
    return true;
  }

  /** Makes a forecast step in the calculation plan. */
  public void createForecastSolve(SolveGroup plan)
  {
    createSolve(plan, new ForecastSolve());
    m_savedMethod = ((ForecastSolve) getBaseObject()).getMethod();
  }

  /** Drops the advanced arguments changed in a cancelled dialog. */
  public void resetAdvancedForecastArguments()
  {
    if (getBaseObject() != null)
      ((ForecastSolve) getBaseObject()).setMethod(m_savedMethod);
  }
}
