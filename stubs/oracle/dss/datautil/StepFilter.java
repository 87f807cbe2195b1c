// Stand-in for Oracle BI Beans' oracle.dss.datautil.StepFilter (not available): decides which
// steps of a selection the query builder's dimension panel lists.
package oracle.dss.datautil;

import oracle.dss.selection.step.Step;

public interface StepFilter
{
    boolean accept(Step step);
}
