package oracle.express.mdm;

/**
 * Represents the Tag for the end user.
 * 
 */
public class MdmTag
{

  /**
   * Set only by the constructor and never changed afterwards; it may be null.
   */
  private String _name = null;

  public MdmTag(String a_Name)
  {
    setName(a_Name);
  }

  public String getName()
  {
    return _name;
  }

  private void setName(String a_Name)
  {
    _name = a_Name;
  }
}
