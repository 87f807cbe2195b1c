package oracle.olap.awm.dataobject.dialog.olapi;

import oracle.dss.datautil.StepFilter;
import oracle.dss.selection.step.AllStep;
import oracle.dss.selection.step.Step;

/**
 * The steps of a dimension's selection that the query builder lists: the
 * user's own steps, not the step that selects all members, which every
 * selection starts from.
 */
public class MyStepFilter implements StepFilter
{
  public boolean accept(Step step)
  {
    return !(step instanceof AllStep);
  }
}
