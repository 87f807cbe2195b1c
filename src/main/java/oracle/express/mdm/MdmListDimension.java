/*
 * Wraps a new-API primary dimension as a flat list dimension with a base definition; visitors
 * reach it through visitMdmListDimension.
 */
package oracle.express.mdm;

import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

public class MdmListDimension extends MdmDimension {
    MdmListDimension(MdmPrimaryDimension pNewMdmListDimension, MdmDimensionMemberType pMemberType, MdmMetadataProvider pMetadataProvider) {
        super(pNewMdmListDimension, new MdmBaseDimensionDefinition(), pMemberType, pMetadataProvider);
    }

    public Object acceptVisitor(MdmObjectVisitor pVisitor, Object pData) {
        return pVisitor.visitMdmListDimension(this, pData);
    }

}
