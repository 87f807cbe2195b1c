package oracle.express.mdm;

import oracle.olapi.metadata.mdm.MdmTimeDimension;

/**
 * Represents the type of a member in a dimension hierarchy for the end user.
 * 
 */
public class MdmTimeMemberType
    extends MdmDimensionMemberType
{

  public final MdmAttribute getEndDate()
  {
    // The cast assumes the primary dimension is an MdmTimeDimension; any other kind throws
    // ClassCastException. The same applies to getTimeSpan.
    return convert(((MdmTimeDimension) getNewMdmPrimaryDimension()).getEndDateAttribute());
  }

  public final MdmAttribute getTimeSpan()
  {
    return convert(((MdmTimeDimension) getNewMdmPrimaryDimension()).getTimeSpanAttribute());
  }

  public Object acceptVisitor(MdmDimensionMemberTypeVisitor a_MdmVisitor,
                              Object a_ChildContext)
  {
    return a_MdmVisitor.visitMdmTimeMemberType(this, a_ChildContext);
  }

}
