/*
 * Manages a measure folder, an organizational schema of the workspace schema, and keeps the
 * measures it lists in step with a list of measure data objects. The list is built lazily from the
 * folder or set by the pages. create and update hand it to writeMeasures, which removes folder
 * measures not in the list and adds missing ones. It then drops the list, so the next read comes
 * from the folder.
 */
package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmOrganizationalSchema;

/**
 * A UMeasureFolderDO is a measure folder: an organizational schema of the
 * database schema that lists measures of cubes.
 */
public class UMeasureFolderDO extends UModelDO {
    /**
     * Null means the list is read from the folder on next access; writeMeasures sets it back to
     * null.
     */
    private List<UMeasureDO> m_measureDOs;

    public UMeasureFolderDO(WorkspaceDO workspaceDO, MdmOrganizationalSchema folder) {
        super(workspaceDO, folder);
    }

    public MdmOrganizationalSchema getOrganizationalSchema() {
        return (MdmOrganizationalSchema)getMetadataObject();
    }

    /**
     * The measures of the folder, each with the data object of its cube.
     */
    public List<UMeasureDO> getMeasureDOs() {
        if (m_measureDOs == null) {
            m_measureDOs = new ArrayList<UMeasureDO>();
            for (Object o : getOrganizationalSchema().getMeasures()) {
                MdmMeasure measure = (MdmMeasure)o;
                // Each measure gets a new cube data object of its own, even when several measures
                // share one cube.
                UCubeDO cubeDO = new UCubeDO(getWorkspaceDO(), measure.getCube());
                m_measureDOs.add(new UMeasureDO(getWorkspaceDO(), cubeDO, measure));
            }
        }
        return m_measureDOs;
    }

    /**
     * Measures the folder is to list; applied by create and update.
     */
    public void setMeasureDOs(List<UMeasureDO> measureDOs) {
        m_measureDOs = measureDOs;
    }

    public boolean isDuplicate() {
        return isDuplicate(getSchema().getOrganizationalSchemas());
    }

    public void create(Connection conn) throws Exception {
        MdmDatabaseSchema schema = getSchema();
        // Read before the metadata object is set, so the list given by the pages is the one
        // written to the found or created folder.
        List<UMeasureDO> measureDOs = getMeasureDOs();
        setMetadataObject(schema.findOrCreateOrganizationalSchema(super.getName()));
        writeMeasures(measureDOs);
        super.create(conn);
    }

    public void update(Connection conn, DataObject newDataObject) throws Exception {
        writeMeasures(((UMeasureFolderDO)newDataObject).getMeasureDOs());
        super.update(conn, newDataObject);
    }

    private void writeMeasures(List<UMeasureDO> measureDOs) {
        MdmOrganizationalSchema folder = getOrganizationalSchema();
        List<MdmMeasure> wanted = new ArrayList<MdmMeasure>();
        for (UMeasureDO measureDO : measureDOs)
            wanted.add(measureDO.getMeasure());
        // Iterates a copy because removeMeasure changes the folder's list. A measure listed twice
        // in wanted is added once, thanks to the contains check.
        for (Object o : new ArrayList(folder.getMeasures())) {
            if (!wanted.contains(o))
                folder.removeMeasure((MdmMeasure)o);
        }
        for (MdmMeasure measure : wanted) {
            if (!folder.getMeasures().contains(measure))
                folder.addMeasure(measure);
        }
        m_measureDOs = null;
    }

    public void delete(Connection conn) throws SQLException {
        getSchema().removeOrganizationalSchema(getOrganizationalSchema());
        super.delete(conn);
    }
}
