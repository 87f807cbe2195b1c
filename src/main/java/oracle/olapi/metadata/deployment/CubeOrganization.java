/*
 * Base for cube storage descriptions: keeps the cube's sparse dimensionalities as a list property.
 * Subclasses search their own tags first and then call getPropertyXMLTag here, which adds
 * SPARSE_DIMENSION before deferring to the base class.
 */
package oracle.olapi.metadata.deployment;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmDimensionality;

/**
 * How a cube is stored: which of its dimensions are sparse.
 */
public abstract class CubeOrganization extends oracle.olapi.metadata.BaseMetadataObject
{
    /**
     * The only tag added at this level; a subclass tag with the same name takes precedence.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        DeploymentXMLTags.SPARSE_DIMENSION
    };

    protected CubeOrganization(BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider);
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

    public List getSparseDimensions()
    {
        // Returns the list property held under SPARSE_DIMENSION, in the order entries were added.
        return getPropertyListValues(DeploymentXMLTags.SPARSE_DIMENSION);
    }

    public void addSparseDimension(MdmDimensionality dimensionality)
    {
        // Adds and removes by the dimensionality object itself, unlike build specifications, which
        // are stored as text.
        addToListProperty(DeploymentXMLTags.SPARSE_DIMENSION, dimensionality);
    }

    public void removeSparseDimension(MdmDimensionality dimensionality)
    {
        removeFromListProperty(DeploymentXMLTags.SPARSE_DIMENSION, dimensionality);
    }
}
