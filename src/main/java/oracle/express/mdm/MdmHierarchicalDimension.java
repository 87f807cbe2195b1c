/*
 * Base for hierarchies and levels that looks up their parent and ancestor relations. Both lookups
 * first find the new-API hierarchy. If the wrapped object is a hierarchy, that object is used; if
 * it is a level, the level's hierarchy is used. The chosen hierarchy's attribute is then converted
 * through the metadata provider.
 */
package oracle.express.mdm;

abstract public class MdmHierarchicalDimension extends MdmDimension {

    MdmHierarchicalDimension(oracle.olapi.metadata.mdm.MdmDimension pNewMdmDimension, MdmDimensionDefinition pMdmDimensionDefinition, MdmDimensionMemberType pMdmDimensionMemberType, MdmMetadataProvider pMetadataProvider) {
            super(pNewMdmDimension, pMdmDimensionDefinition, pMdmDimensionMemberType, pMetadataProvider);
    }

    final public MdmAttribute getAncestorsRelation() throws MetadataNotFoundException {
        oracle.olapi.metadata.mdm.MdmHierarchy nhier = null;

            if (getNewMdmObject() instanceof oracle.olapi.metadata.mdm.MdmHierarchy) {
                nhier = ((oracle.olapi.metadata.mdm.MdmHierarchy)getNewMdmObject());
            } else if (getNewMdmObject() instanceof oracle.olapi.metadata.mdm.MdmLevel) {
                nhier = ((oracle.olapi.metadata.mdm.MdmLevel)getNewMdmObject()).getLevelHierarchy();
            } else {
                // Any other wrapped object has no hierarchy, so the relation is reported as not
                // found.
                throw new MetadataNotFoundException();
            }

         // If the hierarchy gives a null attribute, convertMdmObject returns null instead of
         // throwing.
         return (MdmAttribute)getMetadataProvider().convertMdmObject(nhier.getAncestorsAttribute());
    }

    final public MdmAttribute getParentRelation() throws MetadataNotFoundException {
        oracle.olapi.metadata.mdm.MdmHierarchy nhier = null;

        if (getNewMdmObject() instanceof oracle.olapi.metadata.mdm.MdmHierarchy) {

            nhier = ((oracle.olapi.metadata.mdm.MdmHierarchy)getNewMdmObject());

        } else if (getNewMdmObject() instanceof oracle.olapi.metadata.mdm.MdmLevel) {

            nhier = ((oracle.olapi.metadata.mdm.MdmLevel)getNewMdmObject()).getLevelHierarchy();
          
        } else {
            throw new MetadataNotFoundException();
        }

        // Uses the same resolution as getAncestorsRelation but converts the parent attribute.
        return (MdmAttribute)getMetadataProvider().convertMdmObject(nhier.getParentAttribute());
    }



}
