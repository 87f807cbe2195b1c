package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * An MDM source whose values are dimensioned: an attribute (by its
 * dimension) or a measure (by the dimensions of its cube).
 */
public abstract class MdmDimensionedObject extends MdmSource
{
    protected MdmDimensionedObject(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected MdmDimensionedObject(BaseMetadataProvider metadataProvider, String id, String name,
                                   short persistenceType, MdmDatabaseSchema owner)
    {
        super(metadataProvider, id, name, persistenceType, owner);
    }

    /**
     * Returns the primary dimensions the values are dimensioned by.
     */
    public abstract List getDimensions();
}
