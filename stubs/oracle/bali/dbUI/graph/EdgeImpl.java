// Stand-in for Oracle's oracle.bali.dbUI.graph.EdgeImpl (not available): an edge from one source port to
// one target port, with a name.
package oracle.bali.dbUI.graph;

public class EdgeImpl implements Edge
{
    private final Port m_source;
    private final Port m_target;
    private final String m_name;

    public EdgeImpl(Port source, Port target, String name)
    {
        m_source = source;
        m_target = target;
        m_name = name;
    }

    public int getSourcePortCount()
    {
        return 1;
    }

    public Port getSourcePort(int index)
    {
        return m_source;
    }

    public Port getTargetPort(int index)
    {
        return m_target;
    }

    public String toString()
    {
        return m_name != null ? m_name : m_source + " -> " + m_target;
    }
}
