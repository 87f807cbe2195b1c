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
 * log file (preference "awm.log.save"), every entry is also appended to
 * awm.log in the log directory, and session build scripts to
 * AwmSessionBuild.log next to it.
 */
public class Logger {
  private static final String LOG_FILE = "awm.log";
  private static final String SESSION_BUILD_FILE = "AwmSessionBuild.log";

  private Logger() {
  }

  public static void logError(final String context, final Object detail) {
    write("ERROR", context, detail, true);
  }

  public static void logDebug(final String context, final Object detail) {
    final boolean debug = "Y".equalsIgnoreCase(PreferencesManager.getInstance().getPreference("awm.debug"));
    write("DEBUG", context, detail, debug);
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
    if (PreferencesManager.getInstance().getSaveToLogFile())
      append(LOG_FILE, new Date() + " " + line + "\n");
  }

  private static synchronized void append(final String fileName, final String text) {
    final File dir = new File(AwUtils.getLogFileDir());
    dir.mkdirs();
    PrintWriter out = null;
    try {
      out = new PrintWriter(new FileWriter(new File(dir, fileName), true));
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
