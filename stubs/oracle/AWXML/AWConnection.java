// Stand-in for Oracle's oracle.AWXML.AWConnection (the AW XML library, not available): the JDBC
// connection through which AW definitions are read and interactions are carried out. The server side
// is the stand-in database's OLAP engine (standin.olap.AwXmlCall), reached by the calls below, which are
// the stand-in's own protocol:
//   { ? = call DBMS_AW_XML.EXECUTE(?) }          carries out an interaction document, answers its status
//   { ? = call DBMS_AW_XML.READAWMETADATA(?, ?) } answers the <AW> element of the owner's AW, or null
package oracle.AWXML;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleConnection;

public class AWConnection
{
    static final String EXECUTE = "{ ? = call DBMS_AW_XML.EXECUTE(?) }";
    static final String READ = "{ ? = call DBMS_AW_XML.READAWMETADATA(?, ?) }";

    private final OracleConnection m_connection;

    public AWConnection(OracleConnection connection)
    {
        m_connection = connection;
    }

    public Connection getConnection()
    {
        return m_connection;
    }

    /** Sends an interaction document to the server and answers its status text. */
    public String execute(String xml)
    {
        return call(EXECUTE, new String[] { xml });
    }

    /** The XML definition of an AW, or null if the owner has no such AW. */
    String read(String owner, String awName)
    {
        return call(READ, new String[] { owner, awName });
    }

    private String call(String sql, String[] args)
    {
        try
        {
            CallableStatement cs = m_connection.prepareCall(sql);
            try
            {
                cs.registerOutParameter(1, Types.CLOB);
                for (int i = 0; i < args.length; i++)
                {
                    cs.setString(i + 2, args[i]);
                }
                cs.execute();
                return cs.getString(1);
            }
            finally
            {
                cs.close();
            }
        }
        catch (SQLException e)
        {
            throw new AWException(e.getMessage());
        }
    }
}
