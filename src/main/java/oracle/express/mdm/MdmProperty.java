/*
 * Resolves one named property of a member Source to the Source of the matching MDM attribute.
 * value unwraps alias definitions to reach the underlying MDM source, and getAttribute picks the
 * attribute by the property code fixed at construction.
 */
package oracle.express.mdm;

import oracle.olapi.data.source.AliasDefinition;
import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.data.source.Property;
import oracle.olapi.data.source.Source;
import oracle.olapi.data.source.SourceDefinition;
import oracle.olapi.metadata.MetadataObject;
import oracle.olapi.metadata.mdm.MdmSourceDefinition;

public class MdmProperty implements MetadataObject, Property
{
	public Source value(Source element)
	{
		SourceDefinition definition = element.getDefinition();
		// Aliases can nest, so the loop follows getBase until a non-alias definition remains; that
		// definition must be an MdmSourceDefinition, or the cast throws.
		while (definition instanceof AliasDefinition)
			definition = ((AliasDefinition) definition).getBase();
		oracle.olapi.metadata.mdm.MdmSource valueSource = ((MdmSourceDefinition) definition).getMdmSource();
		return getAttribute(valueSource).getSource();
	}

	private oracle.olapi.metadata.mdm.MdmAttribute getAttribute(oracle.olapi.metadata.mdm.MdmSource valueSource)
	{
		// Each code requires a source type: PARENT and ANCESTORS cast to a hierarchy, the two
		// description codes to a dimension, and LEVEL and LEVEL_DEPTH to a level hierarchy. For
		// example, code 5 reads getLevelDepthAttribute. Any other code returns null.
		switch (_propertyType)
		{
		case PARENT:
			return ((oracle.olapi.metadata.mdm.MdmHierarchy) valueSource).getParentAttribute();
		case ANCESTORS:
			return ((oracle.olapi.metadata.mdm.MdmHierarchy) valueSource).getAncestorsAttribute();
		case DESCRIPTION:
			return ((oracle.olapi.metadata.mdm.MdmDimension) valueSource).getPrimaryDimension().getValueDescriptionAttribute();
		case SHORT_DESCRIPTION:
			return ((oracle.olapi.metadata.mdm.MdmDimension) valueSource).getPrimaryDimension().getShortValueDescriptionAttribute();

		case LEVEL:
			return ((oracle.olapi.metadata.mdm.MdmLevelHierarchy) valueSource).getLevelAttribute();

		case LEVEL_DEPTH:
			return ((oracle.olapi.metadata.mdm.MdmLevelHierarchy) valueSource).getLevelDepthAttribute();
		}
		return null;
	}

	private String _id;

	private FundamentalMetadataObject _type;

	/**
	 * The value -1 matches no case; the constructor always overwrites it.
	 */
	private int _propertyType = -1;

	final static int PARENT = 0;

	final static int ANCESTORS = 1;

	final static int DESCRIPTION = 2;

	final static int SHORT_DESCRIPTION = 3;

	final static int LEVEL = 4;

	final static int LEVEL_DEPTH = 5;

	MdmProperty(String id, FundamentalMetadataObject type, int propertyType)
	{
		_id = id;
		_type = type;
		_propertyType = propertyType;
	}

	public final String getID()
	{
		return _id;
	}

	public Property getProperty()
	{
		return this;
	}

	public final MetadataObject getType()
	{
		return _type;
	}
}
