/*
 * Defines a primary dimension with no specialised properties. It adds only its own XML tag and its
 * own visitor dispatch to what MdmPrimaryDimension provides.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * A primary dimension of any kind of members.
 */
public class MdmStandardDimension extends MdmPrimaryDimension
{
    MdmStandardDimension(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    public MdmStandardDimension(String name, String id, short persistenceType,
                    BaseMetadataProvider metadataProvider)
    {
        super(name, id, persistenceType, metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.STANDARD_DIMENSION_TAG;
    }

    /**
     * Double dispatch: hands itself to the visitor's standard-dimension method and returns
     * whatever that method returns.
     */
    public Object acceptVisitor(MdmObjectVisitor visitor, Object bundle)
    {
        return visitor.visitMdmStandardDimension(this, bundle);
    }
}
