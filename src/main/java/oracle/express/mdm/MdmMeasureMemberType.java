/*
 * Member type for the measure dimension; it lists the measures of the dimension it is attached to.
 */
package oracle.express.mdm;

import com.sun.java.util.collections.List;

import oracle.olapi.metadata.mdm.MdmMeasureDimension;

public class MdmMeasureMemberType extends MdmDimensionMemberType {

    final public List getMeasures() {
        // The member type must already be linked to a dimension whose primary dimension is a
        // new-API MdmMeasureDimension, or the cast throws.
        return (((MdmDimension)getDimension()).getMetadataProvider().convertMetadataObjects(((MdmMeasureDimension)getNewMdmPrimaryDimension()).getMeasures())); 
    }

    String getValueFormat() throws MetadataNotFoundException {
        return "";
    }

    public Object acceptVisitor(MdmDimensionMemberTypeVisitor pVisitor, Object pData) {
        return pVisitor.visitMdmMeasureMemberType(this, pData);
    }

}
