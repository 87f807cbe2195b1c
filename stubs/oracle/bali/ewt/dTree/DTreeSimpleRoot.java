// Stand-in for Oracle's oracle.bali.ewt.dTree.DTreeSimpleRoot (not available): a root whose items are
// added and removed by the caller.
package oracle.bali.ewt.dTree;

public class DTreeSimpleRoot extends DTreeSimpleParent implements DTreeRootItem
{
    public DTreeSimpleRoot()
    {
        setExpandedFlag(true);
    }
}
