/*
 * Relational table or view; it inherits columns from MtmTableOrView and adds only visitor dispatch
 * and an XML tag.
 */
package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * A relational table or view.
 */
public class MtmRdbmsTableOrView extends MtmTableOrView
{
  MtmRdbmsTableOrView(BaseMetadataProvider mp)
  {
    super(mp);
  }

  public Object acceptVisitor(MtmObjectVisitor visitor, Object context)
  {
    return visitor.visitMtmRdbmsTableOrView(this, context);
  }

  protected XMLTag getXMLTag()
  {
    // A TableOrView element read from XML becomes this concrete class.
    return MtmXMLTags.TABLE_OR_VIEW_TAG;
  }
}
