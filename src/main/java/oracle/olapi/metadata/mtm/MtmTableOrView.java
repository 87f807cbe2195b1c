package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * A table or view of the storage, with its columns.
 */
public abstract class MtmTableOrView extends MtmTabularSource
{
  MtmTableOrView(BaseMetadataProvider mp)
  {
    super(mp);
  }

  /**
   * Adds a column of the name to this table or view.
   *
   * @return the expression of the new column
   */
  public MtmColumnExpression addColumn(String columnName)
  {
    MdmMetadataProvider mdmPrv = (MdmMetadataProvider)getBaseMetadataProvider();
    MtmRDBMSColumnExpression column = mdmPrv.getMtmObjectFactory().createRDBMSColumnExpression();
    column.setColumnName(columnName);
    column.setTable(this);
    addToListProperty(MtmXMLTags.COLUMN_REF, column);
    return column;
  }

  /**
   * Tells whether the server is of a version later than the given one.
   */
  protected boolean isServerVersionLaterThan(int[] version)
  {
    return getBaseMetadataProvider().getDataProvider().isServerVersionLaterThan(version);
  }

  protected XMLTag getPropertyXMLTag(String localName, String version)
  {
    if (MtmXMLTags.COLUMN_REF.matches(localName, version))
    {
      return MtmXMLTags.COLUMN_REF;
    }
    return super.getPropertyXMLTag(localName, version);
  }
}
