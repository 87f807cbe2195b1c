/*
 * Shows a query's rows in a table backed by one DefaultTableModel, which runQuery refills each
 * time a query runs. The static show builds the dialog, runs the given query, and only then makes
 * it visible. In the editable form, a text area sits above the table and Run passes its trimmed
 * text to runQuery. The read-only form shows only the table. A SQLException is shown as an error,
 * and the table keeps whatever rows it had.
 */
package oracle.olap.awm.querydialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;

/**
 * Shows the rows of a SQL query in a table; the editable form also lets the
 * user type and run queries of their own.
 */
public class QueryDialog extends JDialog {
  private final Connection m_connection;
  private final JTextArea m_sqlArea = new JTextArea(5, 60);
  private final DefaultTableModel m_rows = new DefaultTableModel();

  private QueryDialog(final Connection connection, final Frame owner, final String title, final String sql,
                      final boolean editable) {
    super(owner, title, true);
    m_connection = connection;
    final JTable table = new JTable(m_rows);
    // Columns keep their own widths, and wide results scroll sideways instead of being squeezed to
    // fit.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    final JScrollPane rows = new JScrollPane(table);
    rows.setPreferredSize(new Dimension(640, 320));

    final JButton close = MiscUtils.NewJButton(ResourceUtils.getString("WELCOME_DIALOG.BUTTON.CLOSE"));
    close.addActionListener(new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
          dispose();
        }
      });
    final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    getContentPane().setLayout(new BorderLayout());
    if (editable) {
      final JButton run = MiscUtils.NewJButton(ResourceUtils.getString("QUERY_DIALOG.BUTTON.RUN"));
      run.addActionListener(new ActionListener() {
          public void actionPerformed(final ActionEvent e) {
            runQuery(m_sqlArea.getText().trim());
          }
        });
      buttons.add(run);
      // The first query goes in the text area, so the user can edit and rerun it.
      if (sql != null)
        m_sqlArea.setText(sql);
      getContentPane().add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(m_sqlArea), rows),
                           BorderLayout.CENTER);
    }
    else {
      getContentPane().add(rows, BorderLayout.CENTER);
    }
    buttons.add(close);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(owner);
  }

  /**
   * Runs the query and shows its rows until the user closes the dialog.
   */
  public static void show(final Connection connection, final Frame owner, final String title, final String sql) {
    show(connection, owner, title, sql, false);
  }

  /**
   * Shows the dialog; if editable, the user can type queries and run them.
   * @param sql the query to run first, or null for none
   */
  public static void show(final Connection connection, final Frame owner, final String title, final String sql,
                          final boolean editable) {
    final QueryDialog dialog = new QueryDialog(connection, owner, title, sql, editable);
    // The query runs before setVisible because setVisible on this modal dialog does not return
    // until the dialog closes.
    if (sql != null)
      dialog.runQuery(sql);
    dialog.setVisible(true);
  }

  private void runQuery(final String sql) {
    // Run with a blank text area does nothing. sql must not be null: both callers check or trim it
    // first.
    if (sql.length() == 0)
      return;
    SQLParam result = null;
    try {
      result = SQLWrapper.execute(m_connection, sql);
      final ResultSet rs = result.getResultSet();
      final ResultSetMetaData meta = rs.getMetaData();
      final Vector columns = new Vector();
      // JDBC numbers columns from 1. Labels take column aliases into account.
      for (int i = 1; i <= meta.getColumnCount(); i++)
        columns.add(meta.getColumnLabel(i));
      final Vector data = new Vector();
      while (rs.next()) {
        final Vector row = new Vector();
        for (int i = 1; i <= meta.getColumnCount(); i++)
          row.add(rs.getString(i));
        data.add(row);
      }
      // Replaces both headers and rows, so a later query with different columns fully replaces the
      // earlier one.
      m_rows.setDataVector(data, columns);
    }
    catch (SQLException e) {
      MiscUtils.showError(MiscUtils.getGlobalisedErrorMessageFromException(e), e, this);
    }
    finally {
      // result is null only if execute threw. Otherwise the result set is closed even when reading
      // rows failed.
      if (result != null)
        result.closeResultSet();
    }
  }
}
