package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.HiddenDefinition;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;

/**
 * The definition of the source of an MDM object: the server knows its data by
 * the object's ID.
 */
public class MdmSourceDefinition extends HiddenDefinition
{
    private final MdmSource m_mdmSource;

    public MdmSourceDefinition(MdmSource source, SourceDefinition type, DataProvider dataProvider)
    {
        super(source.getID(), type, dataProvider);
        m_mdmSource = source;
    }

    public MdmSource getMdmSource()
    {
        return m_mdmSource;
    }

    protected List<Source> getInputSources()
    {
        return m_mdmSource.getInputSources();
    }
}
