/*
 * Supplies the English texts for the United States locale as a ListResourceBundle, keyed by the
 * same kind of numeric strings the German bundle uses. getContents returns a static key/value
 * table, and the base class turns it into the map behind getString and getObject.
 * ResourceBundle.getBundle matches this class only through its _en_US suffix, so a request for
 * en_US reaches it, but en_GB tries WorksheetMsg_en_GB and then WorksheetMsg_en and never reaches
 * it. Image paths and a version string are public constants outside the table, so they are read by
 * class name and are not found by key.
 */
package oracle.olap.ExpressWorksheet;

import java.util.ListResourceBundle;

/**
 * Each row pairs a key string with its text, and lookup compares the whole key, so 00005 and
 * 000005 would be different keys. Rows may appear in any order. Texts with placeholders follow
 * MessageFormat syntax; for example, 000105 formats as Loaded {0} ({1,number,integer} lines). With
 * the arguments "a.txt" and 12 it yields Loaded a.txt (12 lines). A fractional count is rounded to
 * a whole number by the integer number format.
 */
public class WorksheetMsg_en_US extends ListResourceBundle implements WorksheetMsgID
{
   /**
    * These relative image paths are plain strings that nothing in this class loads or checks. As
    * compile-time constants, their values are inlined into every class that references them, so
    * those classes must be recompiled after a change.
    */
   public final static String 
         CONNECT_IMAGE              = "images/connect.gif",
         DISCONNECT_IMAGE           = "images/stop.gif",
         RUN_IMAGE                  = "images/execute.gif",
         COMMAND_LOG_IMAGE          = "images/log.gif",
         CLEAR_RESULT_IMAGE         = "images/clear_result.gif",
         CLEAR_COMMAND_IMAGE        = "images/clear_command.gif",
         NOTE_IMAGE                 = "images/note.gif",
         ORACLE_IMAGE               = "images/oracle_bw.gif",
         APPLICATION_IMAGE_PATH     = "images/Application.gif",
         SPLASH_IMAGE_PATH          = "images/cvsplash.gif" ;
         
