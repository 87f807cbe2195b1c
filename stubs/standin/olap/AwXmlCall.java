/*
 * Stand-in for the OLAP server's AW XML interface (PL/SQL package DBMS_AW_XML; not available here),
 * which the AW XML library (oracle.AWXML.AWConnection) calls to read and change 10g standard-form
 * workspaces:
 *   { ? = call DBMS_AW_XML.EXECUTE(?) }           carries out an interaction document:
 *        <Interaction><Create [AW="SCHEMA.AW"]><AW|Dimension|Cube .../></Create>
 *                     <BuildDatabase AW="SCHEMA.AW" BuildList="names"/></Interaction>
 *        and answers a line of status per action
 *   { ? = call DBMS_AW_XML.READAWMETADATA(?, ?) } answers the <AW> element of AW (2) of owner (1),
 *                                                  or null if the owner has none of that name
 * The definitions live in STANDIN_OLAP.AWXML_DEFINITIONS, one row (owner, AW name, XML) per AW.
 * A Create of a dimension or cube replaces the object of the same name in the stored AW (or adds it).
 * Errors answer as the server does, with an ORA error.
 */
package standin.olap;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

final class AwXmlCall implements InvocationHandler
{
    static final Pattern EXECUTE = Pattern.compile(
        "\\{\\s*\\?\\s*=\\s*call\\s+DBMS_AW_XML\\.EXECUTE\\s*\\(\\s*\\?\\s*\\)\\s*\\}", Pattern.CASE_INSENSITIVE);
    static final Pattern READ = Pattern.compile(
        "\\{\\s*\\?\\s*=\\s*call\\s+DBMS_AW_XML\\.READAWMETADATA\\s*\\(\\s*\\?\\s*,\\s*\\?\\s*\\)\\s*\\}",
        Pattern.CASE_INSENSITIVE);

    static final String TABLE = OlapCatalog.SCHEMA + ".AWXML_DEFINITIONS";

    private final OracleConnection m_connection;
    private final boolean m_read;
    private final Map m_in = new HashMap();
    private String m_answer;
    private boolean m_closed;

    private AwXmlCall(OracleConnection connection, boolean read)
    {
        m_connection = connection;
        m_read = read;
    }

    static CallableStatement create(OracleConnection connection, boolean read)
    {
        return (CallableStatement) Proxy.newProxyInstance(OracleCallableStatement.class.getClassLoader(),
            new Class[] { OracleCallableStatement.class }, new AwXmlCall(connection, read));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        String name = method.getName();
        if ("close".equals(name))
        {
            m_closed = true;
            return null;
        }
        if ("isClosed".equals(name))
        {
            return Boolean.valueOf(m_closed);
        }
        if ("getConnection".equals(name))
        {
            return m_connection;
        }
        if (m_closed)
        {
            throw new SQLException("Closed statement", "99999", 17009);
        }
        if ("setString".equals(name))
        {
            m_in.put(args[0], args[1]);
            return null;
        }
        if ("registerOutParameter".equals(name))
        {
            return null;
        }
        if ("execute".equals(name) || "executeUpdate".equals(name))
        {
            m_answer = m_read ? read(m_connection, (String) m_in.get(Integer.valueOf(2)), (String) m_in.get(Integer.valueOf(3)))
                              : execute(m_connection, (String) m_in.get(Integer.valueOf(2)));
            return "execute".equals(name) ? (Object) Boolean.FALSE : (Object) Integer.valueOf(0);
        }
        if ("getString".equals(name) && 1 == ((Integer) args[0]).intValue())
        {
            return m_answer;
        }
        throw new SQLException("DBMS_AW_XML: unsupported call " + name, "99999", 17023);
    }

    private static void install(Connection connection) throws SQLException
    {
        Statement st = connection.createStatement();
        try
        {
            st.execute("CREATE TABLE IF NOT EXISTS " + TABLE + " (OWNER VARCHAR(128) NOT NULL, "
                       + "AW_NAME VARCHAR(128) NOT NULL, XML CLOB NOT NULL, PRIMARY KEY (OWNER, AW_NAME))");
        }
        finally
        {
            st.close();
        }
    }

