package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * A source of rows: a table, a view, a join of two of them or a SELECT
 * statement.
 */
public abstract class MtmTabularSource extends MtmObject
{
  MtmTabularSource(BaseMetadataProvider mp)
  {
    super(mp);
  }
}
