package oracle.olap.ExpressWorksheet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A window with the rows of a SQL query: a column for each column of the result
 * (headed by its label), the row count below. The rows are read when the window
 * is made, so the statement may be closed afterwards.
 */
public class SimpleTable extends JFrame
{
    private final JTable m_table;

    public SimpleTable(ResultSet rows, ResultSetMetaData columns, String query) throws SQLException
    {
        super(query);
        Vector<String> names = new Vector<String>();
        int count = columns.getColumnCount();
        for (int c = 1; c <= count; c++)
            names.add(columns.getColumnLabel(c));
        Vector<Vector<Object>> data = new Vector<Vector<Object>>();
        while (rows.next())
        {
            Vector<Object> row = new Vector<Object>();
            for (int c = 1; c <= count; c++)
                row.add(rows.getString(c));
            data.add(row);
        }
        m_table = new JTable(new DefaultTableModel(data, names)
        {
            public boolean isCellEditable(int row, int column)
            {
                return false;
            }
        });
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        m_table.setPreferredScrollableViewportSize(
            new Dimension(Math.min(800, Math.max(300, 120 * count)),
                          Math.min(400, Math.max(60, m_table.getRowHeight() * data.size()))));
        getContentPane().add(new JScrollPane(m_table), BorderLayout.CENTER);
        getContentPane().add(new JLabel(" " + data.size() + (data.size() == 1 ? " row" : " rows") + " selected."),
                             BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
}
