// Stand-in for Oracle's oracle.bali.dbUI.graph.Edge (not available): a link from source ports to target
// ports.
package oracle.bali.dbUI.graph;

public interface Edge
{
    int getSourcePortCount();

    Port getSourcePort(int index);

    Port getTargetPort(int index);
}
