package oracle.olap.awm.dataobject.dialog.olapi.datasecurity;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.olap.awm.util.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The privileges that OLAP data security grants: those of its security class,
 * a document of the XML DB repository
 * (&lt;securityClass targetNamespace=".."&gt; with a &lt;privilege name=".."/&gt;
 * per privilege), read as the connection's user.
 */
public class DataSecurityPrivilege
{
  /** Where the repository keeps the security class of OLAP data security. */
  public static final String SECURITY_CLASS_PATH = "/sys/xs/securityclasses/dml.xml";

  private final Connection m_conn;
  private final String m_user;
  private final List<QName> m_privileges = new ArrayList<QName>();

  public DataSecurityPrivilege(Connection conn, String user)
  {
    m_conn = conn;
    m_user = user;
  }

  /**
   * Reads the privileges of the security class; none if the repository has
   * no security class the user may read.
   */
  public void readSecurityClass()
  {
    m_privileges.clear();
    try
    {
      Element securityClass = ACLDocument.readDocument(m_conn, SECURITY_CLASS_PATH);
      if (securityClass == null)
      {
        Logger.logError("DataSecurityPrivilege.readSecurityClass", "no security class for " + m_user);
        return;
      }
      String namespace = securityClass.getAttribute("targetNamespace");
      NodeList privileges = securityClass.getElementsByTagNameNS("*", "privilege");
      for (int i = 0; i < privileges.getLength(); i++)
        m_privileges.add(new QName(namespace, ((Element)privileges.item(i)).getAttribute("name")));
    }
    catch (SQLException e)
    {
      Logger.logError("DataSecurityPrivilege.readSecurityClass", e);
    }
  }

  /**
   * @return the privileges read, qualified by the security class's namespace
   */
  public List<QName> getQNamePrivileges()
  {
    return m_privileges;
  }
}
