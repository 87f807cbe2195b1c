/*
 * Implements attr.value(hier). Given a Source, it checks that the Source belongs to the
 * attribute's first dimension and then returns the attribute's own Source. A direct match on the
 * dimension's Source returns at once. Otherwise the Source definition is unwrapped through any
 * aliases down to a hidden definition. Its metadata object is then fetched by persistent ID and
 * must be the dimension itself, or have the dimension as its type one or two levels up.
 */
package oracle.express.mdm;

import oracle.olapi.data.source.AliasDefinition;
import oracle.olapi.data.source.HiddenDefinition;
import oracle.olapi.data.source.Property;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;

class MdmAttributeProperty implements Property {
    private MdmAttribute m_MdmAttribute = null;

    MdmAttributeProperty(MdmAttribute pMdmAttribute) {
        super();
        m_MdmAttribute = pMdmAttribute;
    }

    private MdmAttribute getMdmAttribute() {
        return m_MdmAttribute;
    }

    public Source value(Source pSource) {
        // Only the attribute's first dimension is checked, so the attribute needs at least one
        // dimension.
        oracle.olapi.metadata.mdm.MdmDimension dim = (oracle.olapi.metadata.mdm.MdmDimension)((MdmDimension)getMdmAttribute().getDimensions().get(0)).getNewMdmObject();

        if (pSource == dim.getSource()) {
            //the hierarchy for the source is also the
            //hierarchy of the attribute's dimension
            return getMdmAttribute().getSource();
        }

        SourceDefinition def = pSource.getDefinition();

        //dealias the source
        while (def instanceof AliasDefinition) {
            // Each AliasDefinition wraps another definition; the loop stops at the first
            // definition that is not an alias.
            def = ((AliasDefinition)def).getBase();
        }

        if (!(def instanceof HiddenDefinition)) {
            throw new RuntimeException("Source does not refer to a Hidden definition.");
        }

        oracle.olapi.metadata.mdm.MdmSource src = (oracle.olapi.metadata.mdm.MdmSource)((oracle.olapi.metadata.mdm.MdmMetadataProvider)def.getSource().getMetadataProvider()).getMetadataObject(def.getSource().getPersistentID());
        //src should be the attribute's dimension or a subtype of it
        if (src != dim && src.getType() != dim && ((oracle.olapi.metadata.mdm.MdmSource)src.getType()).getType() != dim) {
            throw new RuntimeException("In attr.value(hier), hier is not a subtype of the attribute's dimension.");
        }
        return getMdmAttribute().getSource();
    }
}
