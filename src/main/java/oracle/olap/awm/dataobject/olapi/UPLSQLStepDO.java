/*
 * Keeps the PL/SQL text of a cube script step and turns it into a new PLSQLCommand on each
 * request, so the step's name, which is that command's syntax, follows the text.
 */
package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.syntax.BuildCommand;
import oracle.olapi.syntax.PLSQLCommand;

/**
 * A PLSQL step of a cube script: a PL/SQL block run during the build.
 */
public class UPLSQLStepDO extends USolveDO {
    private String m_text = "";

    public UPLSQLStepDO(WorkspaceDO workspaceDO, UCubeDO cubeDO) {
        super(workspaceDO, cubeDO);
    }

    public String getText() {
        return m_text;
    }

    public void setText(String text) {
        m_text = (text == null) ? "" : text;
    }

    public BuildCommand getBuildCommand() {
        return new PLSQLCommand(m_text);
    }

    /**
     * The cast needs a PLSQLCommand; CreateStep passes only commands of that kind.
     */
    protected void readCommand(BuildCommand command) {
        m_text = ((PLSQLCommand)command).getPLSQL();
    }
}
