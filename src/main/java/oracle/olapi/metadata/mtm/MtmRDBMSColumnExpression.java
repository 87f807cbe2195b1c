package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * A column of a relational table or view.
 */
public class MtmRDBMSColumnExpression extends MtmColumnExpression
{
  MtmRDBMSColumnExpression(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmRDBMSColumnExpression(this, context);
  }
}
