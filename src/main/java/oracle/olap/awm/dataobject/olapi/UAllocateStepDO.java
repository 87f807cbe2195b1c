package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.syntax.BuildCommand;
import oracle.olapi.syntax.AllocationCommand;

/**
 * A step of a cube script that allocates the values of a source measure down the hierarchies; the command holds the settings.
 */
public class UAllocateStepDO extends USolveDO {
    private AllocationCommand m_command;

    public UAllocateStepDO(WorkspaceDO workspaceDO, UCubeDO cubeDO) {
        super(workspaceDO, cubeDO);
    }

    public void setCommand(AllocationCommand command) {
        m_command = command;
    }

    public BuildCommand getBuildCommand() {
        return m_command;
    }

    protected void readCommand(BuildCommand command) {
        m_command = (AllocationCommand)command;
    }
}
