/*
 * Wraps a new-API level hierarchy and gives it a union dimension definition. It exposes the
 * hierarchy's levels, its level attribute and its depth attribute, each converted through the
 * metadata provider.
 */
package oracle.express.mdm;

import com.sun.java.util.collections.List;

public class MdmLevelHierarchy extends MdmHierarchy {
    MdmLevelHierarchy(oracle.olapi.metadata.mdm.MdmLevelHierarchy pNewMdmLevelHierarchy, MdmDimensionMemberType pMdmDimensionMemberType, MdmMetadataProvider pMetadataProvider) {
            super(pNewMdmLevelHierarchy, new MdmUnionDimensionDefinition(), pMdmDimensionMemberType, pMetadataProvider);

        }

    final public MdmAttribute getLevelAttribute() {
        return ((MdmAttribute)getMetadataProvider().convertMdmObject(getNewMdmLevelHierarchy().getLevelAttribute()));
    }

    final public MdmAttribute getLevelDepthAttribute() {
        return ((MdmAttribute)getMetadataProvider().convertMdmObject(getNewMdmLevelHierarchy().getLevelDepthAttribute()));
    }

    final public List getLevels() {
        // Returns a new list, in the order the new-API hierarchy gives its levels.
        return (getMetadataProvider().convertMetadataObjects(getNewMdmLevelHierarchy().getLevels()));
    }

    public final int getHierarchyType() {
        // Always 2, the LEVEL_HIERARCHY constant.
        return (LEVEL_HIERARCHY);
    }

    private oracle.olapi.metadata.mdm.MdmLevelHierarchy getNewMdmLevelHierarchy() {
        // The constructor accepts only a new-API level hierarchy, so this cast holds.
        return ((oracle.olapi.metadata.mdm.MdmLevelHierarchy)getNewMdmObject());
    }

}
