package oracle.olap.awm.dataobject.aw;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.olap.awm.util.AwUtils;
import oracle.olap.awm.util.Logger;

/**
 * An OLAP DML program of an analytic workspace: its body is the program's
 * code, read with init() and stored with PROGRAM after the DEFINE.
 */
public class ProgramDO extends AwDataObject {
  private String m_body = null;

  public ProgramDO() {
  }

  public String getObjectType() {
    return "PROGRAM";
  }

  /**
   * @return the program's code, or null until init() read it
   */
  public String getBody() {
    return m_body;
  }

  public void setBody(final String body) {
    m_body = body;
  }

  /**
   * Reads the program's code from the workspace (OLAP DML DESCRIBE, without the
   * DEFINE and PROGRAM lines it starts with and the END it ends with).
   */
  public void init() {
    try {
      final String[] lines = AwUtils.executeDMLGetOutput(getConnection(), "describe " + getQualifiedName())
        .split("\r?\n");
      final StringBuffer body = new StringBuffer();
      boolean header = true;
      for (int i = 0; i < lines.length; i++) {
        final String line = lines[i].trim().toUpperCase();
        // The DEFINE, LD and PROGRAM lines are skipped only before the PROGRAM line. After it, the
        // header ends, so body lines that start with DEFINE or LD are kept.
        if (header && (line.startsWith("DEFINE ") || line.equals("PROGRAM") || line.startsWith("LD "))) {
          header = !line.equals("PROGRAM");
          continue;
        }
        // Only an END on the last line is dropped; an END inside the body stays. split drops
        // trailing empty strings, so a final newline does not hide it.
        if (line.equals("END") && i == lines.length - 1)
          continue;
        // The original line is kept, untrimmed and in its own case.
        body.append(lines[i]).append('\n');
      }
      m_body = body.toString();
    }
    catch (SQLException e) {
      Logger.logError("ProgramDO.init", e);
      // After a failed read the body is empty, not null, so getBody no longer signals "not read".
      m_body = "";
    }
  }

  /**
   * Defines the program and stores its code.
   */
  public void create(final Connection conn) throws SQLException {
    super.create(conn);
    storeBody(conn);
  }

  /**
   * Renames the program if need be and stores the edited copy's code when it changed.
   */
  public void update(final Connection conn, final oracle.olap.awm.dataobject.DataObject newDataObject)
    throws SQLException {
    super.update(conn, newDataObject);
    final String body = ((ProgramDO)newDataObject).getBody();
    // A null body in the edited copy means its code was not read, so nothing is stored.
    if (body != null && !body.equals(m_body)) {
      m_body = body;
      storeBody(conn);
    }
  }

  private void storeBody(final Connection conn) throws SQLException {
    // An empty or blank body is never stored.
    if (m_body == null || m_body.trim().length() == 0)
      return;
    // CONSIDER must come first: PROGRAM stores its code into the object considered.
    AwUtils.executeDML(conn, "consider " + getQualifiedName());
    AwUtils.executeDML(conn, "program\n" + m_body + "\nend");
    // UPDATE writes the code to the workspace; nothing here commits it.
    if (getWorkspaceDO() != null)
      AwUtils.executeDML(conn, "update " + getWorkspaceDO().getQualifiedName());
  }
}
