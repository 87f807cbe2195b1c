package oracle.olap.awm.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import oracle.olap.awm.preferences.PreferencesManager;

/**
 * AWM's log. Errors always go to the standard error stream; debug lines only
 * when the preference "awm.debug" is "Y". When the user chose to save to a
 * log file (preference "awm.save.log.file", or "application.log_file" naming
 * the file), every entry is also appended to that file (default awm.log) in
 * the log directory, debug entries unless "application.log_level" names
 * another level than DEBUG; session build scripts go to AwmSessionBuild.log
 * in the log directory. The debug entries hold the blocks of a session
 * (--- TXML Start ... --- TXML End and the like) that AWMUtil replays.
 */
public class Logger {
  private static final String LOG_FILE = "awm.log";
  private static final String SESSION_BUILD_FILE = "AwmSessionBuild.log";
  private static final String LOG_FILE_PREFERENCE = "application.log_file";
  private static final String LOG_LEVEL_PREFERENCE = "application.log_level";

  private Logger() {
  }

  public static void logError(final String context, final Object detail) {
    write("ERROR", context, detail, true);
  }

  public static void logDebug(final String context, final Object detail) {
    write("DEBUG", context, detail, isDebugOnConsole());
  }

  /**
   * @return whether a debug entry is kept anywhere (the console or the log
   *   file), so that a caller makes costly detail only when it is
   */
  public static boolean isDebugLogged() {
    return isDebugOnConsole() || isWrittenToFile("DEBUG");
  }

  private static boolean isDebugOnConsole() {
    return "Y".equalsIgnoreCase(PreferencesManager.getInstance().getPreference("awm.debug"));
  }

  private static boolean isWrittenToFile(final String level) {
    final PreferencesManager prefs = PreferencesManager.getInstance();
    return (prefs.getSaveToLogFile() || prefs.getPreference(LOG_FILE_PREFERENCE).trim().length() > 0)
      && (!"DEBUG".equals(level) || "DEBUG".equalsIgnoreCase(prefs.getPreference(LOG_LEVEL_PREFERENCE, "DEBUG").trim()));
  }

  /**
   * Appends a script that a build session ran to the session build log.
   */
  public static void logSessionBuild(final String script) {
    append(SESSION_BUILD_FILE, new Date() + "\n" + script + "\n");
  }

  private static void write(final String level, final String context, final Object detail, final boolean console) {
    final StringBuffer line = new StringBuffer();
    line.append(level).append(' ').append(context).append(": ");
    if (detail instanceof Throwable)
      line.append(((Throwable)detail).toString());
    else
      line.append(detail);
    if (console) {
      System.err.println(line);
      if (detail instanceof Throwable)
        ((Throwable)detail).printStackTrace();
    }
    if (isWrittenToFile(level)) {
      final String fileName = PreferencesManager.getInstance().getPreference(LOG_FILE_PREFERENCE).trim();
      append(fileName.length() > 0 ? fileName : LOG_FILE, new Date() + " " + line + "\n");
    }
  }

  private static synchronized void append(final String fileName, final String text) {
    final File dir = new File(AwUtils.getLogFileDir());
    dir.mkdirs();
    PrintWriter out = null;
    try {
      File file = new File(fileName);
      if (!file.isAbsolute())
        file = new File(dir, fileName);
      out = new PrintWriter(new FileWriter(file, true));
      out.print(text);
    }
    catch (IOException e) {
      System.err.println("Logger: cannot write " + fileName + ": " + e);
    }
    finally {
      if (out != null)
        out.close();
    }
  }
}
