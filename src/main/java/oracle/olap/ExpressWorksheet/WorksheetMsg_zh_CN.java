/*
 * Supplies the Simplified Chinese text for the worksheet's menus, status line, dialogs and About
 * box as a ListResourceBundle, which ResourceBundle.getBundle picks for the zh_CN locale under the
 * base name oracle.olap.ExpressWorksheet.WorksheetMsg. The bundle machinery calls getContents,
 * turns the key/value pairs into a lookup table and answers getString by key, and looks up in any
 * parent bundle each key absent here. The public constants beside the table are compile-time
 * strings, so callers read them directly rather than through a bundle lookup.
 */
package oracle.olap.ExpressWorksheet;

import java.util.ListResourceBundle;

/**
 *	WorksheetMsg_zh_CN.java is a ResourceBundle class for holding Chinese(CN) 
 *	strings.
 *
 */
public class WorksheetMsg_zh_CN extends ListResourceBundle implements
		WorksheetMsgID {

	/**
	 * Image paths are plain relative strings, and how they become images is left to the code that
	 * reads them; each of the ten paths is identical to its counterpart in the zh_TW bundle.
	 */
	public static final String CONNECT_IMAGE = "images/connect.gif";

	public static final String DISCONNECT_IMAGE = "images/stop.gif";

	public static final String RUN_IMAGE = "images/execute.gif";

	public static final String COMMAND_LOG_IMAGE = "images/log.gif";

	public static final String CLEAR_RESULT_IMAGE = "images/clear_result.gif";

	public static final String CLEAR_COMMAND_IMAGE = "images/clear_command.gif";

	public static final String NOTE_IMAGE = "images/note.gif";

	public static final String ORACLE_IMAGE = "images/oracle_bw.gif";

	/**
	 * These two paths share the images/ prefix with the icon paths above, so moving that folder
	 * means changing all ten strings in this bundle and in the zh_TW one.
	 */
	public static final String APPLICATION_IMAGE_PATH = "images/Application.gif";

	public static final String SPLASH_IMAGE_PATH = "images/cvsplash.gif";

	/**
	 * As static final compile-time constants, WksVersion and WksCopyright are copied into every
	 * class that names them when that class is compiled, so an edit here reaches such classes only
	 * after they are rebuilt.
	 */
	public static final String WksVersion = "11.1.0.3.0";

	public static final String WksCopyright = "1998, 2007";

	/**
	 * Constructor -- does nothing.
	 */
	public WorksheetMsg_zh_CN() {
	}

	/**
	 * contents stores the resource strings used in this class.
	 */
	static final Object[][] contents = { { "00001", "确定(&O)" },
			{"00002",
					"版权所有 (c) {0} Oracle Corporation。保留所有权利。" },
			{ "00003", "21-DEC-2004" },
			{ "00004", "Oracle OLAP Worksheet - {0}" },
			{ "000111", "{0} - 已连接到 {1}" },
			{
					"00005",
					"Oracle (c) OLAP Worksheet\n"
							+ "版本 {0} 正式版\n"
							+ "版权所有 (c) {1}, Oracle Corporation\n"
							+ "保留所有权利" },
			{
					"000113",
					"基于 {0} 构建\nJava 主目录: {1}\nJava 版本: {2}\n操作系统名称: {3}\n操作系统版本: {4}\n用户语言: {5}\n用户区域: {6}\n用户主目录: {7}" },
			{ "00006", "正在加载..." }, { "00007", "正在初始化..." },
			{ "00008", "就绪" }, { "00009", "正在执行..." },
			{ "00010", "正在连接..." }, { "00011", "已连接。" },
			{ "00012", "连接失败。" },
			{ "00013", "正在断开连接..." },
			{ "00014", "已断开连接。" }, { "00015", "尚未连接。" },
			{ "00016", "已连接到 {0}" }, { "00017", "连接(&C)..." },
			{ "00018", "断开连接(&D)" },
			{ "00019", "打开(&O)..." },
			{ "00020", "将输入另存为(&I)..." },
			{ "00021", "将输出另存为(&O)..." },
			{ "00030", "关闭(&L)" }, { "000054", "服务器(&S)" },
			{ "000052", "编辑(&E)" }, { "00022", "剪切(&T)" },
			{ "00023", "复制(&C)" }, { "00024", "粘贴(&P)" },
			{ "00025", "全选(&S)" }, { "000053", "工作表(&W)" },
			{ "00026", "命令历史记录(&H)..." },
			{ "00027", "执行(&E)" },
			{ "00028", "清除结果(&R)" },
			{ "00029", "清除查询(&Q)" },
			{ "000043", "选项(&O)" }, { "000031", "按 Enter 执行(&E)" },
			{ "000032", "颜色代码(&O)" },
			{ "000033", "显示工具提示(&T)" },
			{ "000034", "连接到 OlapServer(&O)" },
			{ "000035", "中断(&I)" }, { "000036", "调试(&D)" },
			{ "000037", "终止(&K)" }, { "000038", "转到 1(&G)" },
			{ "000039", "继续(&C)" },
			{ "000040", "登录到数据库" },
			{ "000041",
					"无法启动 XCA 与服务器 {0} 的连接。\n请检查登录参数并重试。" },
			{ "000042", "commandlogdb" }, { "000043", "选项(&O)" },
			{ "000044", "语言(&L)" }, { "000045", "关于(&A)" }, { "000112", "系统信息(&S)" },
			{ "000046", "帮助(&H)" }, { "000047", "保存文件" },
			{ "000048", "打开文件" }, { "000049", "命令日志" },
			{ "000050", "{0}" }, { "000051", "{0}" },
			{ "000055", "SQL 模式(&S)" },
			{ "000056", "SPL 模式(&S)" }, { "000057", "取消(&C)" },
			{ "000058", "用户名(&U):" },
			{"000059", "口令(&P):"},
			{"000060", "服务(&S):"},
			{"000061", "角色(&R):"},
			{"000062","正常"},
			{"000063", "SYSDBA"},
			{"000064", "SYSOPER"},
			{"000065", "执行(&X)" }, { "000066", "编辑(&E)" },
			{ "000067", "清除(&C)" },
			{ "000068", "Olap DML 语言帮助(&L)" },
			{ "000069", "Olap Worksheet 帮助(&W)" },
			{ "000070", "SQL 模式" }, { "000071", "SPL 模式" },
			{ "000072", "DML 模式就绪" }, { "000073", "SQL 模式就绪" },
			{ "000074", "启动连接" },
			{ "000075", "终止会话" },
			{ "000076", "执行缓冲区中的命令" },
			{ "000077", "命令日志" },
			{ "000078", "清除响应窗口" },
			{ "000079", "清除查询窗口" },
			{ "000080", "OLAP Worksheet 帮助" },
			{ "000081", "OLAP DML 帮助" },
			{ "000082", "搜索(&C)" }, { "000083", "替换(&R)" },
			{ "000084", "再次搜索(&G)" },
			{ "000085", "未找到搜索字符串 {0}。" },
			{ "000086", "查找内容:" },
			{ "000087", "搜索字符串" },
			{ "000088", "区分大小写" },
			{ "000089", "搜索并替换字符串" },
			{ "000090", "替换为:" },
			{ "000091", "查找下一个(&N)" },
			{ "000092", "替换(&R)" },
			{ "000093", "全部替换(&A)" },
			{ "000094",  "还原(&U)" }, { "000095", "文件(&F)" },
			{ "000096", "保存(&S)" }, { "000097", "打印(&P)..." },
			{ "000098", "退出(&Q)" }, { "000099", "编辑(&E)" },
			{ "000100", "是否保存更改?" },
			{ "000101", "是否保存对 {0} 所作的更改? " },
			{ "000102", "正在保存 {0}..." },
			{ "000103", "已保存 {0}。" },
			{ "000104", "正在加载 {0}..." },
			{ "000105", "已加载 {0} ({1,number,integer} 行)。" },
			{ "000107", "{0}" },
                 { "000108", "正在获取结果...." },
			{ "000106",
			              "Edit 命令的格式错误。\n"
				     +" 格式应为: edit {program | aggmap | model} Name \n"
                           +"或\n"
                           +" edit ProgramName" },
			{ "000109", "是否断开与服务器的连接?" },
			{
					"000110",
					"已完成对文件的搜索。" },{"000114","上一个命令(&P)"},{"000115","下一个命令(&N)"}};

	/**
	 * ListResourceBundle calls this once, on the first lookup, and loads every pair into its own
	 * map, so order in the table does not matter; a key listed twice, as 000043 is, resolves to
	 * the later pair, and both pairs here hold the same text.
	 */
	public Object[][] getContents() {
		// Patterns with numbered placeholders follow java.text.MessageFormat syntax; for example
		// 000105 given ("a.txt", 1200) prints the count through {1,number,integer} as a
		// locale-formatted integer, 1,200, and 000113 expects eight arguments, {0} through {7},
		// one per line.
		return contents;
	}

}
