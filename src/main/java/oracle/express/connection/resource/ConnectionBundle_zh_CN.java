package oracle.express.connection.resource;

import java.util.ListResourceBundle;

/**
 **	ConnectionBundle_zh_CN class.
 **/

final public class ConnectionBundle_zh_CN extends ListResourceBundle
{
	/*
	 **	Miscellaneous resources
	 **	!! NOTE to TRANSLATOR !!
	 *!!  ==>  DO NOT TRANSLATE THE KEYS !
	 */
	static private final Object[][] _contents =
		{
		{ "IDLVersionMismatch" , "服务器端和客户端的IDL版本不兼容" }
		, { "InvalidRemoteStub" , "远程占位程序对于数据仓库服务器无效" }
		, { "LocalHostAddress" , "无法确认本地主机地址" }

		};
	/**
	 * Returns the static table. Keys must stay the same as in the other locale bundles.
	 */
	public Object[][] getContents() {
		return _contents;
	}
}
