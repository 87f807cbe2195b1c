package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDerivedMeasureDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A derived (calculated) measure of an 11g cube.
 */
public class UDerivedMeasureNode extends UModelNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UDerivedMeasureNode.class, UDerivedMeasureDO.class);

  private static final String ICON_FILENAME = "derivedMeasure.gif"; //NLS$IGNORE

  public UDerivedMeasureNode(UDerivedMeasureDO measureDO)
  {
    super(measureDO, ICON_FILENAME, false);
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ UDerivedMeasureDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    UCubeDO cube = ((UDerivedMeasureDO)getDataObject()).getOwnerCubeDO();
    return new UDerivedMeasureDO(cube.getWorkspaceDO(), cube, null);
  }

  public String getPluginType()
  {
    return "CUBE_CALCULATED_MEASURE"; //NLS$IGNORE
  }
}
