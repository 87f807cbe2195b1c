package oracle.olap.awm.dataobject.dialog.olapi.datasecurity;

import java.io.StringReader;
import java.security.Principal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.olap.awm.util.Logger;
import oracle.security.xs.admin.XSACE;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * An ACL document of OLAP data security in the XML DB repository: its
 * entries (XSACE), each a user or role and the privileges granted to it.
 * The document is
 * <pre>
 * &lt;acl xmlns="http://xmlns.oracle.com/xdb/acl.xsd"&gt;
 *   &lt;security-class&gt;DML&lt;/security-class&gt;
 *   &lt;ace&gt;&lt;grant&gt;true&lt;/grant&gt;&lt;principal&gt;ROLE&lt;/principal&gt;
 *     &lt;privilege&gt;&lt;oa:SELECT xmlns:oa=".."/&gt;...&lt;/privilege&gt;&lt;/ace&gt;...
 * &lt;/acl&gt;
 * </pre>
 * It is read through RESOURCE_VIEW (the document is the Contents of the
 * resource RES) and written with DBMS_XDB.createResource / deleteResource.
 * Only granting entries are read.
 */
public class ACLDocument
{
  public static final String ACL_NAMESPACE = "http://xmlns.oracle.com/xdb/acl.xsd";

  /**
   * The order sets the digits of getPrivilegeDetailFromACE: SELECT units, INSERT tens, UPDATE
   * hundreds, DELETE thousands. Reordering changes every number it returns.
   */
  private static final String[] PRIVILEGES = { "SELECT", "INSERT", "UPDATE", "DELETE" };

  private final String m_user;
  private final String m_documentPath;
  private final Connection m_conn;
  private final List<XSACE> m_aces = new ArrayList<XSACE>();

  public ACLDocument(String user, String documentPath, Connection conn)
  {
    m_user = user;
    m_documentPath = documentPath;
    m_conn = conn;
  }

  public String getDocumentPath()
  {
    return m_documentPath;
  }

  /**
   * @return the granting entries read by readACLDocument
   */
  public List<XSACE> getACEs()
  {
    return m_aces;
  }

  /**
   * Reads the entries of the document at the path; none if the repository
   * has no such document.
   */
  public void readACLDocument(String path)
  {
    // Cleared first, and nothing is added until the whole document has been read and parsed. A
    // missing, unreadable or unparsable document therefore leaves the list empty.
    m_aces.clear();
    try
    {
      Element acl = readDocument(m_conn, path);
      if (acl == null)
        return;
      NodeList aces = acl.getElementsByTagNameNS(ACL_NAMESPACE, "ace");
      for (int i = 0; i < aces.getLength(); i++)
      {
        Element ace = (Element)aces.item(i);
        // Entries whose grant is not "true" (in any case) are skipped. A missing grant element
        // reads as "" and is skipped too.
        if (!"true".equalsIgnoreCase(childText(ace, "grant")))
          continue;
        List<String> privileges = new ArrayList<String>();
        NodeList privilegeElements = ace.getElementsByTagNameNS(ACL_NAMESPACE, "privilege");
        for (int p = 0; p < privilegeElements.getLength(); p++)
        {
          // Each element child of a privilege element is one privilege. Only its local name is
          // kept, so its namespace is lost.
          for (Node n = privilegeElements.item(p).getFirstChild(); n != null; n = n.getNextSibling())
          {
            if (n instanceof Element)
              privileges.add(n.getLocalName());
          }
        }
        // A missing principal element gives a principal named "".
        m_aces.add(new XSACE(new NamedPrincipal(childText(ace, "principal")), privileges));
      }
    }
    catch (SQLException e)
    {
      // Read and parse failures are logged, not thrown, so the caller sees only an empty list.
      Logger.logError("ACLDocument.readACLDocument " + path + " (" + m_user + ")", e);
    }
  }

  /**
   * Replaces the document by one with the entries given.
   */
  public void writeACLDocument(List<AccessControlEntry> aces)
    throws SQLException
  {
    // The whole document is built before the repository is touched. The grant is written as true
    // or false.
    StringBuffer xml = new StringBuffer("<acl xmlns=\"" + ACL_NAMESPACE + "\">");
    xml.append("<security-class>DML</security-class>");
    for (AccessControlEntry ace : aces)
    {
      xml.append("<ace><grant>").append(ace.isGranted()).append("</grant><principal>")
         .append(escape(ace.getPrincipal())).append("</principal><privilege>");
      for (QName privilege : ace.getPrivileges())
      {
        String ns = privilege.getNamespaceURI();
        if (ns == null || ns.length() == 0)
        {
          // A privilege without a namespace is written unprefixed, so it falls in the ACL
          // namespace declared as the default on the acl element.
          xml.append('<').append(privilege.getLocalPart()).append("/>");
          continue;
        }
        // A prefixed privilege declares its own namespace on itself, under its QName prefix or
        // "oa".
        String prefix = privilege.getPrefix().length() > 0 ? privilege.getPrefix() : "oa";
        xml.append('<').append(prefix).append(':').append(privilege.getLocalPart())
           .append(" xmlns:").append(prefix).append("=\"").append(escape(ns)).append("\"/>");
      }
      xml.append("</privilege></ace>");
    }
    xml.append("</acl>");
    // Deleting and creating are separate calls. An exception from the create leaves the path
    // without a document.
    if (readDocument(m_conn, m_documentPath) != null)
      deleteACLDocument();
    CallableStatement call = m_conn.prepareCall(
      "declare created boolean; begin created := dbms_xdb.createResource(?, ?); end;");
    try
    {
      call.setString(1, m_documentPath);
      call.setString(2, xml.toString());
      call.execute();
    }
    finally
    {
      call.close();
    }
  }

