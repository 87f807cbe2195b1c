/*
 * Base of the old-style dimension wrappers. It holds a definition and a member type, and both are
 * linked back to this dimension during construction. Description lookups are forwarded to the
 * wrapped new-API dimension, and attribute lists are converted through the metadata provider.
 */
package oracle.express.mdm;

import com.sun.java.util.collections.List;

public abstract class  MdmDimension extends MdmSource {
    private MdmDimensionDefinition m_MdmDimensionDefinition = null;
    private MdmDimensionMemberType m_MdmDimensionMemberType = null;


    MdmDimension(oracle.olapi.metadata.mdm.MdmDimension pNewMdmDimension, MdmDimensionDefinition pMdmDimensionDefinition, MdmDimensionMemberType pMdmDimensionMemberType, MdmMetadataProvider pMetadataProvider) {
        super(pNewMdmDimension, pMetadataProvider);
        m_MdmDimensionDefinition = pMdmDimensionDefinition;
        m_MdmDimensionMemberType = pMdmDimensionMemberType;

        // These back links make getDimension on the definition and on the member type return this
        // object. Both arguments must be non-null, or these calls throw a NullPointerException.
        pMdmDimensionDefinition.setDimension(this);
        pMdmDimensionMemberType.setDimension(this);
    }

    final public List getAttributes() {
        // Builds a new converted list on each call, so changing the returned list does not affect
        // the dimension.
        return (getMetadataProvider().convertMetadataObjects(getNewMdmDimension().getAttributes()));
    }

    final public MdmDimensionDefinition getDefinition() {
        return (m_MdmDimensionDefinition);
    }

    public MdmDimensionMemberType getMemberType() {
        return (m_MdmDimensionMemberType);
    }

    final public String getPluralDescription() throws MetadataNotFoundException {
       return getNewMdmDimension().getPluralDescription();
    }

    final public String getShortDescription() throws MetadataNotFoundException {
        return getNewMdmDimension().getShortDescription();
    }

    final public String getShortPluralDescription() throws MetadataNotFoundException {
        return getNewMdmDimension().getShortPluralDescription();
    }

    final public String getValueFormat() throws MetadataNotFoundException {
        return "";
    }  

    /**
     * The constructor accepts only a new-API MdmDimension, so this cast holds for every instance.
     */
    final oracle.olapi.metadata.mdm.MdmDimension getNewMdmDimension() {
        return ((oracle.olapi.metadata.mdm.MdmDimension)getNewMdmObject());
    }

}
