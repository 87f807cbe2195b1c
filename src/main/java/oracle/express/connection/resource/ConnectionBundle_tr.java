/*
 * Supplies the Turkish message text for the three connection error keys, looked up through
 * ListResourceBundle.
 */
package oracle.express.connection.resource;

import java.util.ListResourceBundle;

/**
 **	ConnectionBundle_tr class.
 **/

final public class ConnectionBundle_tr extends ListResourceBundle
{
	/*
	 **	Miscellaneous resources
	 **	!! NOTE to TRANSLATOR !!
	 *!!  ==>  DO NOT TRANSLATE THE KEYS !
	 */
	static private final Object[][] _contents =
		{
		{ "IDLVersionMismatch" , "Sunucudaki  IDL sürümü, istemcideki IDL sürümüyle uyumsuz.  " }
		, { "InvalidRemoteStub" , "Uzak kütük, express sunucusu için geçerli bir kütük değil." }
		, { "LocalHostAddress" , "Lokal ana bilgisayar adresi belirlenemiyor." }

		};
	/**
	 * Returns the shared static array, not a copy; ListResourceBundle reads the key/value rows
	 * from it to build its lookup table.
	 */
	public Object[][] getContents() {
		return _contents;
	}
}
