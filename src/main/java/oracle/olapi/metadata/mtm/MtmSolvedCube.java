package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * A base cube whose table has the aggregate values too.
 */
public class MtmSolvedCube extends MtmBaseCube
{
  MtmSolvedCube(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmSolvedCube(this, context);
  }

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.SOLVED_CUBE_TAG;
  }
}
