/*
 * Mutable box that lets a short be passed out through a parameter.
 */
package oracle.express.idl.util;

public class ShortHolder
{
  public short value;
  public ShortHolder()
  {
  }

  public ShortHolder(short value)
  {
    this.value = value;
  }
}
