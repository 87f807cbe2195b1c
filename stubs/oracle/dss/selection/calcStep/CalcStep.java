// Stand-in for Oracle BI Beans' oracle.dss.selection.calcStep.CalcStep (not available): the type
// of steps that add calculated members; the project only holds such a step.
package oracle.dss.selection.calcStep;

import oracle.dss.selection.step.Step;

public abstract class CalcStep extends Step
{
    protected CalcStep(String dimension)
    {
        super(dimension);
    }
}
