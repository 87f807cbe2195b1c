/*
 * Keeps the worksheet's settings in one lazily made instance whose Properties are read once from
 * the settings file. The boolean getters go through get, which gives true for a key the file
 * lacks, and every setter goes through set, which rewrites the whole file on each real change.
 */
package oracle.olap.ExpressWorksheet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The worksheet's settings, kept between runs in the file .olapworksheet in the
 * user's home folder: execute on Enter (default on), colour coding and tool tips
 * in the editors (default on), the last database the user logged in to.
 */
public class Preferences
{
    /**
     * Keys in the settings file; turning colour off, for example, writes the line useColor=false.
     */
    private static final String EXECUTE_ON_ENTER = "executeOnEnter";
    private static final String USE_COLOR = "useColor";
    private static final String DISPLAY_TOOL_TIPS = "displayToolTips";
    private static final String LAST_SERVER = "lastServer";

    private static Preferences s_instance;

    private final File m_file = new File(System.getProperty("user.home"), ".olapworksheet");
    private final Properties m_settings = new Properties();

    private Preferences()
    {
        // Without the file, as on a first run, every getter returns its default.
        if (m_file.isFile())
        {
            try
            {
                InputStream in = new FileInputStream(m_file);
                try
                {
                    m_settings.load(in);
                }
                finally
                {
                    in.close();
                }
            }
            catch (IOException e)
            {
                // A read failure is only traced; the instance keeps whatever was loaded, or the
                // defaults.
                WksDebug.println(this, "cannot read " + m_file + ": " + e);
            }
        }
    }

    public static synchronized Preferences getInstance()
    {
        // Synchronized so that two first callers cannot make two instances that would overwrite
        // each other's file.
        if (s_instance == null)
            s_instance = new Preferences();
        return s_instance;
    }

    public boolean getExecuteOnEnter()
    {
        return get(EXECUTE_ON_ENTER, true);
    }

    public void setExecuteOnEnter(boolean on)
    {
        set(EXECUTE_ON_ENTER, String.valueOf(on));
    }

    public boolean getUseColor()
    {
        return get(USE_COLOR, true);
    }

    public void setUseColor(boolean on)
    {
        set(USE_COLOR, String.valueOf(on));
    }

    public boolean getDisplayToolTips()
    {
        return get(DISPLAY_TOOL_TIPS, true);
    }

    public void setDisplayToolTips(boolean on)
    {
        set(DISPLAY_TOOL_TIPS, String.valueOf(on));
    }

    /**
     * The database (service) of the last login; "" when there was none.
     */
    public String getLastServer()
    {
        return m_settings.getProperty(LAST_SERVER, "");
    }

    public void setLastServer(String service)
    {
        set(LAST_SERVER, service);
    }

    private boolean get(String key, boolean defaultValue)
    {
        String value = m_settings.getProperty(key);
        // Boolean.valueOf is true only for "true" in any case, so yes or 1 in the file reads as
        // false, while an absent key gives the default.
        return value == null ? defaultValue : Boolean.valueOf(value).booleanValue();
    }

    private synchronized void set(String key, String value)
    {
        // An unchanged value skips the write, so setting useColor to false twice writes the file
        // once.
        if (value.equals(m_settings.getProperty(key)))
            return;
        m_settings.setProperty(key, value);
        try
        {
            // The stream truncates the file and store writes every key, so all settings are saved
            // together.
            OutputStream out = new FileOutputStream(m_file);
            try
            {
                m_settings.store(out, "Oracle OLAP Worksheet");
            }
            finally
            {
                out.close();
            }
        }
        catch (IOException e)
        {
            WksDebug.println(this, "cannot write " + m_file + ": " + e);
        }
    }
}
