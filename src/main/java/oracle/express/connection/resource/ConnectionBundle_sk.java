/*
 * Supplies the Slovak message text for three connection error keys through the standard
 * ListResourceBundle lookup.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

/**
 **	ConnectionBundle_sk class.
 **/

final public class ConnectionBundle_sk extends ListResourceBundle
{
	/*
	 **	Miscellaneous resources
	 **	!! NOTE to TRANSLATOR !!
	 *!!  ==>  DO NOT TRANSLATE THE KEYS !
	 */
	static private final Object[][] _contents =
		{
		{ "IDLVersionMismatch" , "Verzia IDL servera je nekompatibilná s verziou IDL klienta." }
		, { "InvalidRemoteStub" , "Vzdialený blok príkazov nie je platným blokom príkazov pre expres server." }
		, { "LocalHostAddress" , "Nie je možné určiť adresu lokálneho hostiteľa." }

		};
	/**
	 * Returns the static array itself, not a copy; ListResourceBundle reads each key/value row
	 * from it when it first builds its lookup table.
	 */
	public Object[][] getContents() {
		return _contents;
	}
}
