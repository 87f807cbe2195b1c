// Stand-in for Oracle's oracle.AWXML.HierarchicalParentSourceExpression (the AW XML library, not available): the
// column that holds each member's parent in a hierarchy (or the next level's member).
package oracle.AWXML;

public class HierarchicalParentSourceExpression extends SourceExpression
{
}
