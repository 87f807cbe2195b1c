/*
 * Stand-in for the Oracle XML DB repository (not available here), as AWM's data security keeps
 * its ACL documents and reads the OLAP security class there: a table of documents by path,
 * STANDIN_OLAP.XDB_RESOURCES (ANY_PATH, OWNER, CONTENT), made by OlapCatalog.install, with
 *   RESOURCE_VIEW (ANY_PATH, RES)    one row per document; RES is its resource, as XML DB shows
 *                                    it: <Resource xmlns="http://xmlns.oracle.com/xdb/XDBResource.xsd">
 *                                    <DisplayName>last part of the path</DisplayName><Owner>user</Owner>
 *                                    <Contents>the document</Contents></Resource>
 * (folders are implied by the paths and have no rows), and the calls of DBMS_XDB that change it,
 * in the forms [{] call [xdb.]dbms_xdb.method(args) [}] and
 * [declare x boolean;] begin [x :=] [xdb.]dbms_xdb.method(args); end; , each argument a bind
 * variable or a quoted text:
 *   createResource(path, document)   stores a new document (ORA-31003 if the path has one; the
 *                                    document must be well-formed XML, else ORA-31011)
 *   deleteResource(path)             removes it (ORA-31001 if there is none)
 * The repository comes with the security class of OLAP data security,
 * /sys/xs/securityclasses/dml.xml, whose privileges SELECT, INSERT, UPDATE and DELETE the ACL
 * documents' entries grant; install also makes the role OLAP_XS_ADMIN (which a user needs to
 * administer OLAP data security) and the dictionary view DBA_ROLES (ROLE) of H2's roles.
 */
package standin.olap;

import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;

final class XmlDbCall extends StatementCall
{
    static final String RESOURCES = OlapCatalog.SCHEMA + ".XDB_RESOURCES";

    /** The security class of OLAP data security. */
    static final String SECURITY_CLASS_PATH = "/sys/xs/securityclasses/dml.xml";

    private static final String SECURITY_CLASS =
        "<securityClass xmlns=\"http://xmlns.oracle.com/xs/dataSecurity\" name=\"DML\" "
        + "targetNamespace=\"http://xmlns.oracle.com/xs/dataSecurity\"><title>DML</title>"
        + "<privilege name=\"SELECT\"/><privilege name=\"INSERT\"/><privilege name=\"UPDATE\"/>"
        + "<privilege name=\"DELETE\"/></securityClass>";

    static final String[] DDL = {
        "CREATE TABLE IF NOT EXISTS " + RESOURCES + " (ANY_PATH VARCHAR(1024) PRIMARY KEY, "
            + "OWNER VARCHAR(128) NOT NULL, CONTENT CLOB NOT NULL)",
        "MERGE INTO " + RESOURCES + " (ANY_PATH, OWNER, CONTENT) KEY (ANY_PATH) VALUES ('" + SECURITY_CLASS_PATH
            + "', 'SYS', '" + SECURITY_CLASS + "')",
        "CREATE OR REPLACE VIEW " + OlapCatalog.SCHEMA + ".RESOURCE_VIEW AS SELECT ANY_PATH, "
            + "'<Resource xmlns=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\"><DisplayName>' "
            + "|| REGEXP_REPLACE(ANY_PATH, '^.*/', '') || '</DisplayName><Owner>' || OWNER "
            + "|| '</Owner><Contents>' || CONTENT || '</Contents></Resource>' AS RES FROM " + RESOURCES,
        "CREATE ROLE IF NOT EXISTS OLAP_XS_ADMIN",
        "CREATE OR REPLACE VIEW " + OlapCatalog.SCHEMA + ".DBA_ROLES AS SELECT ROLE_NAME AS ROLE "
            + "FROM INFORMATION_SCHEMA.ROLES",
    };

    static final Pattern CALL = Pattern.compile(
        "(?:\\{?\\s*call|(?:declare\\s+\\w+\\s+boolean\\s*;\\s*)?begin\\s+(?:\\w+\\s*:=\\s*)?)"
        + "\\s*(?:xdb\\.)?dbms_xdb\\.(\\w+)\\s*\\((.*)\\)\\s*(?:\\}|;\\s*end\\s*;?)?",
        Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final String m_method;
    private final List m_args;
    private final Map m_binds = new HashMap();

    private XmlDbCall(OracleConnection connection, String method, String arguments)
    {
        super(connection);
        m_method = method;
        m_args = CubeBuildCall.split(arguments);
    }

    static CallableStatement create(OracleConnection connection, Matcher match)
    {
        return new XmlDbCall(connection, match.group(1), match.group(2)).statement();
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        String name = method.getName();
        if (name.startsWith("set") && null != args && 2 == args.length && args[0] instanceof Integer)
        {
            Object value = args[1];
            if (value instanceof Clob)
            {
                Clob clob = (Clob) value;
                value = clob.getSubString(1, (int) clob.length());
            }
            m_binds.put(args[0], null == value ? null : String.valueOf(value));
            return null;
        }
        return super.invoke(proxy, method, args);
    }

    /** An argument's value: a bind variable's (numbered from 1 in order), a quoted text's, else null. */
    private String arg(int index)
    {
        if (index >= m_args.size())
        {
            return null;
        }
        int bind = 0;
        for (int i = 0; i <= index; i++)
        {
            if ("?".equals(((String) m_args.get(i)).trim()))
            {
                bind++;
            }
        }
        String a = ((String) m_args.get(index)).trim();
        if ("?".equals(a))
        {
            return (String) m_binds.get(Integer.valueOf(bind));
        }
        if (a.length() > 1 && a.startsWith("'") && a.endsWith("'"))
        {
            return a.substring(1, a.length() - 1).replace("''", "'");
        }
        return null;
    }

    void execute() throws SQLException
    {
        String path = arg(0);
        if (null == path || !path.startsWith("/"))
        {
            throw error(31001, "Invalid resource handle or path name \"" + path + "\"");
        }
        boolean exists = null != queryString("SELECT 1 FROM " + RESOURCES + " WHERE ANY_PATH = ?", new String[] { path });
        if ("createResource".equalsIgnoreCase(m_method))
        {
            if (exists)
            {
                throw error(31003, "Parent " + path.substring(0, path.lastIndexOf('/') + 1)
                            + " already contains child resource " + path.substring(path.lastIndexOf('/') + 1));
            }
            String document = arg(1);
            try
            {
                MetadataStore.parse(String.valueOf(document));
            }
            catch (Exception e)
            {
                throw error(31011, "XML parsing failed");
            }
            update("INSERT INTO " + RESOURCES + " (ANY_PATH, OWNER, CONTENT) VALUES (?, ?, ?)",
                   new String[] { path, user(), document });
        }
        else if ("deleteResource".equalsIgnoreCase(m_method))
        {
            if (!exists)
            {
                throw error(31001, "Invalid resource handle or path name \"" + path + "\"");
            }
            update("DELETE FROM " + RESOURCES + " WHERE ANY_PATH = ?", new String[] { path });
        }
        else
        {
            throw error(6550, "PLS-00302: component '" + m_method.toUpperCase() + "' must be declared");
        }
    }
}
