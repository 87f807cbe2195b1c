/*
 * Wraps a stored measure of a cube: adds it to or removes it from the cube's metadata, and tells
 * text measures from others by their SQL data type.
 */
package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.syntax.SQLDataType;

/**
 * A UMeasureDO is the DataObject of a stored measure of a cube. A new
 * measure takes the data type of its cube.
 */
public class UMeasureDO extends UModelDO {
    private UCubeDO m_cubeDO;

    public UMeasureDO(WorkspaceDO workspaceDO, UCubeDO cubeDO, MdmMeasure measure) {
        super(workspaceDO, measure);
        m_cubeDO = cubeDO;
    }

    public UCubeDO getCubeDO() {
        return m_cubeDO;
    }

    public MdmMeasure getMeasure() {
        return (MdmMeasure)getMetadataObject();
    }

    /**
     * Whether the measure holds text (a character data type).
     */
    public boolean isTextMeasure() {
        // A measure with no metadata object or no data type yet counts as not text.
        if (getMeasure() == null || getMeasure().getSQLDataType() == null)
            return false;
        // The SQL text is upper-cased and matched by prefix or suffix. VARCHAR2(30), NVARCHAR2,
        // CHAR(1), NCHAR, CLOB and NCLOB count as text; NUMBER or DATE do not.
        String type = getMeasure().getSQLDataType().getSQLText().toUpperCase();
        return type.startsWith("VARCHAR") || type.startsWith("NVARCHAR") || type.startsWith("CHAR") ||
            type.startsWith("NCHAR") || type.endsWith("CLOB");
    }

    public boolean isDuplicate() {
        return isDuplicate(m_cubeDO.getCube().getMeasures());
    }

    public void create(Connection conn) throws Exception {
        // Reuses a base measure of this name if the cube has one, then gives it the cube's sparse
        // data type, replacing any type it had, before the inherited create runs.
        MdmBaseMeasure measure = m_cubeDO.getCube().findOrCreateBaseMeasure(getName());
        measure.setSQLDataType(new SQLDataType(m_cubeDO.getSparseDataType2()));
        setMetadataObject(measure);
        super.create(conn);
    }

    public void update(Connection conn, DataObject newDataObject) throws Exception {
        super.update(conn, newDataObject);
    }

    public void delete(Connection conn) throws SQLException {
        m_cubeDO.getCube().removeMeasure(getMeasure());
        super.delete(conn);
    }
}
