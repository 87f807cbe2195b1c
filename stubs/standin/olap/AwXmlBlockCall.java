/*
 * Stand-in for the Oracle database running a PL/SQL block that calls the AW XML interface
 * (DBMS_AW_XML, see AwXmlCall) with a literal interaction document and keeps its status in a
 * variable, as a scheduler job or a script does:
 *   declare status varchar2(4000); begin status := DBMS_AW_XML.EXECUTE('<Interaction>...'); end;
 * The interaction is carried out as AwXmlCall does it; the status is not kept.
 */
package standin.olap;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;

final class AwXmlBlockCall extends StatementCall
{
    /**
     * Only this block shape matches here, while the database itself runs any PL/SQL block.
     */
    static final Pattern BLOCK = Pattern.compile(
        "declare\\s+\\w+\\s+varchar2\\s*\\(\\s*\\d+\\s*\\)\\s*;\\s*begin\\s+\\w+\\s*:=\\s*DBMS_AW_XML\\.EXECUTE\\s*\\("
        + "\\s*'((?:[^']|'')*)'\\s*\\)\\s*;\\s*end\\s*;?\\s*/?",
        Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final String m_xml;

    private AwXmlBlockCall(OracleConnection connection, String literal)
    {
        super(connection);
        m_xml = literal.replace("''", "'");
    }

    static CallableStatement create(OracleConnection connection, String literal)
    {
        return new AwXmlBlockCall(connection, literal).statement();
    }

    void execute() throws SQLException
    {
        AwXmlCall.execute(m_connection, m_xml);
    }
}
