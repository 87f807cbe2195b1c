package oracle.express.mdm;

/**
 * Thrown to indicate that metadata was not found.
 * 
 */
public class MetadataNotFoundException
    extends RuntimeException
{

  /**
   * Constructs a <code>MetadataNotFoundException</code> with no detail message.
   */
  public MetadataNotFoundException()
  {
    // Unchecked, so methods such as MdmSchema.getMeasureDimension can declare it without forcing
    // callers to catch it.
    super();
  }

  /**
   * Constructs a <code>MetadataNotFoundException</code> with the specified
   * detail message.
   * 
   * @param   s   the detail message.
   */
  public MetadataNotFoundException(String s)
  {
    super(s);
  }
}
