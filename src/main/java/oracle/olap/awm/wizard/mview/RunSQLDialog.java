/*
 * Shows a modal log dialog that runs its statements on a background thread the first time it is
 * made visible, so the dialog can paint while they execute. Each statement is written to the log,
 * run on its own Statement, and followed by a done line or by the error message. A failure is
 * counted and logged, and the next statement still runs. Log updates and enabling Close go through
 * the Swing event thread. The static saveScript writes the same kind of list to a file instead of
 * running it.
 */
package oracle.olap.awm.wizard.mview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Runs a list of SQL and PL/SQL statements one after another when it is
 * shown, listing each with its outcome (or the server's error, after which
 * the rest still run); Close ends it.
 */
public class RunSQLDialog extends JDialog {
  private final Connection m_conn;
  /**
   * Holds a copy of the caller's list, so changes the caller makes afterwards don't alter what
   * runs.
   */
  private final List m_statements;
  private final JTextArea m_log = new JTextArea();
  private final JButton m_close = new JButton();
  private boolean m_started = false;
  private int m_failures = 0;

  public RunSQLDialog(final Connection conn, final Frame owner, final ArrayList statements) {
    // Modal: setVisible(true) blocks its caller until Close hides the dialog.
    super(owner, ResourceUtils.getString("RUN_SQL_DIALOG.TITLE"), true);
    m_conn = conn;
    m_statements = new ArrayList(statements);
    m_log.setEditable(false);
    m_log.setFont(new Font("Monospaced", Font.PLAIN, m_log.getFont().getSize()));
    final JScrollPane scroll = new JScrollPane(m_log);
    scroll.setPreferredSize(new Dimension(600, 350));
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(scroll, BorderLayout.CENTER);
    final String label = ResourceUtils.getString("RUN_SQL_DIALOG.CLOSE");
    m_close.setText(StringUtils.stripMnemonic(label));
    m_close.setMnemonic(StringUtils.getMnemonicKeyCode(label));
    // Close stays disabled until every statement has run, so the dialog can't be closed partway
    // through.
    m_close.setEnabled(false);
    m_close.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          setVisible(false);
        }
      });
    final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(m_close);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(owner);
  }

  /**
   * Showing the dialog runs the statements (once).
   */
  public void setVisible(final boolean visible) {
    // m_started ensures that showing the dialog a second time does not run the statements again.
    if (visible && !m_started) {
      m_started = true;
      // The thread is started before super.setVisible, because for a modal dialog that call blocks
      // until the dialog is hidden.
      final Thread runner = new Thread(new Runnable() {
          public void run() {
            runAll();
          }
        }, "RunSQLDialog");
      runner.start();
    }
    super.setVisible(visible);
  }

  private void runAll() {
    for (Object o : m_statements) {
      final String sql = (String)o;
      append(sql + "\n");
      try {
        // Each statement gets its own Statement, which is closed in finally even when execute
        // throws.
        final Statement stmt = m_conn.createStatement();
        try {
          stmt.execute(sql);
        }
        finally {
          stmt.close();
        }
        append("  " + ResourceUtils.getString("RUN_SQL_DIALOG.DONE") + "\n\n");
      }
      catch (SQLException e) {
        m_failures++;
        Logger.logError("RunSQLDialog " + sql, e);
        append("  " + e.getMessage() + "\n\n");
      }
    }
    // The summary is given the total and the failure count: 5 statements with 1 error give '5' and
    // '1'.
    append(ResourceUtils.getString("RUN_SQL_DIALOG.FINISHED", String.valueOf(m_statements.size()),
                                   String.valueOf(m_failures)) + "\n");
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          m_close.setEnabled(true);
        }
      });
  }

  /**
   * The text area is changed only on the event thread. Each call queues its text, and invokeLater
   * runs queued pieces in the order they were queued.
   */
  private void append(final String text) {
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          m_log.append(text);
        }
      });
  }

  /**
   * How many statements failed (after the dialog was shown).
   */
  public int getFailureCount() {
    // It rises while the runner thread works, so it is final only once Close has been enabled.
    return m_failures;
  }

  /**
   * Writes the statements as a SQL*Plus script: each ended by ; or, for
   * PL/SQL blocks, by a / line.
   */
  public static void saveScript(final File file, final List statements) throws IOException {
    // FileWriter uses the platform's default encoding and replaces any existing file.
    final Writer out = new FileWriter(file);
    try {
      for (Object o : statements) {
        // Statements are trimmed and checked case-insensitively. 'begin x; end;' counts as a block
        // and is followed by a / line, while 'COMMIT' is written as 'COMMIT;'.
        final String sql = ((String)o).trim();
        final String upper = sql.toUpperCase();
        if (upper.startsWith("BEGIN") || upper.startsWith("DECLARE"))
          out.write(sql + "\n/\n");
        else
          out.write(sql + ";\n");
      }
    }
    finally {
      // Closed in finally so the file is released even if a write fails; the IOException still
      // reaches the caller.
      out.close();
    }
  }
}
