/*
 * Base for hierarchy wrappers. Subclasses report their kind through getHierarchyType using the
 * constants below. The default-hierarchy flag of the wrapped new-API hierarchy is exposed as the
 * provider's DEFAULT_HIERARCHY_TAG.
 */
package oracle.express.mdm;

import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.List;

public abstract class MdmHierarchy extends MdmHierarchicalDimension {

    // Symbolic constants for the various hierarchy types
    public static final int UNION_HIERARCHY = 1;
    public static final int LEVEL_HIERARCHY = 2;
    public static final int VALUE_HIERARCHY = 3;

    MdmHierarchy(oracle.olapi.metadata.mdm.MdmDimension pNewMdmDimension, MdmDimensionDefinition pMdmDimensionDefinition, MdmDimensionMemberType pMdmDimensionMemberType, MdmMetadataProvider pMetadataProvider) {
            super(pNewMdmDimension, pMdmDimensionDefinition, pMdmDimensionMemberType, pMetadataProvider);
    }

    public abstract int getHierarchyType();

    public Object acceptVisitor(MdmObjectVisitor pVisitor, Object pData) {
        return pVisitor.visitMdmHierarchy(this, pData);
    }

    public List getMdmTags() {
        // A fresh list on each call, empty unless this is the default hierarchy.
        List tl = new ArrayList();

        if (isDefaultHierarchy()) {
            tl.add(getMetadataProvider().DEFAULT_HIERARCHY_TAG);
        }

        return tl;
    }

    public boolean hasMdmTag(MdmTag tag) {
        // Compares by reference, so only the shared constant matches, and another MdmTag with the
        // same name does not.
        return tag == getMetadataProvider().DEFAULT_HIERARCHY_TAG &&
               isDefaultHierarchy();
    }

    private boolean isDefaultHierarchy() {
        // False when the wrapped object is not a new-API MdmHierarchy.
        return getNewMdmObject() instanceof oracle.olapi.metadata.mdm.MdmHierarchy &&
               ((oracle.olapi.metadata.mdm.MdmHierarchy)getNewMdmObject()).isDefaultHierarchy();
    }

}
