package oracle.olap.awm.ui.wizard;

import java.awt.Frame;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.wizard.mview.RunSQLDialog;

/**
 * A wizard whose work is a SQL script made from the user's choices: its last
 * page ({@link ScriptOptionsPage}) asks whether to run the script now (shown
 * statement by statement) and whether to save it to a file.
 */
public abstract class ScriptWizard extends Wizard {
  private final Connection m_conn;
  private final ScriptOptionsPage m_optionsPage;
  private boolean m_succeeded = false;
  private Frame m_owner = null;

  protected ScriptWizard(final String title, final Connection conn) {
    super(title);
    m_conn = conn;
    m_optionsPage = new ScriptOptionsPage(ResourceUtils.getString("WIZARD.SCRIPT.PAGE.TITLE"));
  }

  /**
   * Adds the run/save page; call after adding the wizard's own pages.
   */
  protected void addScriptOptionsPage() {
    addPage(m_optionsPage);
  }

  protected Connection getConnection() {
    return m_conn;
  }

  /**
   * The statements of the script, from the user's choices.
   */
  protected abstract List<String> getStatements();

  public boolean showInDialog(final Frame owner) {
    m_owner = owner;
    return super.showInDialog(owner);
  }

  protected boolean onFinish() {
    final List<String> statements = getStatements();
    if (statements.isEmpty()) {
      showErrorMessage(ResourceUtils.getString("WIZARD.SCRIPT.ERROR.EMPTY"), null);
      return false;
    }
    boolean ok = true;
    if (m_optionsPage.getSaveScript()) {
      try {
        RunSQLDialog.saveScript(m_optionsPage.getScriptFile(), statements);
      }
      catch (IOException e) {
        Logger.logError("ScriptWizard.onFinish", e);
        MiscUtils.showError(ResourceUtils.getString("WIZARD.SCRIPT.ERROR.SAVE", m_optionsPage.getScriptFile()), e);
        return false;
      }
    }
    if (m_optionsPage.getRunNow()) {
      final RunSQLDialog dialog = new RunSQLDialog(m_conn, m_owner, new ArrayList<String>(statements));
      dialog.setVisible(true);
      ok = dialog.getFailureCount() == 0;
      dialog.dispose();
    }
    m_succeeded = ok;
    return true;
  }

  /**
   * Whether the script was run without an error (or only saved).
   */
  public boolean succeeded() {
    return m_succeeded;
  }

  public boolean getRunNow() {
    return m_optionsPage.getRunNow();
  }

  public boolean getSaveScript() {
    return m_optionsPage.getSaveScript();
  }

  /**
   * A PL/SQL call as a block: BEGIN procedure('arg', ...); END;
   */
  protected static String call(final String procedure, final String... args) {
    final StringBuffer sb = new StringBuffer("BEGIN ").append(procedure).append('(');
    for (int i = 0; i < args.length; i++) {
      if (i > 0)
        sb.append(", ");
      sb.append(args[i] == null ? "NULL" : "'" + args[i].replace("'", "''") + "'");
    }
    return sb.append("); END;").toString();
  }

  /**
   * The rows of a query with string binds; none (logged) if the server does
   * not answer it.
   */
  protected static List<String[]> query(final Connection conn, final String sql, final String... binds) {
    final List<String[]> rows = new ArrayList<String[]>();
    try {
      final PreparedStatement stmt = conn.prepareStatement(sql);
      try {
        for (int i = 0; i < binds.length; i++)
          stmt.setString(i + 1, binds[i]);
        final ResultSet rs = stmt.executeQuery();
        final int columns = rs.getMetaData().getColumnCount();
        while (rs.next()) {
          final String[] row = new String[columns];
          for (int c = 0; c < columns; c++)
            row[c] = rs.getString(c + 1);
          rows.add(row);
        }
        rs.close();
      }
      finally {
        stmt.close();
      }
    }
    catch (SQLException e) {
      Logger.logError("ScriptWizard: " + sql, e);
    }
    return rows;
  }
}
