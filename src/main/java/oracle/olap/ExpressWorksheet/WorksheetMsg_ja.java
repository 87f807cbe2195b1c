/*
 * Supplies Japanese-locale text for the worksheet user interface as a ListResourceBundle. A static
 * two-column table maps string message keys to display strings or to MessageFormat-style patterns
 * with numbered placeholders. ResourceBundle.getBundle selects this class for a Japanese locale by
 * its _ja suffix. It calls getContents when it first builds the bundle's key lookup, and callers
 * then reach entries through getString or getObject with a key. Image paths and release constants
 * sit beside the table as static fields, outside that lookup.
 */
package oracle.olap.ExpressWorksheet;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be supplied. When a key is not in
 * this table, lookup falls through to any parent bundle that getBundle linked in, and it throws
 * MissingResourceException when no bundle in the chain has the key.
 */
public class WorksheetMsg_ja
  extends ListResourceBundle implements WorksheetMsgID
{
  /**
   * These relative image paths are compile-time constants, not rows of contents, so getString
   * cannot find them. Code that names them directly gets the literal copied in when it is
   * compiled, so after changing a path here, those classes must be recompiled before they see it.
   */
  public static final String CONNECT_IMAGE = "images/connect.gif";
  public static final String DISCONNECT_IMAGE = "images/stop.gif";
  public static final String RUN_IMAGE = "images/execute.gif";
  public static final String COMMAND_LOG_IMAGE = "images/log.gif";
  public static final String CLEAR_RESULT_IMAGE = "images/clear_result.gif";
  public static final String CLEAR_COMMAND_IMAGE = "images/clear_command.gif";
  public static final String NOTE_IMAGE = "images/note.gif";
  public static final String ORACLE_IMAGE = "images/oracle_bw.gif";
  public static final String APPLICATION_IMAGE_PATH = "images/Application.gif";
  public static final String SPLASH_IMAGE_PATH = "images/cvsplash.gif";
  /**
   * Release and year strings are also compile-time constants kept outside the bundle table.
   * Several table patterns have {0} and {1} slots that such values could fill, but the caller
   * decides which argument goes into each slot.
   */
  public static final String WksVersion = "11.1.0.3.0";
  public static final String WksCopyright = "1998, 2007";
  
  /**
   * Each row is a key followed by its value, and lookup matches the key string exactly, so leading
   * zeros count: "00043" and "000043" would be separate keys. When a key appears in more than one
   * row, the map built from this array keeps the later row. Patterns follow MessageFormat syntax.
   * {1,number,integer} prints its argument as a whole number, so 1234 appears with the locale's
   * digit grouping. A single quote in a pattern starts an escape, which changes how the braces
   * after it are read.
   */
  static final Object[][] contents = {
    {"00001","&OK"},
    {"00002","Copyright (c) {0}, Acme Software Ltd.  All rights reserved."},
    {"00003","21-DEC-2004"},
    {"00004","Oracle OLAP Worksheet - {0}"},
    {"000111","{0} - {1}\u306b\u63a5\u7d9a"},
    {"00005","Oracle (c) OLAP Worksheet\n"+"\u30ea\u30ea\u30fc\u30b9{0} Production\n"+
     "Copyright (c) {1}, Acme Software Ltd.\n"+
	"All rights reserved"},
    {"000113","\u30d3\u30eb\u30c9: {0}\nJava\u30db\u30fc\u30e0: {1}\nJava\u30d0\u30fc\u30b8\u30e7\u30f3: {2}\nOS\u540d: {3}\nOS\u30d0\u30fc\u30b8\u30e7\u30f3: {4}\n\u30e6\u30fc\u30b6\u30fc\u8a00\u8a9e: {5}\n\u30e6\u30fc\u30b6\u30fc\u30fb\u30ea\u30fc\u30b8\u30e7\u30f3: {6}\n\u30e6\u30fc\u30b6\u30fc\u30fb\u30db\u30fc\u30e0 : {7}"},
    {"00006","\u30ed\u30fc\u30c9\u4e2d..." },
    {"00007","\u521d\u671f\u5316\u4e2d..."},
    {"00008","\u6e96\u5099\u5b8c\u4e86"},
    {"00009","\u5b9f\u884c\u4e2d..."},
    {"00010","\u63a5\u7d9a\u4e2d..."},
    {"00011","\u63a5\u7d9a\u3057\u307e\u3057\u305f\u3002"},
    {"00012","\u63a5\u7d9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002"},
    {"00013","\u5207\u65ad\u4e2d..."},
    {"00014","\u5207\u65ad\u3055\u308c\u307e\u3057\u305f\u3002"},
    {"00015","\u63a5\u7d9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002"},
    {"00016","{0}\u306b\u63a5\u7d9a\u3057\u307e\u3057\u305f\u3002"},
    {"00017","\u63a5\u7d9a(&C)..."},
    {"00018","\u5207\u65ad(&D)"},
    {"00019","\u958b\u304f(&O)..."},
    {"00020","\u5165\u529b\u3092\u5225\u540d\u4fdd\u5b58(&I)..."},
    {"00021","\u51fa\u529b\u3092\u5225\u540d\u4fdd\u5b58(&O)..."},
    {"00030","\u9589\u3058\u308b(&L)"},
    {"000054","\u30b5\u30fc\u30d0\u30fc(&S)"},
    {"000052","\u7de8\u96c6(&E)"},
    {"00022","\u5207\u53d6\u308a(&T)"},
    {"00023","\u30b3\u30d4\u30fc(&C)"},
    {"00024","\u8cbc\u4ed8\u3051(&P)"},
    {"00025","\u3059\u3079\u3066\u9078\u629e(&S)"},
    {"000053","\u30ef\u30fc\u30af\u30b7\u30fc\u30c8(&W)"},
    {"00026","\u30b3\u30de\u30f3\u30c9\u5c65\u6b74(&H)..." },
    {"00027","\u5b9f\u884c(&E)" },
    {"00028","\u7d50\u679c\u306e\u30af\u30ea\u30a2(&R)" },
    {"00029","\u554f\u5408\u305b\u306e\u30af\u30ea\u30a2(&Q)" },
    {"000043","\u30aa\u30d7\u30b7\u30e7\u30f3(&O)" },
    {"000031","\u5165\u529b\u3057\u3066\u5b9f\u884c(&E)" },
    {"000032","\u30ab\u30e9\u30fc\u30fb\u30b3\u30fc\u30c9(&O)" },
    {"000033","\u30d2\u30f3\u30c8\u306e\u8868\u793a(&T)" },
    {"000034","Olap\u30b5\u30fc\u30d0\u30fc\u3078\u306e\u63a5\u7d9a(&O)" },
    {"000035","\u5272\u8fbc\u307f(&I)" },
    {"000036","\u30c7\u30d0\u30c3\u30b0(&D)" },
    {"000037","\u5f37\u5236\u7d42\u4e86(&K)" },
    {"000038","1\u3092\u5b9f\u884c(&G)" },
    {"000039","\u7d9a\u884c(&C)" },
    {"000040","\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3078\u30ed\u30b0\u30a4\u30f3" },
    {"000041","\u30b5\u30fc\u30d0\u30fc{0}\u3067XCA\u63a5\u7d9a\u3092\u958b\u59cb\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002\n\u30ed\u30b0\u30a4\u30f3\u30fb\u30d1\u30e9\u30e1\u30fc\u30bf\u3092\u78ba\u8a8d\u3057\u3066\u3001\u518d\u8a66\u884c\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
    {"000042","commandlogdb" },
    {"000043","\u30aa\u30d7\u30b7\u30e7\u30f3(&O)" },
    {"000044","\u8a00\u8a9e(&L)" },
    {"000045","\u30d0\u30fc\u30b8\u30e7\u30f3\u60c5\u5831(&A)" },
    {"000112","\u30b7\u30b9\u30c6\u30e0\u60c5\u5831(&S)" },
    {"000046","\u30d8\u30eb\u30d7(&H)" },
    {"000047","\u30d5\u30a1\u30a4\u30eb\u306e\u4fdd\u5b58" },
    {"000048","\u30d5\u30a1\u30a4\u30eb\u3092\u958b\u304f" },
    {"000049","\u30b3\u30de\u30f3\u30c9\u30fb\u30ed\u30b0" },
    {"000050","{0}" },
    {"000051","{0}" },
    {"000055","SQL\u30e2\u30fc\u30c9(&S)" },
    {"000056","SPL\u30e2\u30fc\u30c9(&S)" },
    {"000057","\u53d6\u6d88(&C)" },
    {"000058","\u30e6\u30fc\u30b6\u30fc\u540d(&U):" },
    {"000059","\u30d1\u30b9\u30ef\u30fc\u30c9(&P):" },
    {"000060","\u30b5\u30fc\u30d3\u30b9(&S):" },
    {"000061","\u30ed\u30fc\u30eb(&R):" },
    {"000062","\u901a\u5e38" },
    {"000063","SYSDBA" },
    {"000064","SYSOPER" },
    {"000065","\u5b9f\u884c(&X)" },
    {"000066","\u7de8\u96c6(&E)" },
    {"000067","\u30af\u30ea\u30a2(&C)" },
    {"000068","OLAP DML\u8a00\u8a9e\u30d8\u30eb\u30d7(&L)" },
    {"000069","OLAP Worksheet\u30d8\u30eb\u30d7(&W)" },
    {"000070","SQL\u30e2\u30fc\u30c9" },
    {"000071","SPL\u30e2\u30fc\u30c9" },
    {"000072","DML\u30e2\u30fc\u30c9\u306e\u6e96\u5099\u5b8c\u4e86" },
    {"000073","SQL\u30e2\u30fc\u30c9\u306e\u6e96\u5099\u5b8c\u4e86" },
    {"000074","\u63a5\u7d9a\u306e\u958b\u59cb" },
    {"000075","\u30bb\u30c3\u30b7\u30e7\u30f3\u306e\u7d42\u4e86" },
    {"000076","\u30d0\u30c3\u30d5\u30a1\u3067\u306e\u30b3\u30de\u30f3\u30c9\u306e\u5b9f\u884c" },
    {"000077","\u30b3\u30de\u30f3\u30c9\u30fb\u30ed\u30b0" },
    {"000078","\u30ec\u30b9\u30dd\u30f3\u30b9\u30fb\u30a6\u30a3\u30f3\u30c9\u30a6\u306e\u30af\u30ea\u30a2" },
    {"000079","\u554f\u5408\u305b\u30a6\u30a3\u30f3\u30c9\u30a6\u306e\u30af\u30ea\u30a2" },
    {"000080","OLAP Worksheet\u30d8\u30eb\u30d7" },
    {"000081","OLAP DML\u30d8\u30eb\u30d7" },
    {"000082","\u691c\u7d22(&C)" },
    {"000083","\u7f6e\u63db(&R)" },
    {"000084","\u518d\u691c\u7d22(&G)" },
    {"000085","\u691c\u7d22\u6587\u5b57\u5217{0}\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002" },
    {"000086","\u691c\u7d22:" },
    {"000087","\u6587\u5b57\u5217\u691c\u7d22" },
    {"000088","\u5927/\u5c0f\u6587\u5b57\u533a\u5225" },
    {"000089","\u6587\u5b57\u5217\u306e\u691c\u7d22\u3068\u7f6e\u63db" },
    {"000090","\u7f6e\u63db:" },
    {"000091","\u6b21\u3092\u691c\u7d22(&N)" },
    {"000092","\u7f6e\u63db(&R)" },
    {"000093","\u3059\u3079\u3066\u7f6e\u63db(&A)" },
    {"000094","\u5143\u306b\u623b\u3059(&U)" },
    {"000095","\u30d5\u30a1\u30a4\u30eb(&F)" },
    {"000096","\u4fdd\u5b58(&S)" },
    {"000097","\u5370\u5237(&P)..." },
    {"000098","\u7d42\u4e86(&Q)" },
    {"000099","\u7de8\u96c6(&E)" },
    {"000100","\u5909\u66f4\u3092\u4fdd\u5b58\u3057\u307e\u3059\u304b\u3002" },
    {"000101","\u5909\u66f4\u3092{0}\u306b\u4fdd\u5b58\u3057\u307e\u3059\u304b\u3002" },
    {"000102","{0}\u3092\u4fdd\u5b58\u3057\u3066\u3044\u307e\u3059..." },
    {"000103","{0}\u3092\u4fdd\u5b58\u3057\u307e\u3057\u305f\u3002" },
    {"000104","{0}\u3092\u30ed\u30fc\u30c9\u3057\u3066\u3044\u307e\u3059..." },
    {"000105","{0}\u3092\u30ed\u30fc\u30c9\u3057\u307e\u3057\u305f({1,number,integer}\u884c)\u3002" },
    {"000107","{0}" },
    {"000108","\u7d50\u679c\u3092\u53d6\u5f97\u3057\u3066\u3044\u307e\u3059...." },
    {"000106","edit\u30b3\u30de\u30f3\u30c9\u306e\u66f8\u5f0f\u306b\u30a8\u30e9\u30fc\u304c\u3042\u308a\u307e\u3059\u3002\n"+
     " \u66f8\u5f0f\u306f\u6b21\u306e\u3068\u304a\u308a\u3067\u3059  : edit {program | aggmap | model} Name \n"+
     "OR\n"+
     " edit ProgramName"},
    {"000109","\u30b5\u30fc\u30d0\u30fc\u304b\u3089\u5207\u65ad\u3057\u307e\u3059\u304b\u3002"},
    {"000110","\u30d5\u30a1\u30a4\u30eb\u306e\u691c\u7d22\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002"},
    {"000114","\u524d\u306e\u30b3\u30de\u30f3\u30c9(&P)" },
    {"000115","\u6b21\u306e\u30b3\u30de\u30f3\u30c9(&N)" }
  };

  /**
  * @return contents
  */
 @Override
 public Object[][] getContents(){
  // Returns the static array itself rather than a copy. ListResourceBundle reads it once to build
  // its lookup map, so edits to the array after that point are not seen through an existing
  // bundle. However, a caller that changes the returned rows alters the table that every later
  // bundle load shares.
  return contents;
 }

}
