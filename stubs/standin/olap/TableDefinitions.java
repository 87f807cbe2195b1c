/*
 * Part of the stand-in OLAP server (see OlapEngine): the relational tables and views of the
 * database as the OLAP API's metadata sees them (MdmTable with its MdmColumns), so that the maps
 * of a template (Query="TIMES", KeyExpression="TIMES.MONTH_ID") name real source tables. A FETCH
 * of an ID OWNER.TABLE (or OWNER.TABLE.COLUMN) that names no metadata object but a user's table or
 * view is answered with <Table Name="TABLE" Owner="OWNER"><Column Name="COLUMN"/>...</Table>,
 * the columns in their order, read from H2's INFORMATION_SCHEMA.
 */
package standin.olap;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

final class TableDefinitions
{
    private TableDefinitions()
    {
    }

    /** The ID OWNER.TABLE of the table that an ID OWNER.TABLE[.COLUMN] names. */
    static String tableID(String id)
    {
        String[] parts = id.split("\\.");
        return parts[0] + "." + parts[1];
    }

    /** Appends the definition of the table or view that the ID names, if there is one. */
    static void append(Connection connection, String id, StringBuffer answer) throws SQLException
    {
        String[] parts = id.split("\\.");
        PreparedStatement ps = connection.prepareStatement(
            "SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ? "
            + "ORDER BY ORDINAL_POSITION");
        try
        {
            ps.setString(1, parts[0]);
            ps.setString(2, parts[1]);
            ResultSet rs = ps.executeQuery();
            StringBuffer columns = new StringBuffer();
            while (rs.next())
            {
                columns.append("<Column Name=\"").append(MetadataStore.escape(rs.getString(1))).append("\"/>");
            }
            if (0 != columns.length())
            {
                answer.append("<Table Name=\"").append(MetadataStore.escape(parts[1]))
                      .append("\" Owner=\"").append(MetadataStore.escape(parts[0])).append("\">")
                      .append(columns).append("</Table>");
            }
        }
        finally
        {
            ps.close();
        }
    }
}
