package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.syntax.AnalyzeCommand;
import oracle.olapi.syntax.BuildCommand;

/**
 * An analyze step of a cube script: gathers the optimizer statistics of the
 * cube.
 */
public class UAnalyzeStepDO extends USolveDO {
    public UAnalyzeStepDO(WorkspaceDO workspaceDO, UCubeDO cubeDO) {
        super(workspaceDO, cubeDO);
    }

    public BuildCommand getBuildCommand() {
        return AnalyzeCommand.INSTANCE;
    }

    protected void readCommand(BuildCommand command) {
        // the command has no settings
    }
}
