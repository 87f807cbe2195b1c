package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * An MDM object whose data can be queried: a dimension, hierarchy, level,
 * attribute or measure.
 */
public abstract class MdmSource extends MdmObject
{
    protected MdmSource(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected MdmSource(BaseMetadataProvider metadataProvider, String id, String name,
                        short persistenceType, MdmDatabaseSchema owner)
    {
        super(metadataProvider, id, name, persistenceType, owner);
    }
}
