/*
 * Interface constant holding the string "Fundamental", read as FUNDAMENTAL_ID.value.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

public interface FUNDAMENTAL_ID
{
  public static final String value = "Fundamental";
} // interface FUNDAMENTAL_ID
