/*
 * Visitor with one method for each member type kind (measure, standard and time), chosen by the
 * member type's acceptVisitor.
 */
package oracle.express.mdm;

public interface MdmDimensionMemberTypeVisitor {
    public Object visitMdmMeasureMemberType(MdmMeasureMemberType pMemberType, Object pData);

    public Object visitMdmStandardMemberType(MdmStandardMemberType pMemberType, Object pData);

    public Object visitMdmTimeMemberType(MdmTimeMemberType pMemberType, Object pData);
}
