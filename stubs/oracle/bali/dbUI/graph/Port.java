// Stand-in for Oracle's oracle.bali.dbUI.graph.Port (not available): a connection point of a node; edges
// run from a source port to a targetable port.
package oracle.bali.dbUI.graph;

public interface Port
{
    /** Whether an edge may end here. */
    boolean isTargetable();

    /** The node the port belongs to. */
    Node getParent();
}
