/*
 * Wraps the hierarchy level that pairs a hierarchy with one of its dimension's levels. The public
 * constructor looks it up; the package constructor is handed it. Until a match exists, the
 * metadata object is null and the name falls back to the level's name.
 */
package oracle.olap.awm.dataobject.olapi;

import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;

/**
 * A UHierarchyLevelDO is a level of a level hierarchy: the hierarchy's
 * MdmHierarchyLevel of a dimension level. Before the hierarchy is created it
 * only names its level.
 */
public class UHierarchyLevelDO extends UModelDO {
    private UHierarchyDO m_hierarchyDO;
    private ULevelDO m_levelDO;

    public UHierarchyLevelDO(UHierarchyDO hierarchyDO, ULevelDO levelDO) {
        super(hierarchyDO.getWorkspaceDO(), FindHierarchyLevel(hierarchyDO, levelDO));
        m_hierarchyDO = hierarchyDO;
        m_levelDO = levelDO;
    }

    UHierarchyLevelDO(UHierarchyDO hierarchyDO, ULevelDO levelDO, MdmHierarchyLevel hierarchyLevel) {
        super(hierarchyDO.getWorkspaceDO(), hierarchyLevel);
        m_hierarchyDO = hierarchyDO;
        m_levelDO = levelDO;
    }

    /**
     * Returns null when the hierarchy is not a level hierarchy or the level has no metadata yet.
     * Matching is by identity of the dimension level, so the first hierarchy level whose dimension
     * level is that same object is returned, else null.
     */
    private static MdmHierarchyLevel FindHierarchyLevel(UHierarchyDO hierarchyDO, ULevelDO levelDO) {
        if (!(hierarchyDO.getHierarchy() instanceof MdmLevelHierarchy) || levelDO.getLevel() == null)
            return null;
        for (Object o : ((MdmLevelHierarchy)hierarchyDO.getHierarchy()).getHierarchyLevels()) {
            MdmHierarchyLevel hierarchyLevel = (MdmHierarchyLevel)o;
            if (hierarchyLevel.getDimensionLevel() == levelDO.getLevel())
                return hierarchyLevel;
        }
        return null;
    }

    public MdmHierarchyLevel getHierarchyLevel() {
        return (MdmHierarchyLevel)getMetadataObject();
    }

    public UHierarchyDO getHierarchyDO() {
        return m_hierarchyDO;
    }

    public ULevelDO getLevelDO() {
        return m_levelDO;
    }

    public String getLevelName() {
        return m_levelDO.getName();
    }

    public String getName() {
        return (getMetadataObject() != null) ? super.getName() : m_levelDO.getName();
    }
}
