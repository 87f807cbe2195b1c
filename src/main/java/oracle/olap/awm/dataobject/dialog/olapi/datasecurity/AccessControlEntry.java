package oracle.olap.awm.dataobject.dialog.olapi.datasecurity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.namespace.QName;

/**
 * An entry of an ACL document as the data security pages make it: the user
 * or role (the principal), the privileges (qualified names of the security
 * class's privileges) and whether they are granted or denied.
 */
public class AccessControlEntry
{
  private final String m_principal;
  private final List<QName> m_privileges = new ArrayList<QName>();
  private final boolean m_granted;

  public AccessControlEntry(String principal, Vector privileges, boolean granted)
  {
    m_principal = principal;
    for (Object privilege : privileges)
      m_privileges.add((QName)privilege);
    m_granted = granted;
  }

  public String getPrincipal()
  {
    return m_principal;
  }

  public List<QName> getPrivileges()
  {
    return m_privileges;
  }

  public boolean isGranted()
  {
    return m_granted;
  }
}
