// Stand-in for Oracle's oracle.bali.dbUI.graph.PortAppearanceProvider (not available): chooses how a
// port's row looks in its NodeComponent.
package oracle.bali.dbUI.graph;

import oracle.bali.ewt.graphics.Appearance;

public interface PortAppearanceProvider
{
    /** The appearance for port, given the default one (return it, or a changed copy). */
    Appearance getPortAppearance(Port port, Appearance appearance);
}
