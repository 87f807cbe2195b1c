package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.syntax.BuildCommand;

/**
 * A USolveDO is a step of a cube script (a command of the cube's build
 * specification). A step belongs to its script: creating or changing it
 * changes the step, the script writes the build specification when it is
 * applied.
 */
public abstract class USolveDO extends UModelDO {
    private UCubeDO m_cubeDO;
    private boolean m_editState;

    protected USolveDO(WorkspaceDO workspaceDO, UCubeDO cubeDO) {
        super(workspaceDO, null);
        m_cubeDO = cubeDO;
    }

    public UCubeDO getCubeDO() {
        return m_cubeDO;
    }

    /**
     * Whether the step is edited (true) or being created.
     */
    public boolean getEditState() {
        return m_editState;
    }

    public void setEditState(boolean editState) {
        m_editState = editState;
    }

    /**
     * @return the build command of the step
     */
    public abstract BuildCommand getBuildCommand();

    /**
     * Reads the step's settings from a command of its kind.
     */
    protected abstract void readCommand(BuildCommand command);

    public String getName() {
        BuildCommand command = getBuildCommand();
        return (command != null) ? command.toSyntax() : super.getName();
    }

    public void create(Connection conn) throws Exception {
        m_editState = true;
    }

    public void update(Connection conn, DataObject newDataObject) throws Exception {
        readCommand(((USolveDO)newDataObject).getBuildCommand());
    }

    public void delete(Connection conn) throws SQLException {
        m_editState = false;
    }

    /**
     * The step of a command of a build specification, or null for a command
     * AWM has no step for.
     */
    static USolveDO CreateStep(WorkspaceDO workspaceDO, UCubeDO cubeDO, BuildCommand command) {
        USolveDO step = null;
        if (command instanceof oracle.olapi.syntax.LoadCommand)
            step = new ULoadStepDO(workspaceDO, cubeDO);
        else if (command instanceof oracle.olapi.syntax.SolveCommand)
            step = new UAggregateStepDO(workspaceDO, cubeDO, cubeDO.getCube().getConsistentSolveSpecification());
        else if (command instanceof oracle.olapi.syntax.AnalyzeCommand)
            step = new UAnalyzeStepDO(workspaceDO, cubeDO);
        else if (command instanceof oracle.olapi.syntax.OLAPDMLCommand)
            step = new UOLAPDMLStepDO(workspaceDO, cubeDO);
        else if (command instanceof oracle.olapi.syntax.PLSQLCommand)
            step = new UPLSQLStepDO(workspaceDO, cubeDO);
        if (step != null) {
            step.readCommand(command);
            step.setEditState(true);
        }
        return step;
    }
}
