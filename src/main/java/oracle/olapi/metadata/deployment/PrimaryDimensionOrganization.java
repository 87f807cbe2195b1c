/*
 * Abstract base for the objects that describe how a primary dimension is stored; it only passes
 * the metadata provider up to BaseMetadataObject.
 */
package oracle.olapi.metadata.deployment;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * How a primary dimension is stored.
 */
public abstract class PrimaryDimensionOrganization extends BaseMetadataObject
{
    protected PrimaryDimensionOrganization(BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }
}
