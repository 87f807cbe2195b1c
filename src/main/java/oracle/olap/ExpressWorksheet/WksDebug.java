package oracle.olap.ExpressWorksheet;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The worksheet's trace. It is written only when the system property wks.debug
 * is true: to the log file once opened, else to the standard error stream. Each
 * line names the object that wrote it.
 */
public class WksDebug
{
    private static PrintWriter s_log;

    private static boolean isOn()
    {
        return Boolean.getBoolean("wks.debug");
    }

    /**
     * Opens (appends to) the log file, when tracing is on.
     */
    public static synchronized void openLogFile(String fileName) throws IOException
    {
        if (isOn() && s_log == null)
            s_log = new PrintWriter(new FileWriter(fileName, true), true);
    }

    public static synchronized void closeLogFile()
    {
        if (s_log != null)
        {
            s_log.close();
            s_log = null;
        }
    }

    public static void print(Object source, String text)
    {
        write(source + ": " + text, false);
    }

    public static void println(Object source, String text)
    {
        write(source + ": " + text, true);
    }

    public static void println(String text)
    {
        write(text, true);
    }

    private static synchronized void write(String text, boolean newLine)
    {
        if (!isOn())
            return;
        PrintWriter out = s_log != null ? s_log : new PrintWriter(System.err, true);
        if (newLine)
            out.println(text);
        else
            out.print(text);
        out.flush();
    }
}
