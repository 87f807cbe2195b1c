package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmMeasure;

/**
 * The mapping of a stored measure of a cube: the fact columns it is loaded
 * from, read from the cube's measure maps.
 */
public class UMeasureMapDO extends UModelMapDO {
    public UMeasureMapDO(WorkspaceDO workspaceDO, UCubeMapDO cubeMapDO, MdmMeasure measure) {
        super(workspaceDO, cubeMapDO, measure);
        setColumn(cubeMapDO.getMeasureMaps(this));
    }

    public MdmBaseMeasure getMeasure() {
        return (MdmBaseMeasure)getMetadataObject();
    }

    /**
     * SCHEMA.TABLE of the mapped column, or null when the measure is not
     * mapped to a column.
     */
    public String getMappedTable() {
        String column = getColumn();
        if (column == null || !isColumnExpression())
            return null;
        return extractQualifiedTableName(column);
    }
}
