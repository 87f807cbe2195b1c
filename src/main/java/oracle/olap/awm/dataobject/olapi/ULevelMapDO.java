package oracle.olap.awm.dataobject.olapi;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.syntax.Expression;

/**
 * The mapping of a level of a dimension: its key column (the dimension map)
 * and the columns of the attributes shown at the level, kept by the level's
 * member list map. In a cube mapping its own columns are the fact columns
 * that join to the level.
 */
public class ULevelMapDO extends UModelMapDO {
    private List<UAttributeProjectionMapDO> m_attributeProjectionDOs;

    public ULevelMapDO(UDimensionMapDO dimensionMapDO, MdmDimensionLevel level) {
        super(dimensionMapDO.getWorkspaceDO(), dimensionMapDO, level);
        UModelMapDO keyMap = new UModelMapDO(getWorkspaceDO(), this, level.getName());
        Expression key = getKeyExpression();
        if (key != null)
            keyMap.setColumn(key.toSyntax());
        addDimensionMap(keyMap);
    }

    public MdmDimensionLevel getLevel() {
        return (MdmDimensionLevel)getMetadataObject();
    }

    private Expression getKeyExpression() {
        MemberListMap map = getLevel().getMemberListMap();
        return (map != null) ? map.getKeyExpression() : null;
    }

    /**
     * Whether the level's members have a key column.
     */
    public boolean isMapped() {
        return getKeyExpression() != null;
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

    /**
     * The attributes shown at the level (those visible for the whole
     * dimension and the level's own), with their mapped columns.
     */
    public List<UAttributeProjectionMapDO> getAttributeProjectionDOs() {
        if (m_attributeProjectionDOs == null) {
            List attributes = new ArrayList();
            for (Object o : getLevel().getPrimaryDimension().getAttributes()) {
                if (o instanceof MdmBaseAttribute && ((MdmBaseAttribute)o).isVisibleForAll())
                    attributes.add(o);
            }
            for (Object o : getLevel().getAttributes()) {
                if (!attributes.contains(o))
                    attributes.add(o);
            }
            m_attributeProjectionDOs =
                UAttributeProjectionMapDO.CreateProjections(this, attributes, getLevel().getMemberListMap());
        }
        return m_attributeProjectionDOs;
    }

    public void init() {
        super.init();
        m_attributeProjectionDOs = null;
    }
}
