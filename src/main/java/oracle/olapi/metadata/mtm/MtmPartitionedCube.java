package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.BaseMetadataXMLTags;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmMeasure;

/**
 * A cube whose data is held by one or more base cubes.
 */
public class MtmPartitionedCube extends MtmCube
{
  MtmPartitionedCube(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmPartitionedCube(this, context);
  }

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.PARTITIONED_CUBE_TAG;
  }

  /**
   * Adds a base cube to this cube.
   */
  public void addBaseCube(MtmBaseCube cube)
  {
    addToListProperty(MtmXMLTags.BASE_CUBE, cube);
    cube.setPartitionedCube(this);
  }

  public java.util.List getBaseCubes()
  {
    return getPropertyListValues(MtmXMLTags.BASE_CUBE);
  }

  /**
   * Sets the name of the cube object itself (its Name attribute).
   */
  public void setCubeNAME(String name)
  {
    setPropertyStringValue(BaseMetadataXMLTags.NAME, name);
  }

  /**
   * Adds a measure to this cube: its measure map becomes one of the cube's,
   * mapped to the expression in each base cube.
   */
  public void addMeasure(MdmMeasure measure, MtmValueExpression expression)
  {
    MtmMeasureMap map = measure.getMeasureMap();
    map.setCube(this);
    addToListProperty(MtmXMLTags.MEAS_MAP_REF, map);
    java.util.Iterator it = getBaseCubes().iterator();
    while (it.hasNext())
    {
      map.setMappedExpression((MtmBaseCube)it.next(), expression);
    }
  }

  protected XMLTag getPropertyXMLTag(String localName, String version)
  {
    if (MtmXMLTags.BASE_CUBE.matches(localName, version))
    {
      return MtmXMLTags.BASE_CUBE;
    }
    return super.getPropertyXMLTag(localName, version);
  }
}
