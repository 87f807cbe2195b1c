package oracle.express.connection.resource;

import java.util.ListResourceBundle;

/**
 **	ConnectionBundle_zh_TW class.
 **/

final public class ConnectionBundle_zh_TW extends ListResourceBundle
{
	/*
	 **	Miscellaneous resources
	 **	!! NOTE to TRANSLATOR !!
	 *!!  ==>  DO NOT TRANSLATE THE KEYS !
	 */
	static private final Object[][] _contents =
		{
		{ "IDLVersionMismatch" , "伺服器的 IDL 版本與從屬端的 IDL 版本不相容." }
		, { "InvalidRemoteStub" , "遠端 stub 不是 Express 伺服器的有效 stub." }
		, { "LocalHostAddress" , "無法決定區域主電腦位址." }

		};
	/**
	 * Returns the shared static table. Only the message text is localized; keys must match other
	 * locales.
	 */
	public Object[][] getContents() {
		return _contents;
	}
}
