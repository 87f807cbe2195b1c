/*
 * Records, for one dimension attribute, whether an index is created for it in the AW, with the
 * attribute reference and the flag held as base class properties. Instances are normally made and
 * linked to their attribute by AWPrimaryDimensionOrganization.getAttributeOrganization.
 */
package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;

/**
 * How an attribute of a dimension is stored in the AW: whether it is indexed.
 */
public class AWAttributeOrganization extends BaseMetadataObject
{
    /**
     * Searched before the inherited tags in getPropertyXMLTag.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        DeploymentXMLTags.ATTRIBUTE,
        DeploymentXMLTags.CREATE_ATTRIBUTE_INDEX
    };

    public AWAttributeOrganization(BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return DeploymentXMLTags.AW_ATTRIBUTE_ORGANIZATION_TAG;
    }

    protected XMLTag getPropertyXMLTag(String localName, String version)
    {
        XMLTag tag = findXMLTag(localName, version, LOCAL_TAGS);
        if (null == tag)
        {
            tag = super.getPropertyXMLTag(localName, version);
        }
        return tag;
    }

    public MdmBaseAttribute getAttribute()
    {
        return (MdmBaseAttribute)getPropertyObjectValue(DeploymentXMLTags.ATTRIBUTE);
    }

    /**
     * Package-private, so the attribute link is set only from within this package, as
     * getAttributeOrganization does right after creating the object.
     */
    void setAttribute(MdmBaseAttribute attribute)
    {
        setPropertyObjectValue(DeploymentXMLTags.ATTRIBUTE, attribute);
    }

    public boolean createAttributeIndex()
    {
        return getPropertyBooleanValue(DeploymentXMLTags.CREATE_ATTRIBUTE_INDEX);
    }

    public void setCreateAttributeIndex(boolean value)
    {
        // Read back as a boolean by createAttributeIndex under the same tag.
        setPropertyBooleanValue(DeploymentXMLTags.CREATE_ATTRIBUTE_INDEX, value);
    }
}