   public final static String 
         WksVersion                 = "10.2.0.0.0";
  /**
   * The resource bundle contents.<br>
   *
   *
   * @see java.util.ListResourceBundle
   */
   final static Object[][] contents = {
      { "00001", "&OK", },
      { "00002", "Copyright (c) {0} Oracle Corporation. All rights reserved."},
      { "00003", "21-DEC-2004", },
      { "00004", "Oracle OLAP Worksheet - {0}", },
      { "000111", "{0} - Connected to {1}", },
      { "00005", "Oracle \ufffd OLAP Worksheet\n" +
                    "Version {0} Production\n" +  
                    "Copyright {1}, Oracle Corporation\n" +  
                    "All rights reserved" },
      { "000113", "Built on {0}\n"+
                    "Java Home: {1}\n"+
                    "Java Version: {2}\n"+
                    "OS Name: {3}\n"+
                    "OS Version: {4}\n"+
                    "User Language: {5}\n"+
                    "User Region: {6}\n"+
                    "User Home : {7}" }, 
      { "00006", "Loading...", },
      { "00007", "Initializing...", },
      { "00008", "Ready", },
      { "00009", "Executing...", },
      { "00010", "Connecting...", },
      { "00011", "Connected.", },
      { "00012", "Connection failed.", },
      { "00013", "Disconnecting...", },
      { "00014", "Disconnected.", },
      { "00015", "Not connected.", },
      { "00016", "Connected to {0}", },
      { "00017", "&Connect...", },
      { "00018", "&Disconnect", },
      { "00019", "&Open...", },
      { "00020", "Save &Input As...", },
      { "00021", "Save &Output As...", },
      { "00030", "C&lose", },
      { "000054", "&Server", },
      { "000052", "&Edit", },
      { "00022", "Cu&t", },
      { "00023", "&Copy", },
      { "00024", "&Paste", },
      { "00025", "&Select All", },
      { "000053", "&Worksheet", },
      { "00026", "Command &History...", },
      { "00027", "&Execute", },
      { "00028", "Clear &Result", },
      { "00029", "Clear &Query", },
      { "000043", "&Option", },
      { "000031", "&Execute On Enter", },
      { "000032", "C&olor Coding", },
      { "000033", "Display &Tooltips", },
      { "000034", "Connect to &OlapServer", },
      { "000035", "&Interrupt", },
      { "000036", "&Debug", },
      { "000037", "&Kill", },
      { "000038", "&Go 1", },
      { "000039", "&Continue", },
      { "000040", "Login to Database", },
      { "000041", "Could not initiate XCA connection with server {0}.\n" +
                          "Please check your login parameters and try again.", }, 
      { "000042", "commandlogdb", },
      { "000043", "&Options", },
      { "000044", "&Language", },
      { "000045", "&About", },
      { "000112", "&System Info", },
      { "000046", "&Help", },    
      { "000047", "Save File", },
      { "000048", "Open File", },
      { "000049", "Command Log", },
      { "000050", "{0}", },
      { "000051", "{0}", },
      { "000055", "&SQL Mode", },
      { "000056", "&SPL Mode", },
      { "000057", "&Cancel", },
      { "000058", "&Username:", },
      { "000059", "&Password:", },
      { "000060", "&Service:", },
      { "000061" , "&Role:", },
      { "000062" , "Normal", },
      { "000063" , "SYSDBA", },
      { "000064" , "SYSOPER", },
      { "000065" , "E&xecute", },
      { "000066" , "&Edit", },
      { "000067" , "&Clear", },
      { "000068", "Olap DML &Language Help", },
      { "000069", "Olap &Worksheet Help", },
      { "000070", "SQL Mode", },
      { "000071", "SPL Mode", },
      { "000072", "Ready DML Mode", },
      { "000073", "Ready SQL Mode", },
      { "000074", "Initiate connection", },
      { "000075", "Terminate session", },
      { "000076", "Execute commands in buffer", },
      { "000077", "Command log", },
      { "000078", "Clear response window", },
      { "000079", "Clear query window", },
      { "000080", "OLAP Worksheet Help", },
      { "000081", "OLAP DML Help", },
      { "000082", "Sear&ch", },
      { "000083", "&Replace", },
      { "000084", "Search A&gain", },
      { "000085", "Search string {0} not found.", },
      { "000086", "Find What:", },
      { "000087", "Search for a string", },
      { "000088", "Case Sensitive", },
      { "000089", "Search and Replace a string", },
      { "000090", "Replace With:", },
      { "000091", "Find &Next", },
      { "000092", "&Replace", },
      { "000093", "Replace &All", },
      { "000094" , "&Undo", },
      { "000095", "&File", },
      { "000096", "&Save", },
      { "000097", "&Print...", },
      { "000098", "&Quit", },
      { "000099", "&Edit", },
      { "000100" , "Save changes?", },
      { "000101" , "Save changes to {0}?", },
      { "000102", "Saving {0}...", },
      { "000103", "Saved {0}.", },
      { "000104", "Loading {0}...", },
      { "000105", "Loaded {0} ({1,number,integer} lines).", },
      { "000107", "{0}", },
      { "000108", "Getting results ....", },
      { "000106", "Error in the Format of the Edit Command.\n" +
                      " Format is  : edit {program | aggmap | model} Name \n" +
                      "OR\n" +
                      " edit ProgramName", },
      { "000109", "Disconnect from server ?", },
      { "000110", "Finished Searching through file.", },
      
      { "000114", "&Previous Command", },
      { "000115", "&Next Command", },
    };

  /**
   * Return the resource bundle contents.
   *
   * @return Contents of the resource bundle.
   * @see java.util.ListResourceBundle
   */
   @Override
   public Object[][] getContents()
   {
      // Returns the static array itself rather than a copy, so changes to its rows would be seen
      // by every caller. ListResourceBundle builds its lookup from this array. If the array held a
      // null key or value, that build would fail with a NullPointerException.
      return contents;
   }
}
