package oracle.express.mdm;

/**
 * Exception indicates that the this MDM API client is trying to connect to
 * an unsupported database.
 * 
 */
public class UnsupportedDatabaseException
    extends Exception
{
  /**
   * Constructs a <code>UnsupportedDatabaseException</code> with no detail 
   * message.
   */
	public UnsupportedDatabaseException()
	{
	  // This one is checked, unlike the other exceptions in this package, so callers must catch or
	  // declare it.
	  super();
	}

  /**
   * Constructs a <code>UnsupportedDatabaseException</code> with the specified 
   * detail message.
   * 
   * @param  a_Message A detail message for the <code>UnsupportedDatabaseException</code>.
   */
	public UnsupportedDatabaseException(String a_Message)
	{
	  super(a_Message);
	}

}
