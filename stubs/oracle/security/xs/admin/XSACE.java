/*
 * Stand-in for Oracle Real Application Security's access control entry
 * (oracle.security.xs.admin.XSACE): the principal (user or role) of an ACL entry
 * and the privileges the entry grants it.
 */
package oracle.security.xs.admin;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class XSACE
{
    private final Principal m_principal;
    private final List<String> m_privileges;

    public XSACE(Principal principal, Collection<String> privileges)
    {
        m_principal = principal;
        m_privileges = new ArrayList<String>(privileges);
    }

    public Principal getPrincipal()
    {
        return m_principal;
    }

    public List<String> getPrivileges()
    {
        return m_privileges;
    }
}
