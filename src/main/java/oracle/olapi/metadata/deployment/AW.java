/*
 * Models an analytic workspace as a metadata object whose owner schema, name and tablespace are
 * properties kept by the base class and keyed by XML tags. Its ID is built from the XML name and
 * owner attributes in the form owner.name.AW, and references to it are built the same way, so both
 * agree on one key. It keeps no list of its contents: cubes and dimensions are found by scanning
 * the owner schema and keeping those whose AW organization points back to this exact instance.
 */
package oracle.olapi.metadata.deployment;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.BaseMetadataXMLTags;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An analytic workspace of a schema, which stores the cubes and dimensions
 * whose organization names it. Its ID is <i>owner</i>.<i>name</i>.AW.
 */
public class AW extends BaseMetadataObject
{
    /**
     * Searched by getPropertyXMLTag before the base class tags, so a name listed here wins over an
     * inherited one.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        BaseMetadataXMLTags.OWNER,
        DeploymentXMLTags.TABLESPACE
    };

    /**
     * Takes only the provider and leaves the ID unset, matching the argument that
     * DeploymentXMLTags.FACTORY passes when it instantiates an AW while reading XML.
     */
    AW(BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    public AW(String name, String id, short persistenceType, BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider, id, persistenceType);
        setInitialPropertyValue(BaseMetadataXMLTags.NAME, name);
    }

    protected XMLTag getXMLTag()
    {
        return DeploymentXMLTags.AW_TAG;
    }

    protected XMLTag getPropertyXMLTag(String localName, String version)
    {
        XMLTag tag = findXMLTag(localName, version, LOCAL_TAGS);
        if (null == tag)
        {
            // Falls back to the inherited tags when the name is not OWNER or TABLESPACE.
            tag = super.getPropertyXMLTag(localName, version);
        }
        return tag;
    }

    public static String generateIDFromXML(BaseMetadataObject parent, XMLTag tag,
                                           Attributes attrs, MetadataXMLReader reader)
        throws SAXException
    {
        String name = reader.getAttributeValue(attrs, BaseMetadataXMLTags.NAME);
        String owner = reader.getAttributeValue(attrs, BaseMetadataXMLTags.OWNER, true, parent);
        // For example, name SALES with owner GLOBAL gives the ID GLOBAL.SALES.AW.
        return owner + "." + name + ".AW";
    }

    public static String generateRefIDFromXML(BaseMetadataObject parent, XMLTag tag,
                                              Attributes attrs, MetadataXMLReader reader)
        throws SAXException
    {
        // Uses the same format as the ID, so a reference to an AW in XML resolves to the AW
        // defined with the same owner and name.
        return generateIDFromXML(parent, tag, attrs, reader);
    }

    public MdmDatabaseSchema getOwner()
    {
        return (MdmDatabaseSchema)getPropertyObjectValue(BaseMetadataXMLTags.OWNER);
    }

    public void setOwner(MdmDatabaseSchema owner)
    {
        setPropertyObjectValue(BaseMetadataXMLTags.OWNER, owner);
    }

    public void setTablespace(String tablespace)
    {
        setPropertyValue(DeploymentXMLTags.TABLESPACE, tablespace);
    }

    /**
     * Returns the cubes of the owner that are stored in this AW.
     */
    public List getCubes()
    {
        List cubes = new ArrayList();
        // With no owner there is no schema to scan, so an empty list is returned rather than null.
        if (null == getOwner())
        {
            return cubes;
        }
        List all = getOwner().getCubes();
        for (int i = 0; i < all.size(); ++i)
        {
            MdmCube cube = (MdmCube)all.get(i);
            // Compares by identity, so only cubes whose organization is an AWCubeOrganization
            // pointing to this instance are kept; other organization types, and a null
            // organization, fail the instanceof test and are skipped.
            if (cube.getOrganization() instanceof AWCubeOrganization &&
                ((AWCubeOrganization)cube.getOrganization()).getAW() == this)
            {
                cubes.add(cube);
            }
        }
        return cubes;
    }

    /**
     * Returns the dimensions of the owner that are stored in this AW.
     */
    public List getDimensions()
    {
        List dimensions = new ArrayList();
        if (null == getOwner())
        {
            return dimensions;
        }
        List all = getOwner().getDimensions();
        for (int i = 0; i < all.size(); ++i)
        {
            // Every element of the owner's dimension list must be an MdmPrimaryDimension, or this
            // cast throws ClassCastException.
            MdmPrimaryDimension dimension = (MdmPrimaryDimension)all.get(i);
            // Same identity test as getCubes, against AWPrimaryDimensionOrganization.
            if (dimension.getOrganization() instanceof AWPrimaryDimensionOrganization &&
                ((AWPrimaryDimensionOrganization)dimension.getOrganization()).getAW() == this)
            {
                dimensions.add(dimension);
            }
        }
        return dimensions;
    }
}
