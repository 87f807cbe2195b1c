/*
 * Describes how a primary dimension is stored in an AW: its AW, materialized view option and
 * creation options, unique key prefixing, hierarchy consistency rule, and one
 * AWAttributeOrganization per attribute. Child objects are created lazily and attached as
 * contained objects, MV options on the first findOrCreateMVCreationOptions call and an attribute's
 * organization on its first lookup. AW.getDimensions relies on getAW returning the same AW
 * instance that was set.
 */
package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import java.util.List;

/**
 * The storage of a primary dimension in an analytic workspace.
 */
public class AWPrimaryDimensionOrganization extends PrimaryDimensionOrganization
{
    /**
     * Searched before PrimaryDimensionOrganization's tags in getPropertyXMLTag.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        DeploymentXMLTags.AW,
        DeploymentXMLTags.MV_OPTION,
        DeploymentXMLTags.ADD_UNIQUE_KEY_PREFIX,
        DeploymentXMLTags.HIERARCHY_CONSISTENCY_RULE,
        DeploymentXMLTags.MV_CREATION_OPTIONS,
        DeploymentXMLTags.ATTRIBUTE_ORGANIZATIONS
    };

    public AWPrimaryDimensionOrganization(BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return DeploymentXMLTags.AW_PRIMARY_DIMENSION_ORGANIZATION_TAG;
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

    public AW getAW()
    {
        return (AW)getPropertyObjectValue(DeploymentXMLTags.AW);
    }

    public void setAW(AW aw)
    {
        setPropertyObjectValue(DeploymentXMLTags.AW, aw);
    }

    /** Returns the materialized view option, NONE when none is set. */
    public String getMVOption()
    {
        String value = getPropertyStringValue(DeploymentXMLTags.MV_OPTION);
        // An unset option reads as NONE; a value explicitly stored is returned unchanged.
        return (null == value) ? "NONE" : value;
    }

    public void setMVOption(String value)
    {
        setPropertyValue(DeploymentXMLTags.MV_OPTION, value);
    }

    public boolean getAddUniqueKeyPrefix()
    {
        return getPropertyBooleanValue(DeploymentXMLTags.ADD_UNIQUE_KEY_PREFIX);
    }

    public void setAddUniqueKeyPrefix(boolean value)
    {
        setPropertyBooleanValue(DeploymentXMLTags.ADD_UNIQUE_KEY_PREFIX, value);
    }

    public MVCreationOptions getMVCreationOptions()
    {
        return (MVCreationOptions)getPropertyObjectValue(DeploymentXMLTags.MV_CREATION_OPTIONS);
    }

    public MVCreationOptions findOrCreateMVCreationOptions()
    {
        // Repeated calls return the same object: a new one is created and attached only when none
        // is held yet.
        MVCreationOptions options = getMVCreationOptions();
        if (null == options)
        {
            options = new MVCreationOptions(getBaseMetadataProvider());
            addNewContainedObject(DeploymentXMLTags.MV_CREATION_OPTIONS, options,
                                  "MVCreationOptions", false);
        }
        return options;
    }

    /**
     * Returns how the attribute is stored, made if the organization has
     * nothing for it yet.
     */
    public AWAttributeOrganization getAttributeOrganization(MdmBaseAttribute attribute)
    {
        // Linear scan comparing attributes by identity, so an equal but distinct attribute object
        // gets its own organization.
        List organizations = getPropertyListValues(DeploymentXMLTags.ATTRIBUTE_ORGANIZATIONS);
        for (int i = 0; i < organizations.size(); ++i)
        {
            AWAttributeOrganization organization = (AWAttributeOrganization)organizations.get(i);
            if (organization.getAttribute() == attribute)
            {
                return organization;
            }
        }
        // When nothing matches, a new organization is contained under ATTRIBUTE_ORGANIZATIONS,
        // named after the attribute, and linked to it, so the next call for the same attribute
        // finds and returns it.
        AWAttributeOrganization organization = new AWAttributeOrganization(getBaseMetadataProvider());
        // A null attribute throws NullPointerException here unless the scan above found an
        // existing organization with no attribute.
        addNewContainedObject(DeploymentXMLTags.ATTRIBUTE_ORGANIZATIONS, organization,
                              attribute.getName(), true);
        organization.setAttribute(attribute);
        return organization;
    }

    public void setHierarchyConsistencyRule(String value)
    {
        setPropertyValue(DeploymentXMLTags.HIERARCHY_CONSISTENCY_RULE, value);
    }
}
