package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.syntax.BuildCommand;
import oracle.olapi.syntax.LoadCommand;

/**
 * A load step of a cube script: loads the cube from its mapped source,
 * synchronizing the dimensions first when asked.
 */
public class ULoadStepDO extends USolveDO {
    private boolean m_synch;

    public ULoadStepDO(WorkspaceDO workspaceDO, UCubeDO cubeDO) {
        super(workspaceDO, cubeDO);
    }

    public boolean isSynch() {
        return m_synch;
    }

    public void setSynch(boolean synch) {
        m_synch = synch;
    }

    public BuildCommand getBuildCommand() {
        return m_synch ? LoadCommand.SYNCH : LoadCommand.NO_SYNCH;
    }

    protected void readCommand(BuildCommand command) {
        m_synch = ((LoadCommand)command).isSynch();
    }
}
