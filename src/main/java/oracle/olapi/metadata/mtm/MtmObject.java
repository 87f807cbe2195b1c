package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * The base of the MTM (metadata-to-storage mapping) objects.
 */
public abstract class MtmObject extends BaseMetadataObject
{
    protected MtmObject(BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected MtmObject(BaseMetadataProvider metadataProvider, String id, short persistenceType)
    {
        super(metadataProvider, id, persistenceType);
    }
}
