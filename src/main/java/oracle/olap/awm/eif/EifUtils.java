package oracle.olap.awm.eif;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.connection.ConnectionManager;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.ui.Wrapper;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;

/**
 * What the EIF export and import dialogs share: their form rows, the database
 * directories and workspaces to choose from, and the file name as OLAP DML
 * takes it.
 */
public class EifUtils {
  private EifUtils() {
  }

  /**
   * Adds a labelled field as a row of a GridBagLayout panel.
   */
  public static void addRow(final JPanel panel, final int row, final String key, final JComponent field) {
    final String text = ResourceUtils.getString(key);
    final JLabel label = new JLabel(StringUtils.stripMnemonic(text));
    label.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(text));
    label.setLabelFor(field);
    panel.add(label, constraints(0, row));
    panel.add(field, constraints(1, row));
  }

  public static GridBagConstraints constraints(final int x, final int y) {
    final GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = x;
    gbc.gridy = y;
    gbc.insets = new Insets(4, 4, 4, 4);
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = x == 0 ? GridBagConstraints.NONE : GridBagConstraints.HORIZONTAL;
    gbc.weightx = x == 0 ? 0 : 1;
    return gbc;
  }

  /**
   * The first database logged on to, or null.
   */
  public static DatabaseDO connectedDatabase() {
    final Vector databases = ConnectionManager.getInstance().getDatabaseServiceList();
    for (int i = 0; i < databases.size(); i++) {
      final DatabaseDO ddo = (DatabaseDO)databases.get(i);
      if (ddo.getConnection() != null)
        return ddo;
    }
    return null;
  }

  /**
   * Fills the (editable) combo with the database directories the user can see.
   */
  public static void fillDirectories(final Connection conn, final JComboBox combo) {
    combo.setEditable(true);
    final Vector rows = query(conn, "SELECT DIRECTORY_NAME FROM ALL_DIRECTORIES ORDER BY 1");
    for (int i = 0; i < rows.size(); i++)
      combo.addItem(((String[])rows.get(i))[0]);
  }

  /**
   * Fills the combo with the analytic workspaces the user can see, as
   * workspace data objects of the database.
   */
  public static void fillWorkspaces(final DatabaseDO ddo, final JComboBox combo) {
    if (ddo == null)
      return;
    final Vector rows = query(ddo.getConnection(), "SELECT OWNER, AW_NAME FROM ALL_AWS ORDER BY 1, 2");
    for (int i = 0; i < rows.size(); i++) {
      final String[] row = (String[])rows.get(i);
      final WorkspaceDO wdo = new WorkspaceDO(ddo);
      wdo.setOwner(row[0]);
      wdo.setName(row[1]);
      combo.addItem(new Wrapper(wdo, row[0] + "." + row[1]));
    }
  }

  // the rows of a query, each a String[]; none if the database does not serve it
  private static Vector query(final Connection conn, final String sql) {
    final Vector rows = new Vector();
    if (conn == null)
      return rows;
    try {
      final Statement stmt = conn.createStatement();
      try {
        final ResultSet rs = stmt.executeQuery(sql);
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
      Logger.logError("EifUtils: " + sql, e);
    }
    return rows;
  }

  /**
   * The EIF file as OLAP DML names it: DIRECTORY/file, or the file alone when
   * no directory is given; quotes escaped for an OLAP DML text literal.
   */
  public static String eifFile(final JComboBox directory, final JTextField file) {
    final Object dir = directory.getEditor().getItem();
    final String d = dir == null ? "" : dir.toString().trim();
    final String f = file.getText().trim();
    final String path = d.length() == 0 ? f : d.toUpperCase() + "/" + f;
    return path.replace("\\", "\\\\").replace("'", "\\'");
  }
}
