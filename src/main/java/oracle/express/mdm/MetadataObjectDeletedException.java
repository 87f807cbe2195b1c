package oracle.express.mdm;

/**
 * Thrown to indicate that an MDM object has been deleted from the database.
 * 
 */
public class MetadataObjectDeletedException
    extends RuntimeException
{

  /**
   * Constructs an <code>MetadataObjectDeletedException</code> with no
   * detail message.
   */
  public MetadataObjectDeletedException()
  {
    // Unchecked, like MetadataNotFoundException, so any accessor can throw it without declaring
    // it.
    super();
  }

  /**
   * Constructs an <code>MetadataObjectDeletedException</code> with the specified
   * detail message.
   * 
   * @param   s   the detail message.
   */
  public MetadataObjectDeletedException(String s)
  {
    super(s);
  }
}
