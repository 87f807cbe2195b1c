/*
 * Represents a constant value expression of the storage mapping. Beyond inherited behaviour it
 * supplies only its XML tag and sends visitors to the literal-expression method.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * A constant value of the storage.
 */
public class MtmLiteralExpression extends MtmValueExpression
{
  MtmLiteralExpression(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmLiteralExpression(this, context);
  }

  protected XMLTag getXMLTag()
  {
    return MtmXMLTags.LITERAL_EXPRESSION_TAG;
  }
}
