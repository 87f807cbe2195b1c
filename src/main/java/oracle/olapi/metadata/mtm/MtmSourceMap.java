package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * The map of an MDM source to the storage its data comes from.
 */
public abstract class MtmSourceMap extends MtmObject
{
    protected MtmSourceMap(BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }
}
