package oracle.olapi.metadata.mtm;

import oracle.olapi.internal.CopyPolicy;
import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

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

    /**
     * Visits the object with the visitor's method for its kind.
     */
    public abstract Object acceptVisitor(MtmObjectVisitor visitor, Object context);

    /**
     * Returns a copy of this object, made through the factory of its
     * metadata provider; the policy decides what the copy refers to.
     */
    public MtmObject createCopy(CopyPolicy copyPolicy)
    {
        return MtmCopyVisitor.createCopy(this, copyPolicy);
    }

    protected void setPropertyStringValue(XMLTag tag, String value)
    {
        setPropertyValue(tag, value);
    }
}
