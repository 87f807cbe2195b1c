package oracle.olap.awm.dataobject.olapi;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.mapping.SolvedValueHierarchyMap;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmValueHierarchy;

/**
 * The mapping of a hierarchy: of a level hierarchy its hierarchy levels; of
 * a value hierarchy the member and parent columns and the attribute columns,
 * kept by its solved hierarchy map.
 */
public class UHierarchyMapDO extends UModelMapDO {
    private UDimensionMapDO m_dimensionMapDO;
    private List<UHierarchyLevelMapDO> m_hierarchyLevelDOs;
    private List<UAttributeProjectionMapDO> m_attributeProjectionDOs;

    public UHierarchyMapDO(UDimensionMapDO dimensionMapDO, MdmHierarchy hierarchy) {
        super(dimensionMapDO.getWorkspaceDO(), dimensionMapDO, hierarchy);
        m_dimensionMapDO = dimensionMapDO;
        // Only a value hierarchy gets member and parent maps, both named after the hierarchy. A
        // map's column stays unset when the solved map or its expression is missing.
        if (!isLevelHierarchy()) {
            SolvedValueHierarchyMap map = getValueHierarchy().getSolvedHierarchyMap();
            UModelMapDO keyMap = new UModelMapDO(getWorkspaceDO(), this, hierarchy.getName());
            UModelMapDO parentMap = new UModelMapDO(getWorkspaceDO(), this, hierarchy.getName());
            if (map != null && map.getKeyExpression() != null)
                keyMap.setColumn(map.getKeyExpression().toSyntax());
            if (map != null && map.getParentKeyExpression() != null)
                parentMap.setColumn(map.getParentKeyExpression().toSyntax());
            // Both maps are added even without a column, so every value hierarchy has a member and
            // a parent map.
            addDimensionMap(keyMap);
            addDimensionParentMap(parentMap);
        }
    }

    public UDimensionMapDO getDimensionMapDO() {
        return m_dimensionMapDO;
    }

    public MdmHierarchy getHierarchy() {
        return (MdmHierarchy)getMetadataObject();
    }

    public MdmValueHierarchy getValueHierarchy() {
        // Null for a hierarchy that is not a value hierarchy.
        return (getHierarchy() instanceof MdmValueHierarchy) ? (MdmValueHierarchy)getHierarchy() : null;
    }

    public boolean isLevelHierarchy() {
        return getHierarchy() instanceof MdmLevelHierarchy;
    }

    public boolean isDefault() {
        // Identity comparison with the dimension's default hierarchy.
        return getHierarchy() == m_dimensionMapDO.getDimension().getDefaultHierarchy();
    }

    /**
     * The levels of a level hierarchy, top first.
     */
    public List<UHierarchyLevelMapDO> getHierarchyLevelDOs() {
        // Built once, on first request, and kept. A value hierarchy gets an empty list.
        if (m_hierarchyLevelDOs == null) {
            m_hierarchyLevelDOs = new ArrayList<UHierarchyLevelMapDO>();
            if (isLevelHierarchy()) {
                for (Object o : ((MdmLevelHierarchy)getHierarchy()).getHierarchyLevels())
                    m_hierarchyLevelDOs.add(new UHierarchyLevelMapDO(this, (MdmHierarchyLevel)o));
            }
        }
        return m_hierarchyLevelDOs;
    }

    /**
     * The attributes of a value hierarchy, with their columns.
     */
    public List<UAttributeProjectionMapDO> getAttributeProjectionDOs() {
        if (m_attributeProjectionDOs == null) {
            // A level hierarchy has no projections here. A value hierarchy reads them from its
            // solved hierarchy map.
            if (isLevelHierarchy())
                m_attributeProjectionDOs = new ArrayList<UAttributeProjectionMapDO>();
            else
                m_attributeProjectionDOs = UAttributeProjectionMapDO.CreateProjections(
                    this, m_dimensionMapDO.getDimension().getAttributes(), getValueHierarchy().getSolvedHierarchyMap());
        }
        return m_attributeProjectionDOs;
    }

    /**
     * Whether the hierarchy is mapped as a whole (member and parent): a value
     * hierarchy whose dimension's keys are unique without a level prefix. A
     * level hierarchy is mapped per level.
     */
    public boolean isMappable() {
        return !isLevelHierarchy() && m_dimensionMapDO.isNativeKeyUnique();
    }

    /**
     * Whether the member, parent or an attribute of a value hierarchy is
     * mapped to an expression that is no plain column.
     */
    public boolean isNonColumnMapped() {
        List maps = new ArrayList(getDimensionMaps());
        maps.addAll(getDimensionParentMaps());
        // For a level hierarchy these lists add nothing, so only value hierarchies can answer
        // true.
        maps.addAll(getAttributeProjectionDOs());
        for (Object map : maps) {
            if (!((UModelMapDO)map).isColumnExpression())
                return true;
        }
        return false;
    }

    public Object clone() throws CloneNotSupportedException {
        UHierarchyMapDO copy = (UHierarchyMapDO)super.clone();
        // The lists are copied element by element so that edits to the clone leave the original
        // alone. A list not yet built stays null and is built on first request in the copy.
        if (m_hierarchyLevelDOs != null) {
            copy.m_hierarchyLevelDOs = new ArrayList<UHierarchyLevelMapDO>();
            for (UHierarchyLevelMapDO level : m_hierarchyLevelDOs)
                copy.m_hierarchyLevelDOs.add((UHierarchyLevelMapDO)level.clone());
        }
        if (m_attributeProjectionDOs != null) {
            copy.m_attributeProjectionDOs = new ArrayList<UAttributeProjectionMapDO>();
            for (UAttributeProjectionMapDO projection : m_attributeProjectionDOs)
                copy.m_attributeProjectionDOs.add((UAttributeProjectionMapDO)projection.clone());
        }
        return copy;
    }
}
