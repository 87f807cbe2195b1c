package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.syntax.BuildCommand;
import oracle.olapi.syntax.OLAPDMLCommand;

/**
 * A OLAPDML step of a cube script: an OLAP DML program text run during the build.
 */
public class UOLAPDMLStepDO extends USolveDO {
    private String m_text = "";

    public UOLAPDMLStepDO(WorkspaceDO workspaceDO, UCubeDO cubeDO) {
        super(workspaceDO, cubeDO);
    }

    public String getText() {
        return m_text;
    }

    public void setText(String text) {
        m_text = (text == null) ? "" : text;
    }

    public BuildCommand getBuildCommand() {
        return new OLAPDMLCommand(m_text);
    }

    protected void readCommand(BuildCommand command) {
        m_text = ((OLAPDMLCommand)command).getDML();
    }
}
