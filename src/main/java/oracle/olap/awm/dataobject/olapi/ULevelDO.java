/*
 * Wraps a dimension level and adds it to or removes it from its dimension's metadata, resetting
 * the dimension data object after each change.
 */
package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;

/**
 * A ULevelDO is the DataObject of a level (MdmDimensionLevel) of a dimension.
 */
public class ULevelDO extends UModelDO {
    private UDimensionDO m_dimensionDO;

    public ULevelDO(WorkspaceDO workspaceDO, UDimensionDO dimensionDO, MdmDimensionLevel level) {
        super(workspaceDO, level);
        m_dimensionDO = dimensionDO;
    }

    public MdmDimensionLevel getLevel() {
        return (MdmDimensionLevel)getMetadataObject();
    }

    public UDimensionDO getDimensionDO() {
        return m_dimensionDO;
    }

    /**
     * Passes the dimension's levels to the inherited duplicate check.
     */
    public boolean isDuplicate() {
        return isDuplicate(m_dimensionDO.getDimension().getDimensionLevels());
    }

    /**
     * Creates the level in the dimension.
     */
    public void create(Connection conn) throws Exception {
        // Reuses a level of this name if the dimension has one, else creates it. The dimension
        // data object is reset before the inherited create runs.
        setMetadataObject(m_dimensionDO.getDimension().findOrCreateDimensionLevel(getName()));
        m_dimensionDO.reset();
        super.create(conn);
    }

    public void update(Connection conn, DataObject newDataObject) throws Exception {
        super.update(conn, newDataObject);
    }

    public void delete(Connection conn) throws SQLException {
        // Removes the level from the dimension first, then resets the dimension data object, as
        // create does.
        m_dimensionDO.getDimension().removeDimensionLevel(getLevel());
        m_dimensionDO.reset();
        super.delete(conn);
    }
}
