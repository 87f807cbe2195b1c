package oracle.olap.awm.preferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The preferences of Analytic Workspace Manager, kept as <code>awm.properties</code>.
 * The defaults come from the <code>awm.properties</code> resource next to this
 * class; the user's own values from <code>awm.properties</code> in the folder
 * that the system property <code>awm.user.dir</code> names (default
 * <code>&lt;user.home&gt;/.awm</code>) override them. <code>setPreference</code>
 * stores a value and writes the user's file at once.
 */
public class PreferencesManager
{
    private static final String FILE_NAME = "awm.properties";            //NLS$IGNORE
    private static final String USER_DIR_PROPERTY = "awm.user.dir";      //NLS$IGNORE
    private static final String PLUGIN_SUPPORTED = "awm.plugin.supported"; //NLS$IGNORE
    private static final String SAVE_LOG_FILE = "awm.save.log.file";     //NLS$IGNORE

    private static PreferencesManager s_instance = null;

    private final Properties m_preferences;
    private final File m_userFile;

    private PreferencesManager()
    {
        Properties defaults = new Properties();
        InputStream in = PreferencesManager.class.getResourceAsStream(FILE_NAME);
        if (in != null)
        {
            try
            {
                defaults.load(in);
            }
            catch (IOException e)
            {
                System.err.println("Unable to read the preference defaults: " + e);
            }
            finally
            {
                close(in);
            }
        }
        m_preferences = new Properties(defaults);

        String dir = System.getProperty(USER_DIR_PROPERTY);
        if (dir == null || dir.length() == 0)
        {
            dir = System.getProperty("user.home") + File.separator + ".awm";  //NLS$IGNORE
        }
        m_userFile = new File(dir, FILE_NAME);
        if (m_userFile.isFile())
        {
            try
            {
                in = new FileInputStream(m_userFile);
                try
                {
                    m_preferences.load(in);
                }
                finally
                {
                    close(in);
                }
            }
            catch (IOException e)
            {
                System.err.println("Unable to read the preferences " + m_userFile + ": " + e);
            }
        }
    }

    public static synchronized PreferencesManager getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new PreferencesManager();
        }
        return s_instance;
    }

    /**
     * Returns the value of a preference, or "" when it has none.
     */
    public String getPreference(String name)
    {
        return getPreference(name, "");
    }

    /**
     * Returns the value of a preference, or the given default when it has none.
     */
    public synchronized String getPreference(String name, String defaultValue)
    {
        String value = m_preferences.getProperty(name);
        return value != null ? value : defaultValue;
    }

    /**
     * Sets a preference and saves the user's preferences file.
     */
    public synchronized void setPreference(String name, String value)
    {
        m_preferences.setProperty(name, value);
        save();
    }

    /**
     * Whether AWM plugins are loaded (preference awm.plugin.supported).
     */
    public boolean PluginSupported()
    {
        return isYes(PLUGIN_SUPPORTED);
    }

    /**
     * Whether the log of enabling a workspace is written to its log file
     * (preference awm.save.log.file).
     */
    public boolean getSaveToLogFile()
    {
        return isYes(SAVE_LOG_FILE);
    }

    private boolean isYes(String name)
    {
        return getPreference(name).trim().toUpperCase().startsWith("Y");
    }

    /**
     * Writes the values the user set (not the defaults) to the user's file.
     */
    private void save()
    {
        File dir = m_userFile.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs())
        {
            System.err.println("Unable to create the preferences folder " + dir);
            return;
        }
        OutputStream out = null;
        try
        {
            out = new FileOutputStream(m_userFile);
            m_preferences.store(out, "Analytic Workspace Manager preferences");  //NLS$IGNORE
        }
        catch (IOException e)
        {
            System.err.println("Unable to save the preferences " + m_userFile + ": " + e);
        }
        finally
        {
            close(out);
        }
    }

    private static void close(java.io.Closeable c)
    {
        if (c != null)
        {
            try
            {
                c.close();
            }
            catch (IOException e)
            {
                // nothing more to do
            }
        }
    }
}
