// Stand-in for Oracle's oracle.AWAction.Interaction (the AW XML library, not available): a list of
// AW actions carried out on the server in one call (AWConnection.execute), in order; the server
// commits the AW after the last one. An AW that a Create makes remembers the connection.
package oracle.AWAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.AWException;

public class Interaction
{
    private final List m_actions = new ArrayList();
    private AWConnection m_connection;

    public Interaction()
    {
    }

    public void addAWAction(AWAction action)
    {
        m_actions.add(action);
    }

    public void setConnection(AWConnection connection)
    {
        m_connection = connection;
    }

    public String WriteToXML()
    {
        StringBuffer out = new StringBuffer("<Interaction>");
        for (Iterator i = m_actions.iterator(); i.hasNext(); )
        {
            out.append(((AWAction) i.next()).WriteToXML());
        }
        return out.append("</Interaction>").toString();
    }

    /** Carries out the actions; answers the server's status text. */
    public String execute()
    {
        if (null == m_connection)
        {
            throw new AWException("The interaction has no connection");
        }
        String status = m_connection.execute(WriteToXML());
        for (Iterator i = m_actions.iterator(); i.hasNext(); )
        {
            AWAction action = (AWAction) i.next();
            if (action instanceof Create && ((Create) action).getActiveObject() instanceof AW)
            {
                ((AW) ((Create) action).getActiveObject()).setAWConnection(m_connection);
            }
        }
        return status;
    }
}
