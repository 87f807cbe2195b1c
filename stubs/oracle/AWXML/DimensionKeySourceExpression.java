// Stand-in for Oracle's oracle.AWXML.DimensionKeySourceExpression (the AW XML library, not available): the column that
// holds a dimension's (or a level's) members.
package oracle.AWXML;

public class DimensionKeySourceExpression extends SourceExpression
{
}
