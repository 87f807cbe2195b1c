// Stand-in for Oracle BI Beans' oracle.dss.queryBuilder.stepView.StepViewCustomizer (not
// available): gives the text the query builder's dimension panel shows for a step.
package oracle.dss.queryBuilder.stepView;

import oracle.dss.selection.step.Step;

public interface StepViewCustomizer
{
    /** The text for the step, or null for the default one. */
    String getStepText(Step step);
}
