// Stand-in for Oracle's oracle.bali.dbUI.graph.Node (not available): a node of a graph, shown in a
// window on a GraphCanvas with one row per port. A port that is itself a Node shows its ports below it.
package oracle.bali.dbUI.graph;

public interface Node
{
    int getPortCount();

    Port getPort(int index);
}
