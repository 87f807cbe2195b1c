package oracle.olap.awm.dataobject.dialog.modelview.measure;

import oracle.dss.queryBuilder.stepView.StepViewCustomizer;
import oracle.dss.selection.step.Step;

/**
 * The text the query builder shows for a step: a step that adds to, keeps
 * of or removes from the members selected so far says so before its own
 * text; a step that selects keeps the default text.
 */
public class MyStepViewCustomizer implements StepViewCustomizer
{
  public String getStepText(Step step)
  {
    switch (step.getAction())
    {
      case Step.ADD:
        return "Add " + step;
      case Step.KEEP:
        return "Keep " + step;
      case Step.REMOVE:
        return "Remove " + step;
      default:
        return null;
    }
  }
}
