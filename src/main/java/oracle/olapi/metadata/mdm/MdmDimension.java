package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * A dimension or a part of one (a hierarchy, a level).
 */
public abstract class MdmDimension extends MdmSource
{
    protected MdmDimension(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected MdmDimension(BaseMetadataProvider metadataProvider, String id, String name,
                           short persistenceType, MdmDatabaseSchema owner)
    {
        super(metadataProvider, id, name, persistenceType, owner);
    }

    /**
     * Returns the attributes of the dimension (or visible in the part).
     */
    public abstract List getAttributes();

    /**
     * Returns the primary dimension this dimension is or is a part of.
     */
    public MdmPrimaryDimension getPrimaryDimension()
    {
        BaseMetadataObject top = getTopLevelContainer();
        return (top instanceof MdmPrimaryDimension) ? (MdmPrimaryDimension)top : null;
    }

    /**
     * Returns the dimension that contains this part, or null for a primary
     * dimension.
     */
    public MdmDimension getEnclosingDimension()
    {
        BaseMetadataObject container = getContainedByObject();
        return (container instanceof MdmDimension) ? (MdmDimension)container : null;
    }
}
