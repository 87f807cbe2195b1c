package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.syntax.SyntaxObject;

/**
 * Reads the expressions and conditions of maps. A map names columns of source
 * tables, which may be gone when the map is read (a dropped fact table): such
 * a name is kept as written, so the map still shows and prints it, and the
 * build reports the missing table.
 */
final class MappingSyntax
{
    private MappingSyntax()
    {
    }

    /**
     * @param map the map that holds the property
     * @param value the property's value: its syntax text as read, or the syntax object set
     */
    static SyntaxObject read(BaseMetadataObject map, Object value)
    {
        if (value instanceof String)
        {
            return SyntaxObject.fromSyntaxKeepingUnresolved((String)value,
                                                            (MdmMetadataProvider)map.getBaseMetadataProvider(),
                                                            map.getOwnerName());
        }
        return (SyntaxObject)value;
    }
}
