package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.data.source.Model;
import oracle.olapi.transaction.Transaction;

/**
 * A calculation model: assignments of values to dimension members.
 */
public abstract class MdmModel extends MdmObject implements Model
{
    protected MdmModel(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    /**
     * Adds the MDM sources the model's assignments refer to: the dimension
     * (or cube) the model belongs to.
     */
    public void gatherReferencedSources(List sources, Transaction transaction)
    {
        if (getContainedByObject() instanceof MdmSource)
        {
            ((MdmSource)getContainedByObject()).gatherReferencedSources(sources, transaction);
        }
    }
}
