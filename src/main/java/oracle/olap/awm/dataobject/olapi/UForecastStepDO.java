package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.syntax.BuildCommand;
import oracle.olapi.syntax.ForecastCommand;

/**
 * A step of a cube script that forecasts the values of a measure over time; the command holds the settings.
 */
public class UForecastStepDO extends USolveDO {
    private ForecastCommand m_command;

    public UForecastStepDO(WorkspaceDO workspaceDO, UCubeDO cubeDO) {
        super(workspaceDO, cubeDO);
    }

    public void setCommand(ForecastCommand command) {
        m_command = command;
    }

    public BuildCommand getBuildCommand() {
        return m_command;
    }

    protected void readCommand(BuildCommand command) {
        m_command = (ForecastCommand)command;
    }
}
