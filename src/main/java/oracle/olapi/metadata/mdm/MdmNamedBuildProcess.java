/*
 * Stores a named build script under an owning schema and works out which AWs the script touches.
 * The build is kept as a syntax property. getReferencedAWs reads it back as plain text, splits it
 * into words and resolves each word against the owner's top-level objects. It collects the AW of
 * every cube or dimension that is stored in one, so it finds nothing until an owner is set.
 */
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.deployment.AW;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.deployment.AWPrimaryDimensionOrganization;
import oracle.olapi.syntax.BuildProcess;

/**
 * A build process saved under a name in a schema (a maintenance script):
 * the syntax text of the build that loads and solves cubes and dimensions.
 */
public class MdmNamedBuildProcess extends MdmObject
{
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.OWNER,
        MdmXMLTags.BUILD_PROCESS
    };

    MdmNamedBuildProcess(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    /**
     * Creates the build process with a null owner, so getReferencedAWs returns an empty list until
     * an owner is set.
     */
    public MdmNamedBuildProcess(String name, String id, short persistenceType,
                                BaseMetadataProvider metadataProvider)
    {
        super(metadataProvider, id, name, persistenceType, null);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.NAMED_BUILD_PROCESS_TAG;
    }

    protected XMLTag getPropertyXMLTag(String localName, String version)
    {
        XMLTag tag = findXMLTag(localName, version, LOCAL_TAGS);
        if (null == tag)
        {
            tag = super.getPropertyXMLTag(localName, version);
        }
        return tag;
    }

    public MdmDatabaseSchema getOwner()
    {
        return (MdmDatabaseSchema)getPropertyObjectValue(MdmXMLTags.OWNER);
    }

    public BuildProcess getBuildProcess()
    {
        return (BuildProcess)getPropertySyntaxValue(MdmXMLTags.BUILD_PROCESS);
    }

    public void setBuildProcess(BuildProcess buildProcess)
    {
        setPropertySyntaxValue(MdmXMLTags.BUILD_PROCESS, buildProcess);
    }

    /**
     * Returns the AWs that store the cubes and dimensions the build names.
     */
    public List getReferencedAWs()
    {
        List aws = new ArrayList();
        String text = getPropertySyntaxText(MdmXMLTags.BUILD_PROCESS);
        MdmDatabaseSchema owner = getOwner();
        // With no text or no owner there is nothing to resolve, so an empty list is returned
        // instead of null.
        if (null == text || null == owner)
        {
            return aws;
        }
        // The dot is not a delimiter, so in the text BUILD('sales.units_cube'); the qualified name
        // sales.units_cube stays a single token.
        StringTokenizer tokens = new StringTokenizer(text, " \t\r\n(),;'\"");
        while (tokens.hasMoreTokens())
        {
            // Tokens are upper-cased, and a leading owner name plus a dot is cut off. With owner
            // SALES, the token sales.units_cube becomes SALES.UNITS_CUBE and then UNITS_CUBE. The
            // prefix test compares the owner name as stored.
            String token = tokens.nextToken().toUpperCase();
            if (token.startsWith(owner.getName() + "."))
            {
                token = token.substring(owner.getName().length() + 1);
            }
            BaseMetadataObject named = owner.getTopLevelObject(token);
            AW aw = null;
            if (named instanceof MdmCube &&
                ((MdmCube)named).getOrganization() instanceof AWCubeOrganization)
            {
                aw = ((AWCubeOrganization)((MdmCube)named).getOrganization()).getAW();
            }
            else if (named instanceof MdmPrimaryDimension &&
                     ((MdmPrimaryDimension)named).getOrganization()
                       instanceof AWPrimaryDimensionOrganization)
            {
                aw = ((AWPrimaryDimensionOrganization)
                      ((MdmPrimaryDimension)named).getOrganization()).getAW();
            }
            // Each AW is listed once, in the order in which its first cube or dimension appears in
            // the text.
            if (null != aw && !aws.contains(aw))
            {
                aws.add(aw);
            }
        }
        return aws;
    }
}
