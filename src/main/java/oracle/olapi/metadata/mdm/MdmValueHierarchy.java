/*
 * Models a level-less hierarchy that holds one optional property, its solved value hierarchy map,
 * in the inherited property store. The map can be read, replaced, or created on demand with
 * findOrCreateSolvedValueHierarchyMap. getPropertyXMLTag lets the map's tag be recognised when
 * properties are resolved by name.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mapping.SolvedValueHierarchyMap;

/**
 * A hierarchy of parent-child relations between members, without levels.
 */
public class MdmValueHierarchy extends MdmHierarchy
{
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.SOLVED_VALUE_HIERARCHY_MAP
    };

    MdmValueHierarchy(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.VALUE_HIERARCHY_TAG;
    }

    protected XMLTag getPropertyXMLTag(String localName, String version)
    {
        // Checks the single local tag before deferring to the superclass; null from findXMLTag
        // means no local match.
        XMLTag tag = findXMLTag(localName, version, LOCAL_TAGS);
        if (null == tag)
        {
            tag = super.getPropertyXMLTag(localName, version);
        }
        return tag;
    }

    public SolvedValueHierarchyMap getSolvedHierarchyMap()
    {
        return (SolvedValueHierarchyMap)getPropertyObjectValue(MdmXMLTags.SOLVED_VALUE_HIERARCHY_MAP);
    }

    public void setSolvedHierarchyMap(SolvedValueHierarchyMap map)
    {
        setPropertyObjectValue(MdmXMLTags.SOLVED_VALUE_HIERARCHY_MAP, map);
    }

    public SolvedValueHierarchyMap findOrCreateSolvedValueHierarchyMap()
    {
        // Returns the existing map when one is set, so no second map is built in that case.
        SolvedValueHierarchyMap map = getSolvedHierarchyMap();
        if (null == map)
        {
            // The new map shares this hierarchy's base metadata provider and is added as a
            // contained object under the same tag that getSolvedHierarchyMap reads.
            map = new SolvedValueHierarchyMap(getBaseMetadataProvider());
            addNewContainedObject(MdmXMLTags.SOLVED_VALUE_HIERARCHY_MAP, map,
                                  "SolvedValueHierarchyMap", false);
        }
        return map;
    }

    public Object acceptVisitor(MdmObjectVisitor visitor, Object bundle)
    {
        return visitor.visitMdmValueHierarchy(this, bundle);
    }
}
