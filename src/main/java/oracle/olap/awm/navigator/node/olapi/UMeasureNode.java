package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A stored measure of an 11g cube.
 */
public class UMeasureNode extends UModelNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UMeasureNode.class, UMeasureDO.class);

  private static final String ICON_FILENAME = "measure.gif"; //NLS$IGNORE

  public UMeasureNode(UMeasureDO measureDO)
  {
    super(measureDO, ICON_FILENAME, false);
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ UMeasureDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    UCubeDO cube = ((UMeasureDO)getDataObject()).getCubeDO();
    return new UMeasureDO(cube.getWorkspaceDO(), cube, null);
  }

  public String getPluginType()
  {
    return "CUBE_MEASURE"; //NLS$IGNORE
  }

  public void doCreateAction(String creationType)
  {
    if (UCubeNode.IsModelEditable(((UMeasureDO)getDataObject()).getCubeDO())) {
      super.doCreateAction(creationType);
    }
  }

  public void doDeleteAction()
  {
    if (UCubeNode.IsModelEditable(((UMeasureDO)getDataObject()).getCubeDO())) {
      super.doDeleteAction();
    }
  }
}
