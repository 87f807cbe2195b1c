/*
 * Holds the refresh settings of a materialized view for an AW cube or dimension organization, each
 * one a property keyed by a DeploymentXMLTags constant. Instances are normally created by an
 * organization's findOrCreateMVCreationOptions, which attaches them as a contained child. Getters
 * return the stored value, except that the start-with and next expressions read as an empty string
 * when unset.
 */
package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * How the materialized view of a cube or dimension is refreshed.
 */
public class MVCreationOptions extends BaseMetadataObject
{
    /**
     * Searched by getPropertyXMLTag before the base class tags.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        DeploymentXMLTags.REFRESH_TYPE,
        DeploymentXMLTags.REFRESH_ON_OPTION,
        DeploymentXMLTags.REFRESH_START_WITH,
        DeploymentXMLTags.REFRESH_NEXT,
        DeploymentXMLTags.USING_CONSTRAINTS,
        DeploymentXMLTags.ENABLE_REWRITE_MV
    };

    public MVCreationOptions(BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return DeploymentXMLTags.MV_CREATION_OPTIONS_TAG;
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

    /**
     * Unlike the two refresh expressions, this may return null when unset, since no default is
     * substituted.
     */
    public String getRefreshType()
    {
        return getPropertyStringValue(DeploymentXMLTags.REFRESH_TYPE);
    }

    public void setRefreshType(String value)
    {
        setPropertyValue(DeploymentXMLTags.REFRESH_TYPE, value);
    }

    public String getRefreshOnOption()
    {
        return getPropertyStringValue(DeploymentXMLTags.REFRESH_ON_OPTION);
    }

    public void setRefreshOnOption(String value)
    {
        setPropertyValue(DeploymentXMLTags.REFRESH_ON_OPTION, value);
    }

    public String getRefreshStartWithExpression()
    {
        String value = getPropertyStringValue(DeploymentXMLTags.REFRESH_START_WITH);
        return value == null ? "" : value; // none set is an empty expression
    }

    public void setRefreshStartWithExpression(String value)
    {
        setPropertyValue(DeploymentXMLTags.REFRESH_START_WITH, value);
    }

    public String getRefreshNextExpression()
    {
        String value = getPropertyStringValue(DeploymentXMLTags.REFRESH_NEXT);
        return value == null ? "" : value; // none set is an empty expression
    }

    public void setRefreshNextExpression(String value)
    {
        setPropertyValue(DeploymentXMLTags.REFRESH_NEXT, value);
    }

    /**
     * May return null when unset, as with the refresh type.
     */
    public String getUsingConstraints()
    {
        return getPropertyStringValue(DeploymentXMLTags.USING_CONSTRAINTS);
    }

    public void setUsingConstraints(String value)
    {
        setPropertyValue(DeploymentXMLTags.USING_CONSTRAINTS, value);
    }

    public void setEnableRewriteMV(boolean value)
    {
        // Write-only here; the value is stored as a boolean under ENABLE_REWRITE_MV.
        setPropertyBooleanValue(DeploymentXMLTags.ENABLE_REWRITE_MV, value);
    }
}
