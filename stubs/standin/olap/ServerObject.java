/*
 * Part of the stand-in OLAP server (see OlapEngine): an object of the server that a client stub
 * stands for, reached by its pointer (id). Each IDL interface has one subclass, its handler,
 * whose public methods named like the interface's methods and taking a ServerCall answer them
 * (see ServerSession for the registry).
 */
package standin.olap;

abstract class ServerObject
{
    private ServerSession m_session;
    private long m_id;
    private String m_interfaceName;

    final void init(ServerSession session, long id, String interfaceName)
    {
        m_session = session;
        m_id = id;
        m_interfaceName = interfaceName;
    }

    final ServerSession getSession()
    {
        return m_session;
    }

    final long getId()
    {
        return m_id;
    }

    final String getInterfaceName()
    {
        return m_interfaceName;
    }
}
