/*
 * Mutable box for one string, null until set by the constructor or directly.
 */
package oracle.express.idl.util;

public class WstringHolder
{
  public String value = null;
  public WstringHolder() { }
  public WstringHolder( String s ) { value = s; }
}
