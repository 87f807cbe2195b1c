package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.syntax.BuildCommand;
import oracle.olapi.syntax.ConsistentSolveSpecification;
import oracle.olapi.syntax.SolveCommand;

/**
 * An aggregate step of a cube script: solves the cube by its consistent
 * solve specification (the aggregation of the cube).
 */
public class UAggregateStepDO extends USolveDO {
    private ConsistentSolveSpecification m_solveSpecification;

    public UAggregateStepDO(WorkspaceDO workspaceDO, UCubeDO cubeDO, ConsistentSolveSpecification solveSpecification) {
        super(workspaceDO, cubeDO);
        m_solveSpecification = solveSpecification;
    }

    public ConsistentSolveSpecification getConsistentSolveSpecification() {
        return m_solveSpecification;
    }

    public BuildCommand getBuildCommand() {
        return SolveCommand.SOLVE;
    }

    protected void readCommand(BuildCommand command) {
        m_solveSpecification = getCubeDO().getCube().getConsistentSolveSpecification();
    }
}
