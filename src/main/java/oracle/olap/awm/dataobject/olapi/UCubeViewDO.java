package oracle.olap.awm.dataobject.olapi;

import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.metadata.mdm.MdmMeasure;

/**
 * The relational view of a cube: its name and columns, one per measure and
 * one per dimension of the cube.
 */
public class UCubeViewDO extends UModelDO {
    public UCubeViewDO(WorkspaceDO workspaceDO, MdmCube cube) {
        super(workspaceDO, cube);
    }

    public MdmCube getCube() {
        return (MdmCube)getMetadataObject();
    }

    public String getName() {
        return getViewName();
    }

    public String getViewName() {
        return getCube().getViewName();
    }

    /**
     * The columns of the view: the measures, then the dimensions.
     */
    public List<String> getColumnNames() {
        List<String> names = new ArrayList<String>();
        for (Object o : getCube().getMeasures())
            names.add(((MdmMeasure)o).getName());
        for (Object o : getCube().getDimensionality())
            names.add(((MdmDimensionality)o).getDimension().getName());
        return names;
    }
}
