package oracle.olapi;

/**
 * Thrown by an OLAP API method that the object it is called on does not
 * support.
 */
public class UnsupportedOperationException extends OLAPIRuntimeException
{
  public UnsupportedOperationException()
  {
    super("UnsupportedFeature");
  }
}
