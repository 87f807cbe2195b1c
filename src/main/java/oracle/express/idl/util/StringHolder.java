/*
 * Mutable box that lets a String be passed out through a parameter.
 */
package oracle.express.idl.util;

public class StringHolder
{
  public String value;
  public StringHolder()
  {
  }

  public StringHolder(String value)
  {
    this.value = value;
  }
}