  /**
   * Removes the document from the repository.
   */
  public void deleteACLDocument()
    throws SQLException
  {
    CallableStatement call = m_conn.prepareCall("{ call dbms_xdb.deleteResource(?) }");
    try
    {
      call.setString(1, m_documentPath);
      call.execute();
    }
    finally
    {
      call.close();
    }
  }

  /**
   * The privileges of an entry as a number whose decimal digits (units,
   * tens, hundreds, thousands) tell whether SELECT, INSERT, UPDATE and DELETE
   * are granted: 1011 is SELECT, INSERT and DELETE.
   */
  public static int getPrivilegeDetailFromACE(XSACE ace)
  {
    // Example: granted "select" and "Delete" give 1 + 1000 = 1001. Names match in any case, and
    // the break counts a name granted twice only once.
    int detail = 0;
    int digit = 1;
    for (String privilege : PRIVILEGES)
    {
      for (Object granted : ace.getPrivileges())
      {
        // Each granted privilege must be a String, or this cast throws.
        if (privilege.equalsIgnoreCase((String)granted))
        {
          detail += digit;
          break;
        }
      }
      digit *= 10;
    }
    return detail;
  }

  /**
   * The paths of the documents in a folder of the repository (and below it).
   */
  public static List<String> getDocumentPaths(Connection conn, String folder)
    throws SQLException
  {
    List<String> paths = new ArrayList<String>();
    // The trailing slash keeps folder "/a/b" from matching "/a/bc/x". Documents in subfolders are
    // still returned.
    String prefix = folder.endsWith("/") ? folder : folder + "/";
    PreparedStatement stmt = conn.prepareStatement(
      "SELECT ANY_PATH FROM RESOURCE_VIEW WHERE ANY_PATH LIKE ? ESCAPE '\\' ORDER BY ANY_PATH");
    try
    {
      // The backslash is escaped first, so the escapes added for _ and % are not doubled.
      // Wildcards in the folder name then match only themselves.
      stmt.setString(1, prefix.replace("\\", "\\\\").replace("_", "\\_").replace("%", "\\%") + "%");
      ResultSet rs = stmt.executeQuery();
      while (rs.next())
        paths.add(rs.getString(1));
      rs.close();
    }
    finally
    {
      stmt.close();
    }
    return paths;
  }

  /**
   * The root element of the document at the path, or null if there is none.
   */
  static Element readDocument(Connection conn, String path)
    throws SQLException
  {
    String res = null;
    PreparedStatement stmt = conn.prepareStatement("SELECT RES FROM RESOURCE_VIEW WHERE ANY_PATH = ?");
    try
    {
      stmt.setString(1, path);
      ResultSet rs = stmt.executeQuery();
      // No row for the path leaves res null, and the method returns null.
      if (rs.next())
        res = rs.getString(1);
      rs.close();
    }
    finally
    {
      stmt.close();
    }
    if (res == null)
      return null;
    Element root;
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      // A document that has a DOCTYPE fails to parse.
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(res))).getDocumentElement();
    }
    catch (Exception e)
    {
      // Every parse failure surfaces as a SQLException with code 31011 and state 72000, so callers
      // handle a single exception type. The parser's exception is not kept.
      throw new SQLException("ORA-31011: XML parsing failed: " + path, "72000", 31011);
    }
    // RES may be the resource XML or the ACL itself. A root other than Resource is taken as the
    // ACL.
    if (!"Resource".equals(root.getLocalName()))
      return root;
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element && "Contents".equals(n.getLocalName()))
      {
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
        {
          if (c instanceof Element)
            return (Element)c;
        }
      }
    }
    // A Resource with no element inside a Contents child counts as no document.
    return null;
  }

  private static String childText(Element parent, String name)
  {
    // Only direct children count, the first match wins, and its text is trimmed. Returning ""
    // rather than null lets callers compare without a null check.
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element && name.equals(n.getLocalName()))
        return n.getTextContent().trim();
    }
    return "";
  }

  private static String escape(String text)
  {
    // & is replaced first so the ampersands of the entities added after it are not escaped again.
    // Apostrophes are left as they are: values go only into element text or double-quoted
    // attributes.
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  /**
   * A user or role named in an entry.
   */
  private static class NamedPrincipal implements Principal
  {
    private final String m_name;

    NamedPrincipal(String name)
    {
      m_name = name;
    }

    public String getName()
    {
      return m_name;
    }
  }
}
