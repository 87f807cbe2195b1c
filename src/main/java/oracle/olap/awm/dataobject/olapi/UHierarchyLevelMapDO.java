package oracle.olap.awm.dataobject.olapi;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.mapping.AttributeMap;
import oracle.olapi.metadata.mapping.HierarchyLevelMap;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.ValueComparisonCondition;

/**
 * The mapping of a level of a level hierarchy: its key column (the
 * dimension map), in a snowflake the column that joins it to the level above
 * (the dimension parent map), and the attribute columns, kept by the
 * hierarchy level map.
 */
public class UHierarchyLevelMapDO extends UModelMapDO {
    private UHierarchyMapDO m_hierarchyMapDO;
    private List<UAttributeProjectionMapDO> m_attributeProjectionDOs;

    public UHierarchyLevelMapDO(UHierarchyMapDO hierarchyMapDO, MdmHierarchyLevel hierarchyLevel) {
        super(hierarchyMapDO.getWorkspaceDO(), hierarchyMapDO, hierarchyLevel);
        m_hierarchyMapDO = hierarchyMapDO;
        HierarchyLevelMap map = hierarchyLevel.getHierarchyLevelMap();
        UModelMapDO keyMap = new UModelMapDO(getWorkspaceDO(), this, getLevelName());
        if (map != null && map.getKeyExpression() != null)
            keyMap.setColumn(map.getKeyExpression().toSyntax());
        addDimensionMap(keyMap);
        Condition join = (map != null) ? map.getJoinCondition() : null;
        if (join instanceof ValueComparisonCondition) {
            UModelMapDO parentMap = new UModelMapDO(getWorkspaceDO(), this, getLevelName());
            parentMap.setColumn(((ValueComparisonCondition)join).getLhsArgument().toSyntax());
            addDimensionParentMap(parentMap);
        }
    }

    public MdmHierarchyLevel getHierarchyLevel() {
        return (MdmHierarchyLevel)getMetadataObject();
    }

    public String getLevelName() {
        return getHierarchyLevel().getDimensionLevel().getName();
    }

    /**
     * The map of the dimension level of this hierarchy level.
     */
    public ULevelMapDO getLevelDO() {
        for (ULevelMapDO levelDO : m_hierarchyMapDO.getDimensionMapDO().getLevelDOs()) {
            if (levelDO.getLevel() == getHierarchyLevel().getDimensionLevel())
                return levelDO;
        }
        return null;
    }

    /**
     * The attributes of the level and of the hierarchy level and those its map
     * maps (but the level attributes of a star attribute listed), with the
     * columns the hierarchy level map gives them.
     */
    public List<UAttributeProjectionMapDO> getAttributeProjectionDOs() {
        if (m_attributeProjectionDOs == null) {
            List attributes = new ArrayList();
            ULevelMapDO levelDO = getLevelDO();
            if (levelDO != null) {
                for (UAttributeProjectionMapDO projection : levelDO.getAttributeProjectionDOs())
                    attributes.add(projection.getAttribute());
            }
            for (Object o : getHierarchyLevel().getAttributes()) {
                if (!attributes.contains(o))
                    attributes.add(o);
            }
            // and those the hierarchy level map maps (e.g. read from a template)
            HierarchyLevelMap map = getHierarchyLevel().getHierarchyLevelMap();
            for (Object m : (map != null) ? map.getAttributeMaps() : new ArrayList()) {
                Object attribute = ((AttributeMap)m).getAttribute();
                if (attribute != null && !attributes.contains(attribute))
                    attributes.add(attribute);
            }
            // a star attribute's level attributes are mapped with it (UDimensionMapDO.update), not on their own
            for (Object star : getWorkspaceDO().isAutoManageStarAttribute() ? attributes.toArray() : new Object[0]) {
                for (Object o : attributes.toArray()) {
                    if (UAttributeDO.IsAttributeInGroup((MdmBaseAttribute)star, (MdmBaseAttribute)o))
                        attributes.remove(o);
                }
            }
            m_attributeProjectionDOs = UAttributeProjectionMapDO.CreateProjections(
                this, attributes, getHierarchyLevel().getHierarchyLevelMap());
        }
        return m_attributeProjectionDOs;
    }

    /**
     * Whether an attribute of the level has a lookup column.
     */
    public boolean isAttributeProjectionsLookupMapped() {
        for (UAttributeProjectionMapDO projection : getAttributeProjectionDOs()) {
            if (!projection.getLookupMapDO().getColumns().isEmpty())
                return true;
        }
        return false;
    }

    /**
     * Whether the key or an attribute is mapped to an expression that is no
     * plain column.
     */
    public boolean isNonColumnMapped() {
        for (Object map : getDimensionMaps()) {
            if (!((UModelMapDO)map).isColumnExpression())
                return true;
        }
        for (UAttributeProjectionMapDO projection : getAttributeProjectionDOs()) {
            if (!projection.isColumnExpression())
                return true;
        }
        return false;
    }

    public Object clone() throws CloneNotSupportedException {
        UHierarchyLevelMapDO copy = (UHierarchyLevelMapDO)super.clone();
        if (m_attributeProjectionDOs != null) {
            copy.m_attributeProjectionDOs = new ArrayList<UAttributeProjectionMapDO>();
            for (UAttributeProjectionMapDO projection : m_attributeProjectionDOs)
                copy.m_attributeProjectionDOs.add((UAttributeProjectionMapDO)projection.clone());
        }
        return copy;
    }
}
