package oracle.express.mdm;

/**
 * Represents the type of a member in a dimension hierarchy for the end user.
 * 
 */
public final class MdmStandardMemberType
    extends MdmDimensionMemberType
{

  public Object acceptVisitor(MdmDimensionMemberTypeVisitor a_MdmVisitor,
                              Object a_ChildContext)
  {
    // The class is final, so this dispatch target cannot be changed by a subtype.
    return a_MdmVisitor.visitMdmStandardMemberType(this, a_ChildContext);
  }

}
