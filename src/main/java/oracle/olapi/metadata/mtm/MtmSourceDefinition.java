package oracle.olapi.metadata.mtm;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.HiddenDefinition;
import oracle.olapi.metadata.MetadataProvider;

/**
 * The definition of the source of a mapping object (an expression of a
 * map): the server knows its data by the object's ID; its values are of any
 * data type.
 */
public class MtmSourceDefinition extends HiddenDefinition
{
    private final MtmObject m_mtmSource;

    public MtmSourceDefinition(MetadataProvider metadataProvider, MtmObject source, DataProvider dataProvider)
    {
        super(source.getID(), dataProvider.getFundamentalMetadataProvider().getValueDataType()
                                  ._getSourceDefinition(), dataProvider);
        setMetadataProvider(metadataProvider);
        m_mtmSource = source;
    }

    public MtmObject getMtmSource()
    {
        return m_mtmSource;
    }
}
