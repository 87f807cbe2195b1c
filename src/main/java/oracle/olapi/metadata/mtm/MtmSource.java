package oracle.olapi.metadata.mtm;

/**
 * An MTM object whose data can be queried as a Source, e.g. a column of a
 * table or view.
 */
public interface MtmSource
{
  oracle.olapi.data.source.FundamentalMetadataObject getSourceDataType();

  oracle.olapi.metadata.MetadataObject getSourceType();

  oracle.olapi.data.source.SourceDefinition getSourceDefinition();

  oracle.olapi.data.source.Source getSource();

  java.util.Set getInputDefinitions();

  java.util.List getOutputDefinitions();
}
