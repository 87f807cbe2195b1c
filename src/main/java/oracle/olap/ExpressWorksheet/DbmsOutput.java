package oracle.olap.ExpressWorksheet;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The server's DBMS_OUTPUT buffer of the session ("set serveroutput on"): enable
 * turns the buffering on, show reads (and so empties) the lines written since.
 */
public class DbmsOutput
{
    private final Connection m_connection;

    public DbmsOutput(Connection connection)
    {
        m_connection = connection;
    }

    /**
     * Turns the buffer on, holding at most size characters.
     */
    public void enable(int size) throws SQLException
    {
        CallableStatement call = m_connection.prepareCall("begin dbms_output.enable(?); end;");
        try
        {
            call.setInt(1, size);
            call.execute();
        }
        finally
        {
            call.close();
        }
    }

    /**
     * The lines in the buffer, one a line.
     */
    public String show() throws SQLException
    {
        StringBuffer lines = new StringBuffer();
        CallableStatement call = m_connection.prepareCall("begin dbms_output.get_line(?, ?); end;");
        try
        {
            call.registerOutParameter(1, Types.VARCHAR);
            call.registerOutParameter(2, Types.INTEGER);
            while (true)
            {
                call.execute();
                if (call.getInt(2) != 0)
                    break;
                if (lines.length() > 0)
                    lines.append('\n');
                String line = call.getString(1);
                lines.append(line == null ? "" : line);
            }
        }
        finally
        {
            call.close();
        }
        return lines.toString();
    }
}
