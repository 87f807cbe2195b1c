/*
 * Supplies the Traditional Chinese text for the same worksheet keys as a ListResourceBundle, which
 * ResourceBundle.getBundle picks for the zh_TW locale under the base name
 * oracle.olap.ExpressWorksheet.WorksheetMsg. Its table lists the same keys as the zh_CN bundle,
 * with the same argument numbers in each pattern, so callers can format either one with identical
 * arguments; only the text differs. The image paths and two info strings are public constants read
 * directly, outside any bundle lookup.
 */
package oracle.olap.ExpressWorksheet;

import java.util.ListResourceBundle;

/**
 *	WorksheetMsg_zh_TW.java is a ResourceBundle class for holding Chinese(TW) 
 *	strings.
 *
 */
public class WorksheetMsg_zh_TW extends ListResourceBundle implements
		WorksheetMsgID {

	/**
	 * Each image path is a relative string identical to the zh_CN value, and how it is resolved
	 * into an image is left to the code that reads it.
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
	 * These two share the images/ prefix with the icon paths above, so relocating that folder
	 * means editing every path here and in the zh_CN bundle.
	 */
	public static final String APPLICATION_IMAGE_PATH = "images/Application.gif";

	public static final String SPLASH_IMAGE_PATH = "images/cvsplash.gif";

	/**
	 * Being compile-time constants, these two strings are inlined into every class that names
	 * them, so changing them here needs those classes recompiled before the change shows.
	 */
	public static final String WksVersion = "11.1.0.3.0";

	public static final String WksCopyright = "1998, 2007";

	/**
	 * Constructor -- does nothing.
	 */
	public WorksheetMsg_zh_TW() {
	}

	/**
	 * contents stores the resource strings used in this class.
	 */
	static final Object[][] contents = {
			{ "00001", "確定(&O)"},
			{"00002",
					"版權所有 (c) {0} Oracle Corporation.  保留一切權利."},
			{ "00003", "21-DEC-2004"},
			{ "00004", "Oracle OLAP Worksheet - {0}"},
			{ "000111", "{0} - 連線至 {1}"},
			{
					"00005",
					"Oracle (c) OLAP Worksheet\n"
							+ "版本 {0} Production\n"
							+ "版權所有 (c) {1}, Oracle Corporation\n"
							+ "保留一切權利"},
			{
					"000113",
					"建立於 {0}\nJava 本位目錄: {1}\nJava 版本: {2}\n作業系統名稱: {3}\n作業系統版本: {4}\n使用者語言: {5}\n使用者區域: {6}\n使用者本位目錄 : {7}"},
			{ "00006", "載入中..."},
			{ "00007", "正在初始化..."},
			{ "00008", "就緒"},
			{ "00009", "正在執行..."},
			{ "00010", "正在連線..."},
			{ "00011", "已連線."},
			{ "00012", "連線失敗."},
			{ "00013", "中斷連線中..."},
			{ "00014", "已中斷連線."},
			{ "00015", "未連線."},
			{ "00016", "連線至 {0}"},
			{ "00017", "連線(&C)..."},
			{ "00018", "中斷連線(&D)"},
			{ "00019", "開啟(&O)..."},
			{ "00020", "另存輸入為(&I)..."},
			{ "00021", "另存輸出為(&O)..."},
			{ "00030", "關閉(&L)"},
			{ "000054", "伺服器(&S)" },
			{ "000052", "編輯(&E)" },
			{ "00022", "剪下(&T)"},
			{ "00023", "複製(&C)"},
			{ "00024", "貼上(&P)"},
			{ "00025", "全選(&S)"},
			{ "000053", "工作表(&W)" },
			{ "00026", "命令歷史記錄(&H)..."},
			{ "00027", "執行(&E)"},
			{ "00028", "清除結果(&R)"},
			{ "00029", "清除查詢(&Q)"},
			{ "000043","選項(&O)" },{ "000031", "按 Enter 時執行(&E)"},
			{ "000032", "顏色編碼(&O)"},
			{ "000033", "顯示工具提示(&T)"},
			{ "000034", "連線至 OlapServer(&O)"},
			{ "000035", "中斷(&I)"},
			{ "000036", "除錯(&D)"},
			{ "000037", "刪除(&K)"},
			{ "000038", "執行 1(&G)"},
			{ "000039", "繼續(&C)"},
			{ "000040", "登入資料庫"},
			{
					"000041",
					"無法起始伺服器 {0} 的 XCA 連線.\n請檢查您的登入參數後再試一次."},
			{"000042", "commandlogdb"}, { "000043","選項(&O)" },
			{"000044", "語言(&L)"}, { "000045", "關於(&A)"},{ "000112", "系統資訊(&S)"},
			{"000046","說明(&H)"},{"000047","儲存檔案"},{"000048","開啟檔案"},{"000049","命令日誌"},
			{ "000050", "{0}"},{ "000051", "{0}"},
			{"000055", "SQL 模式(&S)"},
			{"000056", "SPL 模式(&S)"},
			{"000057","取消(&C)"},
			{"000058", "使用者名稱(&U):"},
			{"000059", "密碼(&P):"},
			{"000060", "服務(&S):"},
			{"000061", "角色(&R):"},
			{"000062","一般"},
			{"000063", "SYSDBA"},
			{"000064", "SYSOPER"},
			{ "000065", "執行(&X)" },{ "000066", "編輯(&E)" },
			{ "000067", "清除(&C)" },{ "000068","Olap DML 語言說明(&L)" },
			{ "000069", "OLAP Worksheet 說明(&W)" },{ "000070", "SQL 模式"},{ "000071", "SPL 模式"},{ "000072", "DML 模式就緒"},{ "000073", "SQL 模式就緒"},
			{ "000074", "起始連線"},{ "000075", "終止階段作業"},{ "000076", "在緩衝區執行命令"},{ "000077", "命令日誌"},
			{ "000078", "清除回應視窗"},{ "000079", "清除查詢視窗"},{ "000080","OLAP Worksheet 說明"},
			{ "000081", "OLAP DML 說明"} ,{ "000082", "搜尋(&C)" },{ "000083", "取代(&R)" },{ "000084", "再次搜尋(&G)" },
			{ "000085", "找不到 {0} 搜尋字串."},{ "000086", "尋找目標:"},{ "000087", "搜尋字串"},
			{ "000088", "有大小寫之別"},{ "000089", "搜尋並取代字串"},{ "000090", "取代為:"},
			{ "000091", "尋找下一個(&N)"},{ "000092","取代(&R)" }, { "000093", "全部取代(&A)"},{ "000094", "還原(&U)" },
			{ "000095", "檔案(&F)" },{ "000096", "儲存(&S)"},{ "000097", "列印(&P)..."},{ "000098", "結束(&Q)"},{ "000099", "編輯(&E)" },
			{ "000100", "要儲存變更?"},{ "000101", "儲存變更至 {0}?"},{ "000102", "正在儲存 {0}..."},{ "000103", "已儲存 {0}."},
			{ "000104", "正在載入 {0}..."},{ "000105", "已載入 {0} ({1,number,integer} 行)."},{ "000107", "{0}"},{ "000108", "正在取得結果..."},
			{ "000106", "編輯命令的格式有錯誤.\n 格式為 : edit {program | aggmap | model} Name \n或\n edit ProgramName"},{ "000109", "要中斷與伺服器的連線 ?"},
			{ "000110", "完成搜尋檔案." },{ "000114", "上一個命令(&P)" },{ "000115", "下一個命令(&N)" }};

	/**
	 * ListResourceBundle calls this once, on first lookup, and copies the pairs into a map keyed
	 * by string, so the order of the table does not matter; the repeated 000043 pair resolves to
	 * the later entry, which has the same text.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