    /** The stored definition of an AW, or null. */
    static String read(Connection connection, String owner, String awName) throws SQLException
    {
        install(connection);
        PreparedStatement ps = connection.prepareStatement(
            "SELECT XML FROM " + TABLE + " WHERE OWNER = ? AND AW_NAME = ?");
        try
        {
            ps.setString(1, upper(owner));
            ps.setString(2, upper(local(awName)));
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
        finally
        {
            ps.close();
        }
    }

    /** Carries out the actions of an interaction document in order; answers their status lines. */
    static String execute(Connection connection, String xml) throws SQLException
    {
        Element interaction = parse(xml).getDocumentElement();
        StringBuffer status = new StringBuffer();
        String user = connection.getMetaData().getUserName();
        for (Node n = interaction.getFirstChild(); null != n; n = n.getNextSibling())
        {
            if (!(n instanceof Element))
            {
                continue;
            }
            Element action = (Element) n;
            if ("Create".equals(action.getTagName()))
            {
                status.append(create(connection, user, action)).append('\n');
            }
            else
            {
                throw new SQLException("ORA-37162: AW XML action " + action.getTagName() + " is not supported",
                                       "72000", 37162);
            }
        }
        return status.toString();
    }

    private static String create(Connection connection, String user, Element action) throws SQLException
    {
        Element object = firstElement(action);
        if (null == object)
        {
            throw new SQLException("ORA-37162: Create names no object", "72000", 37162);
        }
        if ("AW".equals(object.getTagName()))
        {
            String name = object.getAttribute("Name");
            String owner = owner(name, object.hasAttribute("Schema") ? object.getAttribute("Schema") : user);
            check(owner, user);
            store(connection, owner, local(name), serialize(object));
            return "Created AW " + owner + "." + upper(local(name));
        }
        String awName = action.getAttribute("AW");
        String owner = owner(awName, user);
        String stored = read(connection, owner, awName);
        if (null == stored)
        {
            throw new SQLException("ORA-34344: analytic workspace " + owner + "." + upper(local(awName))
                                   + " does not exist", "72000", 34344);
        }
        Document doc = parse(stored);
        String list = "Dimension".equals(object.getTagName()) ? "Dimensions"
                    : "Cube".equals(object.getTagName()) ? "Cubes" : null;
        if (null == list)
        {
            throw new SQLException("ORA-37162: cannot create a " + object.getTagName() + " in an AW", "72000", 37162);
        }
        Element wrapper = child(doc.getDocumentElement(), list);
        if (null == wrapper)
        {
            wrapper = (Element) doc.getDocumentElement().appendChild(doc.createElement(list));
        }
        Node copy = doc.importNode(object, true);
        Element old = named(wrapper, object.getAttribute("Name"));
        if (null != old)
        {
            wrapper.replaceChild(copy, old);
        }
        else
        {
            wrapper.appendChild(copy);
        }
        store(connection, owner, local(awName), serialize(doc.getDocumentElement()));
        return "Created " + object.getTagName() + " " + object.getAttribute("Name") + " in AW " + owner + "."
               + upper(local(awName));
    }

    private static void store(Connection connection, String owner, String awName, String xml) throws SQLException
    {
        install(connection);
        PreparedStatement ps = connection.prepareStatement(
            "MERGE INTO " + TABLE + " (OWNER, AW_NAME, XML) KEY (OWNER, AW_NAME) VALUES (?, ?, ?)");
        try
        {
            ps.setString(1, owner);
            ps.setString(2, upper(awName));
            ps.setString(3, xml);
            ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
    }

    private static void check(String owner, String user) throws SQLException
    {
        if (!owner.equalsIgnoreCase(user))
        {
            throw new SQLException("ORA-01031: insufficient privileges to create an AW of " + owner, "42000", 1031);
        }
    }

    /** The schema of a name SCHEMA.AW, else the default. */
    private static String owner(String name, String dflt)
    {
        int dot = (null == name) ? -1 : name.indexOf('.');
        return upper((dot < 0) ? dflt : name.substring(0, dot));
    }

    private static String local(String name)
    {
        return (null == name) ? null : name.substring(name.indexOf('.') + 1);
    }

    private static String upper(String s)
    {
        return (null == s) ? null : s.toUpperCase();
    }

    static Document parse(String xml) throws SQLException
    {
        try
        {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        }
        catch (Exception e)
        {
            throw new SQLException("ORA-31011: XML parsing failed: " + e.getMessage(), "72000", 31011);
        }
    }

    private static String serialize(Element e) throws SQLException
    {
        try
        {
            StringWriter out = new StringWriter();
            javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.transform(new DOMSource(e), new StreamResult(out));
            return out.toString();
        }
        catch (Exception ex)
        {
            throw new SQLException("ORA-31011: " + ex.getMessage(), "72000", 31011);
        }
    }

    private static Element firstElement(Element parent)
    {
        for (Node n = parent.getFirstChild(); null != n; n = n.getNextSibling())
        {
            if (n instanceof Element)
            {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element child(Element parent, String tag)
    {
        for (Node n = parent.getFirstChild(); null != n; n = n.getNextSibling())
        {
            if (n instanceof Element && tag.equals(((Element) n).getTagName()))
            {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element named(Element parent, String name)
    {
        for (Node n = parent.getFirstChild(); null != n; n = n.getNextSibling())
        {
            if (n instanceof Element && name.equalsIgnoreCase(((Element) n).getAttribute("Name")))
            {
                return (Element) n;
            }
        }
        return null;
    }
}
