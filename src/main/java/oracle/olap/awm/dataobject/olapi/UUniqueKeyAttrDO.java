package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmBaseAttribute;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.syntax.DataType;
import oracle.olapi.syntax.SQLDataType;

/**
 * A unique key attribute of a dimension: an attribute that is the unique key
 * of one or more levels. A new one is created as the unique key of the
 * selected level (setLevelDO).
 */
public class UUniqueKeyAttrDO extends UModelDO {
    private UDimensionDO m_dimensionDO;
    private ULevelDO m_levelDO;

    public UUniqueKeyAttrDO(WorkspaceDO workspaceDO, UDimensionDO dimensionDO, MdmBaseAttribute attribute) {
        super(workspaceDO, attribute);
        m_dimensionDO = dimensionDO;
    }

    public MdmBaseAttribute getAttribute() {
        return (MdmBaseAttribute)getMetadataObject();
    }

    public UDimensionDO getDimensionDO() {
        return m_dimensionDO;
    }

    /**
     * The level the attribute is the unique key of (the first one).
     */
    public ULevelDO getLevelDO() {
        if (m_levelDO == null && getAttribute() != null) {
            for (ULevelDO levelDO : m_dimensionDO.getLevelDOs()) {
                if (levelDO.getLevel().getUniqueKeyAttributes().contains(getAttribute())) {
                    m_levelDO = levelDO;
                    break;
                }
            }
        }
        return m_levelDO;
    }

    public void setLevelDO(ULevelDO levelDO) {
        m_levelDO = levelDO;
    }

    public boolean isDuplicate() {
        return isDuplicate(m_dimensionDO.getDimension().getAttributes());
    }

    public void create(Connection conn) throws Exception {
        MdmBaseAttribute attribute = m_dimensionDO.getDimension().findOrCreateBaseAttribute(getName());
        // a key attribute holds text, as a new attribute does by default
        attribute.setSQLDataType(new SQLDataType(DataType.VARCHAR2));
        setMetadataObject(attribute);
        if (m_levelDO != null)
            m_levelDO.getLevel().addUniqueKeyAttribute(attribute);
        m_dimensionDO.reset();
        super.create(conn);
    }

    /**
     * Removes the attribute from the levels it is the key of and from the
     * dimension.
     */
    public void delete(Connection conn) throws SQLException {
        for (Object o : m_dimensionDO.getDimension().getDimensionLevels()) {
            MdmDimensionLevel level = (MdmDimensionLevel)o;
            if (level.getUniqueKeyAttributes().contains(getAttribute()))
                level.removeUniqueKeyAttribute(getAttribute());
        }
        m_dimensionDO.getDimension().removeAttribute(getAttribute());
        m_dimensionDO.reset();
        super.delete(conn);
    }
}
