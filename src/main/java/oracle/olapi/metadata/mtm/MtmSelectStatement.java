/*
 * SELECT-statement row source that adds to MtmTabularSource only its visitor dispatch and its XML
 * tag.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * A tabular source defined by a SELECT statement.
 */
public class MtmSelectStatement extends MtmTabularSource
{
  MtmSelectStatement(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmSelectStatement(this, context);
  }

  protected XMLTag getXMLTag()
  {
    // A SelectStatement element read from XML becomes this class.
    return MtmXMLTags.SELECT_STATEMENT_TAG;
  }
}
