package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * An expression of the storage: a column, a combination of expressions or
 * a text passed to the database.
 */
public abstract class MtmExpression extends MtmObject
{
  MtmExpression(BaseMetadataProvider mp)
  {
    super(mp);
  }
}
