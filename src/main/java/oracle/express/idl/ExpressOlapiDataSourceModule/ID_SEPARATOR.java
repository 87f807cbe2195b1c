/*
 * Interface constant holding the one-character string "!", read as ID_SEPARATOR.value.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

public interface ID_SEPARATOR
{
  public static final String value = "!";
} // interface ID_SEPARATOR
