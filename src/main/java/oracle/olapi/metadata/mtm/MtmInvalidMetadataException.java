package oracle.olapi.metadata.mtm;

import oracle.olapi.OLAPIRuntimeException;

/**
 * Thrown when MTM metadata does not have what an operation needs, e.g. a
 * mapping without its analytic workspace names or an object of no data type.
 */
public class MtmInvalidMetadataException extends OLAPIRuntimeException
{
  public MtmInvalidMetadataException()
  {
    super("MetadataErrorHeader");
  }
}
