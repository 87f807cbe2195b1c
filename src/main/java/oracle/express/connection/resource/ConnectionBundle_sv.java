/*
 * Supplies the Swedish message text for the same three connection error keys, looked up through
 * ListResourceBundle.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

/**
 **	ConnectionBundle_sv class.
 **/

final public class ConnectionBundle_sv extends ListResourceBundle
{
	/*
	 **	Miscellaneous resources
	 **	!! NOTE to TRANSLATOR !!
	 *!!  ==>  DO NOT TRANSLATE THE KEYS !
	 */
	static private final Object[][] _contents =
		{
		{ "IDLVersionMismatch" , "Serverns IDL-version är inkompatibel med klientens IDL-version." }
		, { "InvalidRemoteStub" , "Fjärrstubben är inte giltig för en Express-server." }
		, { "LocalHostAddress" , "Kan inte fastställa den lokala värddatorns adress." }

		};
	/**
	 * Hands back the shared static array, not a copy; ListResourceBundle reads its key/value rows
	 * once to fill its lookup table.
	 */
	public Object[][] getContents() {
		return _contents;
	}
}
