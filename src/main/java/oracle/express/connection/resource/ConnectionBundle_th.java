package oracle.express.connection.resource;

import java.util.ListResourceBundle;

/**
 **	ConnectionBundle_th class.
 **/

final public class ConnectionBundle_th extends ListResourceBundle
{
	/*
	 **	Miscellaneous resources
	 **	!! NOTE to TRANSLATOR !!
	 *!!  ==>  DO NOT TRANSLATE THE KEYS !
	 */
	static private final Object[][] _contents =
		{
		{ "IDLVersionMismatch" , "เวอร์ชัน IDL ของเซิร์ฟเวอร์ไม่สามารถทำงานร่วมกับเวอร์ชัน IDL ของไคลเอนต์" }
		, { "InvalidRemoteStub" , "สตับระยะไกลไม่ถูกต้องสำหรับ Express Server" }
		, { "LocalHostAddress" , "ไม่ทราบแอดเดรสของโฮสต์ภายใน" }

		};
	/**
	 * Returns the same static array each call. Keys are shared with all locale variants and must
	 * not be renamed here.
	 */
	public Object[][] getContents() {
		return _contents;
	}
}
