/*
 * Builds a fixed registry of six MdmProperty objects keyed by ID, each typed with a data type from
 * the data provider's fundamental metadata. It then registers itself with that data provider so
 * the properties can be found by ID.
 */
package oracle.express.mdm;

import java.util.HashMap;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.MetadataProvider;

public class MdmPropertyProvider implements MetadataProvider
{
	public MdmPropertyProvider(DataProvider provider)
	{
		registerObject(new MdmProperty("Description", provider.getFundamentalMetadataProvider().getStringDataType(),
				MdmProperty.DESCRIPTION));
		registerObject(new MdmProperty("ShortDescription", provider.getFundamentalMetadataProvider().getStringDataType(),
				MdmProperty.SHORT_DESCRIPTION));
		registerObject(new MdmProperty("Parent", provider.getFundamentalMetadataProvider().getValueDataType(), MdmProperty.PARENT));
		registerObject(new MdmProperty("Ancestors", provider.getFundamentalMetadataProvider().getValueDataType(),
				MdmProperty.ANCESTORS));
		registerObject(new MdmProperty("Level", provider.getFundamentalMetadataProvider().getValueDataType(), MdmProperty.LEVEL));
		registerObject(new MdmProperty("LevelDepth", provider.getFundamentalMetadataProvider().getIntegerDataType(),
				MdmProperty.LEVEL_DEPTH));

		// Registration comes last, so the provider is handed over only after every property is in
		// the map.
		provider.registerMetadataProvider(this);
	}

	public final String getID()
	{
		return "MdmProperty";
	}

	public final MdmProperty getMetadataObject(String id)
	{
		// An unknown ID yields null.
		return (MdmProperty) _metadataObjectMap.get(id);
	}

	public final Source getSource(String id)
	{
		// Properties are exposed only as metadata objects; no ID maps to a Source.
		return null;
	}

	private final void registerObject(MdmProperty mdmProperty)
	{
		_metadataObjectMap.put(mdmProperty.getID(), mdmProperty);
	}

	/**
	 * Field initializers run before the constructor body, so the map already exists when
	 * registerObject is called.
	 */
	private HashMap _metadataObjectMap = new HashMap(6);
}
