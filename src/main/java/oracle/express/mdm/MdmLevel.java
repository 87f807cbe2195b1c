/*
 * Wraps a new-API level. It always gets a fresh base dimension definition and is dispatched to
 * visitMdmLevel.
 */
package oracle.express.mdm;

public class MdmLevel extends MdmHierarchicalDimension {
    MdmLevel(oracle.olapi.metadata.mdm.MdmLevel pNewMdmLevel, MdmDimensionMemberType pMdmDimensionMemberType, MdmMetadataProvider pMetadataProvider) {
        super(pNewMdmLevel, new MdmBaseDimensionDefinition(), pMdmDimensionMemberType, pMetadataProvider);
    }

    public Object acceptVisitor(MdmObjectVisitor pVisitor, Object pData) {
        return pVisitor.visitMdmLevel(this, pData);
    }

}
