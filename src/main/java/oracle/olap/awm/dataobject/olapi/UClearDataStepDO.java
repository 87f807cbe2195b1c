package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.syntax.BuildCommand;
import oracle.olapi.syntax.ClearCommand;

/**
 * A clear step of a cube script: clears the cube's values, its leaves or its
 * aggregates before it is loaded again.
 */
public class UClearDataStepDO extends USolveDO {
    public static final String CLEAR_VALUES = "VALUES";
    public static final String CLEAR_LEAVES = "LEAVES";
    public static final String CLEAR_AGGREGATES = "AGGREGATES";

    private String m_option = CLEAR_VALUES;

    public UClearDataStepDO(WorkspaceDO workspaceDO, UCubeDO cubeDO) {
        super(workspaceDO, cubeDO);
    }

    public String getClearOption() {
        return m_option;
    }

    public void setClearOption(String option) {
        m_option = option;
    }

    public BuildCommand getBuildCommand() {
        return new ClearCommand(m_option);
    }

    protected void readCommand(BuildCommand command) {
        m_option = ((ClearCommand)command).getOption();
    }
}
